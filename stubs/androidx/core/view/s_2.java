// Stand-in for AndroidX's OnApplyWindowInsetsListener under its R8 name: b(view, insets) is onApplyWindowInsets.
package androidx.core.view;

import android.view.View;

public interface s_2 extends OnApplyWindowInsetsListener {
    n0_2 b(View view, n0_2 insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return b(view, new n0_2(insets)).insets;
    }
}
