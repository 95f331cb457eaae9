/*
 * Shows custom centered toasts from any thread. Every public helper picks a ToastCompUtils style
 * and a duration and funnels into showToast(style, text, duration). That method posts to the main
 * looper, inflates the style's layout, puts the text into its tv_toast_content view and shows the
 * toast. On API level 25 it first swaps the toast's internal handler for the exception-swallowing
 * proxy.
 */
package com.ai.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;


public class ToastUtils {
    /**
     * Bound to the main looper so callers on any thread get their toast created and shown on the
     * UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showChatBotRes(int resId) {
        // The string resource is resolved on the calling thread, before the post.
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT, AppGlobal.application.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showChatBot(String msg) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT, msg, Toast.LENGTH_SHORT);
    }

    public static void showChatBotWithDuration(String msg, int duration) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT, msg, duration);
    }

    /** A short toast of a string resource, without icon. */
    public static void show(int resId) {
        showNoIconRes(resId);
    }

    public static void showNoIconRes(int resId) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT_NO_ICON, AppGlobal.application.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showNoIcon(String msg) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT_NO_ICON, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT, msg, duration);
    }

    /** A short message without the chat-bot icon. */
    public static void showMessage(String msg) {
        showNoIcon(msg);
    }

    /** A short chat-bot message. */
    public static void showText(String msg) {
        showToast(msg);
    }

    public static void showLongToast(String msg) {
        showToast(ToastCompUtils.ToastStyle.CHAT_BOT, msg, Toast.LENGTH_LONG);
    }

    public static void showCopyToast(String msg) {
        showToast(ToastCompUtils.ToastStyle.COPY_TOAST_STYLE, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final ToastCompUtils.ToastStyle style, final String text, final int duration) {
        // Null or empty text returns before anything is posted, so no toast appears.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The Toast and its view are created inside the posted runnable, so inflation happens on
        // the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Field tnField = ToastCompUtils.tnField;
                Toast toast = new Toast(AppGlobal.application);
                View view = View.inflate(AppGlobal.application, style.layout_chat_bot_toast, null);
                // A style whose layout lacks tv_toast_content makes findViewById return null, and
                // setText then throws NullPointerException.
                TextView textView = (TextView) view.findViewById(res.Id.tv_toast_content);
                textView.setText(text);
                toast.setView(view);
                toast.setDuration(duration);
                // CENTER with zero offsets places the toast in the middle of the screen instead of
                // the default position.
                toast.setGravity(Gravity.CENTER, 0, 0);

                // If the reflective lookup failed, tnField is null and get throws. The catch below
                // then lets the toast show with its own handler.
                if (Build.VERSION.SDK_INT == 25) {
                    try {
                        Object tn = tnField.get(toast);
                        // The original handler is kept inside the proxy so its messages are still
                        // handled, just with exceptions swallowed.
                        Handler preHandler = (Handler) ToastCompUtils.handlerField.get(tn);
                        ToastCompUtils.handlerField.set(tn, new ToastCompUtils.ToastHandlerProxy(preHandler));
                    } catch (Exception ignore) {

                    }
                }

                // show() is called only after the handler swap, so the toast is already holding
                // the proxy when it is shown.
                toast.show();
            }
        });
    }
}
