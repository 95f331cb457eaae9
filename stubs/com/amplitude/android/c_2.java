// Stand-in for Amplitude's SDK under its R8 name (not served here): the default-tracking options,
// d being the choice the app passes to Configuration.
package com.amplitude.android;

public final class c_2 {

    public static final c_2 d = new c_2();

    private c_2() {
    }
}
