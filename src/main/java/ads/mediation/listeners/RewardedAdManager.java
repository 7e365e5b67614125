/*
 * Wraps the RewardedVideoAd from MobileAds for a context, kept in the public static instance that
 * AdConfig.configure creates.
 */
package ads.mediation.listeners;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.MobileAds;

public class RewardedAdManager {

    public static RewardedAdManager instance;

    public RewardedVideoAd rewardedAd;

    public RewardedAdManager(Context context) {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
    }
}
