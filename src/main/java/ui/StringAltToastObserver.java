/*
 * Observer that shows each changed String as a long toast; the constructor's fragment is not kept.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.utils.ToastUtils;

public class StringAltToastObserver implements Observer {
    public StringAltToastObserver(BaseFragment fragment) {}

    @Override
    public void onChanged(Object obj) {
        ToastUtils.showLongToast((String) obj);
    }
}
