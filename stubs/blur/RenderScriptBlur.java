// Stand-in for BlurView's RenderScriptBlur (pre-31 algorithm); nothing is blurred here.
package blur;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
