// Stand-in for BlurView's RenderScript algorithm (library internals under their shrunk package).
package blur;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
