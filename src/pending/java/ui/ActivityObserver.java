/*
 * Observer that casts each change to ViewModelState and requires the held activity to be non-null,
 * throwing NullPointerException otherwise; the state itself drives nothing.
 */
package ui;

import androidx.lifecycle.Observer;

import com.ai.lib.base.BaseActivity;

import java.util.Objects;

import net.ViewModelState;

public class ActivityObserver implements Observer {
    public final BaseActivity activity;

    public ActivityObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onChanged(Object obj) {
        ViewModelState state = (ViewModelState) obj;
        Objects.requireNonNull(this.activity);
    }
}
