// Stand-in for Crashlytics' internal Utils (Firebase is not served here): the continuations its task helpers hand on, under their R8 names.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.CountDownLatch;

import l9.h_2;
import l9.i_2;

public final class Utils {
    private Utils() {
    }

    /** Passes the ended task's outcome on to the completion source. */
    public static Object a(i_2<Object> source, h_2<Object> task) {
        return null;
    }

    /** Passes the ended task's outcome on to the completion source of a race. */
    public static Object b(i_2<Object> source, h_2<Object> task) {
        return null;
    }

    /** Lets a thread waiting on the latch go on once the task has ended. */
    public static Object c(CountDownLatch latch, h_2<Object> task) {
        latch.countDown();
        return null;
    }
}
