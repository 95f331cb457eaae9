// Stand-in for Google Mobile Ads (not served here): RewardedAd under its R8 name. No ad network is
// contacted, so every load ends in "no fill" and no ad is ever shown.
package z7;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.FullScreenContentCallback;
import j7.d_2;
import j7.i_2;
import j7.l_2;

public abstract class b_2 {

    /** RewardedAd.load. */
    public static void b(Context context, String adUnitId, d_2 request, t7.b_2 loadCallback) {
        loadCallback.o(new i_2(3, "No fill."));
    }

    /** setFullScreenContentCallback. */
    public abstract void c(FullScreenContentCallback callback);

    /** show. */
    public abstract void d(Activity activity, l_2 rewardListener);
}
