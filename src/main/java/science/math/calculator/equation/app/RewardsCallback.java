package science.math.calculator.equation.app;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * What AdmobRewardsController reports of its rewarded ad.
 */
public interface RewardsCallback {
    void onAdLoadedError();

    void onAdLoadedSuccess();

    void onAdShow();

    void onAdClosed();

    void onAdReward(RewardItem rewardItem);
}
