// Stand-in for Adjust's SDK (not served here): only the members the app calls.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
