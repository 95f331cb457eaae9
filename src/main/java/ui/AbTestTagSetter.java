/*
 * Shared single instance whose invoke casts its argument to a String, passes it to m_2.d with the
 * application, "ai_art_sp", 0 and "abTestSubTag", then returns Unit.
 */
package ui;

import com.ai.lib.base.BaseActivity;
import com.ai.lib.utils.AppGlobal;
import functions.BooleanCallback;

public final class AbTestTagSetter implements BooleanCallback {
    public static final AbTestTagSetter instance = new AbTestTagSetter();

    @Override
    public final Object invoke(Object value) {
        String it = (String) value;
        int i = BaseActivity.DEFAULT_REQUEST_CODE;
        androidx.navigation.m_2.d(AppGlobal.application, "ai_art_sp", 0, "abTestSubTag", it);
        return kotlin.Unit.INSTANCE;
    }
}
