// Stand-in for Google Mobile Ads (not served here): RewardedAd under its R8 name. No ad network is
// contacted: a load gives an ad at once, and a shown ad plays to its end and earns its reward by
// itself. A test's own call to noFill(true) makes every load end in "no fill" instead.
package z7;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.my;
import j7.d_2;
import j7.i_2;
import j7.l_2;
import s1.q_2;

public class b_2 {

    private static volatile boolean noFill;

    private FullScreenContentCallback callback;

    /** A test's own call: while on, loads end in "no fill". */
    public static void noFill(boolean on) {
        noFill = on;
    }

    /** RewardedAd.load. */
    public static void b(Context context, String adUnitId, d_2 request, t7.b_2 loadCallback) {
        // In this stub the callback runs before load returns, unlike the real asynchronous load;
        // context, ad unit and request are ignored.
        if (noFill) {
            loadCallback.o(new i_2(3, "No fill."));
        } else {
            loadCallback.p(new b_2());
        }
    }

    /** setFullScreenContentCallback. */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** show: the ad shows, its reward (1 "coin") is earned, and it closes. */
    public void d(Activity activity, l_2 rewardListener) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        rewardListener.e(new q_2(new my() {
            @Override
            public int zze() {
                return 1;
            }

            @Override
            public String b() {
                return "coin";
            }
        }));
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
