// Stand-in for Crashlytics' BreadcrumbHandler (Firebase is not served here).
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
