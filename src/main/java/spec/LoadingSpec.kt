package spec

import android.content.Context

/** What a loading animation plays: the raw animation resource, read with the given context. */
class LoadingSpec(val context: Context, val rawRes: Int)
