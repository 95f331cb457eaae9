/*
 * Serves either as a wiring module for classes from the Play services ads package or as a holder
 * of views, depending on the constructor. The same Object fields carry providers in one form and
 * views in the other. The first constructor wraps the context and key, then builds a chain in
 * which later providers take earlier ones as inputs, so its statements must stay in this order.
 * layerProvider refers to the same object as va0Provider in both forms.
 */
package app.ui.binding;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;

import com.google.android.gms.internal.ads.cd1;
import com.google.android.gms.internal.ads.fd1;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.ja2;
import com.google.android.gms.internal.ads.ke1;
import com.google.android.gms.internal.ads.la2;
import com.google.android.gms.internal.ads.qa2;
import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.va0;
import com.google.android.gms.internal.ads.y60;

import java.util.Objects;

public final class ProviderModule {
    public final Object self;
    public final Object component;
    public final Object contextProvider;
    public final Object keyProvider;
    public final Object ke1Provider;
    public final Object va0Provider;
    public final Object cd1Provider;
    public final Object fd1Provider;
    /** The view form's layer, under the name the animation view reads it by. */
    public final Object layerProvider;

    public ProviderModule(g70 component, Context context, String key) {
        this.self = this;
        this.component = component;
        // Both inputs are checked before wrapping, so a null context or key throws
        // NullPointerException before any provider exists.
        Objects.requireNonNull(context, "instance cannot be null");
        this.contextProvider = new la2(context);
        Objects.requireNonNull(key, "instance cannot be null");
        this.keyProvider = new la2(key);
        qa2 contextSource = (qa2) this.contextProvider;
        qa2 h0Provider = component.H0;
        qa2 i0Provider = component.I0;
        this.ke1Provider = new ke1(contextSource, h0Provider, i0Provider);
        this.va0Provider = ja2.c(new va0(h0Provider, 2));
        qa2 pProvider = component.p;
        qa2 vProvider = component.V;
        y60 gConstant = qj.g;
        qa2 iProvider = component.i;
        // cd1Provider takes ke1Provider and va0Provider, and fd1Provider below takes cd1Provider
        // and va0Provider. Moving either assignment earlier would pass a still-null field into the
        // chain.
        this.cd1Provider = ja2.c(new cd1(contextSource, pProvider, vProvider, (qa2) this.ke1Provider, (qa2) this.va0Provider, gConstant, iProvider));
        qa2 vProviderAgain = component.V;
        qa2 iProviderAgain = component.i;
        qa2 a0Provider = component.a0_3;
        this.fd1Provider = ja2.c(new fd1(vProviderAgain, contextSource, (qa2) this.keyProvider, (qa2) this.cd1Provider, (qa2) this.va0Provider, iProviderAgain, a0Provider));
        this.layerProvider = this.va0Provider;
    }

    /**
     * Maps views onto the provider fields by position. rootFrame goes into component, contentFrame
     * into self, the three images into contextProvider, keyProvider and ke1Provider, the layer
     * into both va0Provider and layerProvider, and the two texts into cd1Provider and fd1Provider.
     */
    public ProviderModule(FrameLayout rootFrame, ImageView firstImage, ImageView secondImage, ImageView thirdImage, Layer layer, FrameLayout contentFrame, TextView firstText, TextView secondText) {
        this.component = rootFrame;
        this.contextProvider = firstImage;
        this.keyProvider = secondImage;
        this.ke1Provider = thirdImage;
        this.va0Provider = layer;
        this.layerProvider = layer;
        this.self = contentFrame;
        this.cd1Provider = firstText;
        this.fd1Provider = secondText;
    }
}
