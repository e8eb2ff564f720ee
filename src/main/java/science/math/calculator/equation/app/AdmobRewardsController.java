/*
 * Acts as the listener of a single RewardedVideoAd and forwards each of its events to the stored
 * RewardsCallback. The ad object is created on the first load and reused afterwards. Loads can run
 * before any callback is set, and events that arrive while the callback is null are dropped.
 */
package science.math.calculator.equation.app;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import xxx.yyy.zzz.constant.AdsenseConstant;

/**
 * One rewarded ad for the whole app: loadAd fetches it, showAd shows it when it is loaded, and its
 * events go to the callback of the last loadAd that named one.
 */
public class AdmobRewardsController implements RewardedVideoAdListener {
    /**
     * Created eagerly when the class loads.
     */
    public static AdmobRewardsController instance = new AdmobRewardsController();

    private RewardedVideoAd rewardedVideoAd;
    private RewardsCallback callback;

    public void loadAd(Context context, RewardsCallback callback) {
        // The callback is stored before the request starts, so the loaded or failed event of this
        // request reaches it; the string overload leaves the stored callback unchanged.
        this.callback = callback;
        loadAd(context, AdsenseConstant.Rewards);
    }

    public void loadAd(Context context, String adUnitId) {
        if (rewardedVideoAd == null) {
            // Built with the application context and given this instance as listener only once, on
            // the first load.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context.getApplicationContext());
            rewardedVideoAd.setRewardedVideoAdListener(this);
        }
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    /**
     * False when no ad is loaded.
     */
    public boolean showAd() {
        // Null until the first loadAd.
        if (rewardedVideoAd == null || !rewardedVideoAd.isLoaded()) {
            return false;
        }
        rewardedVideoAd.show();
        return true;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Every handler checks for null, because the string overload can load an ad before any
        // callback has been set.
        if (callback != null) callback.onAdLoadedSuccess();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (callback != null) callback.onAdShow();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (callback != null) callback.onAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (callback != null) callback.onAdReward(rewardItem);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (callback != null) callback.onAdLoadedError();
    }
}
