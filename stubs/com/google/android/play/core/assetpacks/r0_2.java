// Stand-in for the R8 helper class r0_2 (not Play Core): ViewBindings.findChildViewById and Dagger's builder check.
package com.google.android.play.core.assetpacks;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class r0_2 {
    private r0_2() {
    }

    public static <T extends View> T i(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T> void z(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
