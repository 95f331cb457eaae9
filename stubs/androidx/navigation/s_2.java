// Stand-in for the R8 helper class s_2 (not Navigation): colours the system bars and returns the content root view.
package androidx.navigation;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class s_2 {
    private s_2() {
    }

    public static View b(Window window, int statusBarColor, String navigationBarColor, ViewGroup decorView, int index) {
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(Color.parseColor(navigationBarColor));
        ViewGroup content = decorView.findViewById(android.R.id.content);
        return content != null ? content.getChildAt(index) : null;
    }
}
