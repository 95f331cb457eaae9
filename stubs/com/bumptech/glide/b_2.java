// Stand-in for the R8 helper class com.bumptech.glide.b_2: Glide.with(...).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class b_2 {
    private b_2() {
    }

    public static RequestManager c(Context context) {
        return Glide.with(context);
    }

    public static RequestManager f(Context context) {
        return Glide.with(context);
    }

    public static RequestManager g(View view) {
        return Glide.with(view);
    }

    public static RequestManager g(Fragment fragment) {
        return Glide.with(fragment);
    }
}
