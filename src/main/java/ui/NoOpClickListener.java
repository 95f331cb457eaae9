/*
 * Click listener that does nothing on click; the constructor's activity argument is not kept.
 */
package ui;

import android.view.View;

import com.ai.lib.base.BaseActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(BaseActivity activity) {}

    @Override
    public void onClick(View view) {}
}
