package loader

import android.content.Context

/** Which animation a LoadingDrawable plays: a drawable resource of the app. */
class LoadingSpec(val context: Context, val resId: Int)
