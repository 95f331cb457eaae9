// Stand-in for Google Mobile Ads (not served here): RewardedAdLoadCallback under its R8 name;
// o = onAdFailedToLoad, p = onAdLoaded.
package t7;

import j7.i_2;

public abstract class b_2 {

    public void o(i_2 error) {
    }

    public void p(Object ad) {
    }
}
