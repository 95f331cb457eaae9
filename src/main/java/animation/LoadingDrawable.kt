package animation

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import androidx.core.content.ContextCompat
import loader.LoadingSpec

/**
 * The loading animation of the generating screens: shows the spec's drawable and, when it is
 * animatable, plays it; with isAutoPlay it starts as soon as it is set.
 */
class LoadingDrawable(spec: LoadingSpec) :
    DrawableWrapper(ContextCompat.getDrawable(spec.context, spec.resId) ?: ColorDrawable(0)), Animatable {

    /** Whether start and stop follow the host's lifecycle; false when the caller drives them. */
    var lifecycleBound: Boolean = true

    var isAutoPlay: Boolean = false
        set(value) {
            field = value
            // Setting this to false does not stop a running animation; only start is ever called
            // here.
            if (value) start()
        }

    /**
     * A drawable that is not Animatable stays still; start and stop then do nothing.
     */
    override fun start() {
        (drawable as? Animatable)?.start()
    }

    override fun stop() {
        (drawable as? Animatable)?.stop()
    }

    /**
     * False for a drawable that cannot animate, including the ColorDrawable(0) used when
     * getDrawable returns null.
     */
    override fun isRunning(): Boolean = (drawable as? Animatable)?.isRunning ?: false

    companion object {
        /**
         * lifecycleBound stays true on this path.
         */
        fun fromResource(context: Context, resId: Int): LoadingDrawable = LoadingDrawable(LoadingSpec(context, resId))
    }
}
