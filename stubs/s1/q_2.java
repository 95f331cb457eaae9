// Stand-in for Google Mobile Ads (not served here): the RewardItem wrapper under its R8 name; d is the item.
package s1;

import com.google.android.gms.internal.ads.my;

public class q_2 {

    public final my d;

    public q_2(my item) {
        this.d = item;
    }
}
