// Stand-in for Crashlytics' internal SessionReportingCoordinator (Firebase is not served here): the continuation run when a crash report has been sent, under its R8 name.
package com.google.firebase.crashlytics.internal.common;

import l9.h_2;

public class SessionReportingCoordinator {
    /** Called once the report-sending task has ended; no reports are kept here, so nothing is left to clean up. */
    public static boolean a(SessionReportingCoordinator coordinator, h_2<Object> task) {
        return task != null;
    }
}
