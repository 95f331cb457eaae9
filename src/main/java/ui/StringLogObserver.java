/*
 * Observer that shows each changed String as a short toast; the constructor's activity is not
 * kept.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.base.BaseActivity;
import com.ai.lib.utils.ToastUtils;

public class StringLogObserver implements Observer {
    public StringLogObserver(BaseActivity activity) {}

    @Override
    public void onChanged(Object obj) {
        ToastUtils.showToast((String) obj);
    }
}
