/*
 * Counts down a sale period for MainActivity, ticking each second. Each tick clears the activity's
 * saleTimerFinished flag and splits the remaining time into zero-padded hours, minutes and
 * seconds. It publishes them as a TimerDownBean on the EventDispatcher and, while a dialog view is
 * set, writes them into its three text views. On finish it sets the flag and posts TRUE to the
 * view model's flag LiveData.
 */
package com.example.aiart;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.aiart.ui.home.vm.MainViewModel;

import bus.EventDispatcher;

public final class MainCountDownTimer extends CountDownTimer {
    public final MainActivity activity;

    public MainCountDownTimer(MainActivity activity, long millisInFuture) {
        // Ticks once every 1000 ms, which matches the whole-second formatting in onTick.
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Log.d("MainActivityTimer", "onFinish:");
        MainActivity mainActivity = this.activity;
        // Set before posting, so observers that react to the TRUE value already find the flag set.
        mainActivity.saleTimerFinished = true;
        ((MainViewModel) mainActivity.getViewModel()).getFlagLiveData().postValue(Boolean.TRUE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Cleared on every tick, so a timer restarted after finishing marks the sale as running
        // again.
        this.activity.saleTimerFinished = false;
        Log.d("MainActivityTimer", "onTick: " + millisUntilFinished);
        // Example: with 3,725,000 ms left, seconds = 3725 % 60 = 5, minutes = 62 % 60 = 2 and
        // hours = 1, shown as "01", "02", "05". Hours take no modulo, so 100 or more hours print
        // three digits.
        long seconds = (millisUntilFinished / 1000) % 60;
        long minutes = (millisUntilFinished / 60000) % 60;
        long hours = millisUntilFinished / 3600000;
        TimerDownBean timerDownBean = new TimerDownBean(
                hours < 10 ? "0" + hours : String.valueOf(hours),
                minutes < 10 ? "0" + minutes : String.valueOf(minutes),
                seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        EventDispatcher.getInstance().publish(timerDownBean);
        View currentDialogView = this.activity.currentDialogView;
        // Skipped when no dialog view is set; the bean has already been published either way.
        if (currentDialogView != null) {
            ((TextView) currentDialogView.findViewById(ViewIds.tv_hours)).setText(timerDownBean.getLeftH());
            ((TextView) currentDialogView.findViewById(ViewIds.tv_minute)).setText(timerDownBean.getLeftM());
            ((TextView) currentDialogView.findViewById(ViewIds.tv_second)).setText(timerDownBean.getLeftS());
        }
    }
}
