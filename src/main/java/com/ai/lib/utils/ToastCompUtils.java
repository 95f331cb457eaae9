/*
 * Holds reflection handles into Toast internals, which ToastUtils uses only on API level 25. It
 * also holds a handler wrapper that swallows exceptions and the layout resource for each toast
 * style.
 */
package com.ai.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompUtils {

    public static Field tnField;
    public static Field handlerField;

    static {
        // The fields are looked up only on API 25 and stay null elsewhere or when the lookup
        // fails. ToastUtils reads them only under the same version check.
        if (Build.VERSION.SDK_INT == 25){
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                // mHandler is looked up on the declared type of mTN, not on Toast itself.
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Forwards messages to the wrapped handler and swallows any exception it throws.
     */
    public static class ToastHandlerProxy extends Handler {
        public Handler handler;

        public ToastHandlerProxy(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message message) {
            try {
                // Any exception from the wrapped handler is printed here instead of propagating to
                // the main looper.
                handler.handleMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public enum ToastStyle {
        CHAT_BOT(res.Layout.layout_ai_toast),
        CHAT_BOT_NO_ICON(res.Layout.layout_ai_toast_no_icon),
        COPY_TOAST_STYLE(res.Layout.layout_ai_toast_copy),
        /**
         * SPARK_AI reuses the CHAT_BOT layout.
         */
        SPARK_AI(res.Layout.layout_ai_toast)
        ;
        /**
         * Layout resource that ToastUtils inflates as the toast's view. It must contain a
         * tv_toast_content TextView.
         */
        public int layout_chat_bot_toast;
        ToastStyle(int layout_chat_bot_toast) {
            this.layout_chat_bot_toast = layout_chat_bot_toast;
        }
    }
}
