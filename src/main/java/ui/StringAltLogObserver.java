/*
 * Observer that shows each changed String as a long toast; the activity given to the constructor
 * is not kept.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.base.BaseActivity;
import com.ai.lib.utils.ToastUtils;

public class StringAltLogObserver implements Observer {
    public StringAltLogObserver(BaseActivity activity) {}

    @Override
    public void onChanged(Object obj) {
        ToastUtils.showLongToast((String) obj);
    }
}
