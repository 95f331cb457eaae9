// Stand-in for Crashlytics' AnalyticsDeferredProxy (Firebase is not served here): the breadcrumb
// handlers and event logging its R8 lambdas hand on to, under their R8 names.
package com.google.firebase.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    /** Handlers registered before analytics is there; they wait here. */
    public final List<BreadcrumbHandler> breadcrumbHandlers = new ArrayList<>();
    /** Set once the analytics connector is available. */
    public Object analyticsConnector;

    /** The analytics connector became available. */
    public static void a(AnalyticsDeferredProxy proxy, Object provider) {
        synchronized (proxy) {
            proxy.analyticsConnector = provider;
        }
    }

    /** Logs an analytics event; without a connector the event is dropped. */
    public static void b(AnalyticsDeferredProxy proxy, String event, Bundle params) {
    }

    /** Registers a breadcrumb handler. */
    public static void c(AnalyticsDeferredProxy proxy, BreadcrumbHandler handler) {
        synchronized (proxy) {
            proxy.breadcrumbHandlers.add(handler);
        }
    }
}
