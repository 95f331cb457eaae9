/*
 * Observer that shows each changed String as a short toast; the constructor's fragment is not
 * kept.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.utils.ToastUtils;

public class StringToastObserver implements Observer {
    public StringToastObserver(BaseFragment fragment) {}

    @Override
    public void onChanged(Object obj) {
        ToastUtils.showToast((String) obj);
    }
}
