// Stand-in for Google Mobile Ads (not served here): OnUserEarnedRewardListener under its R8 name.
package j7;

import s1.q_2;

public interface l_2 {
    void e(q_2 rewardItem);
}
