/*
 * A Runnable that runs one of three jobs chosen by taskKind, using target and argument as that
 * job's inputs. Kind 0 scrolls a NestedScrollView to the bottom and focuses an EditText. Kind 1
 * runs the fragment's prompt search with a string. Any other kind hands the result of
 * messaging.a(), or the exception it throws, to a completion source. The two objects must have the
 * types the chosen kind casts them to, or run throws ClassCastException.
 */
package com.example.aiart.comm.view;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.example.aiart.ui.inspiration.generate.GenerateV2Fragment;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import tasks.TaskCompletionSource;

public final class TaskRunnable implements Runnable {
    public final int taskKind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, Object argument, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0:
                // scroll down and focus the input field
                NestedScrollView tapSearch = (NestedScrollView) target;
                EditText focusView = (EditText) argument;
                tapSearch.fullScroll(View.FOCUS_DOWN);
                // The int overload of setFocusable exists only from API 26, so older versions skip
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    focusView.setFocusable(1);
                }
                // Focus in touch mode is enabled before requestFocus, because in touch mode the
                // request fails without it.
                focusView.setFocusableInTouchMode(true);
                focusView.requestFocus();
                break;
            case 1:
                GenerateV2Fragment.Companion.searchPrompts((GenerateV2Fragment) target, (String) argument);
                break;
            default:
                // resolve the messaging token into the completion source
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskCompletionSource completionSource = (TaskCompletionSource) argument;
                com.google.firebase.messaging.a_2 staticState = FirebaseMessaging.n;
                // Fails with NullPointerException on a null target before any completion-source
                // call.
                Objects.requireNonNull(messaging);
                try {
                    // The string goes to completionSource.a.s; a thrown exception goes to
                    // completionSource.a.r instead of escaping run.
                    String token = messaging.a();
                    completionSource.a.s(token);
                } catch (Exception e) {
                    completionSource.a.r(e);
                }
                break;
        }
    }
}
