// Stand-in for an R8 helper class filed under n6 (the animated-image library): e(context, resId)
// loads an animated drawable; here the resource drawable itself.
package n6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    public static Drawable e(Context context, int resId) {
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }
}
