// Stand-in for an R8 helper class filed under the Google Mobile Ads internals: the view binding of
// the generating screen's recommend banner (view_generating_banner): c its root, d the banner, f the
// page indicator, g the spacer under it.
package com.google.android.gms.internal.ads;

import android.view.View;

public final class ow {
    public final View c;
    public final View d;
    public final View f;
    public final View g;

    public ow(View root, View banner, View indicator, View space) {
        this.c = root;
        this.d = banner;
        this.f = indicator;
        this.g = space;
    }
}
