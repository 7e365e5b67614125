/*
 * Holds the ad unit keys and the network order for the mediation code in one shared object reached
 * through getInstance. configure stores the keys passed by the caller, then resolves the rewarded,
 * interstitial and Facebook interstitial ids, and sets up RewardedAdManager and AdManager
 * interstitials only for ids that resolve to a non-empty value. Each id getter prefers the stored
 * key and otherwise falls back to the matching AppConfig.AdKeys entry, passing either one through
 * Localizer. The networks list is read by the chain callbacks, which use entries 1 and 2 as the
 * second and third networks to try.
 */
package ads.mediation.listeners;

import android.content.Context;

import java.util.List;

import app.config.AppConfig;
import ads.mediation.util.Localizer;

/***
 * A simple container class to keep data about networks between calls using the singleton pattern
 */
public class AdConfig {

    /**
     * Public, so getInstance creates it lazily but other code may also set it directly; every
     * getInstance call after the first returns the same object.
     */
    public static AdConfig instance;

    public String bannerId;
    public String interstitialId;
    public String rewardedAppId;
    public String nativeId;
    public String facebookBannerId;
    public String facebookRewardedId;
    public String facebookInterstitialId;
    public String facebookNativeId;
    public String startAppId;
    /**
     * Ordered network names; configure never sets it, so it stays null until assigned elsewhere,
     * and hasNetworks should be checked before reading its size or entries.
     */
    public List<String> networks;

    public static AdConfig getInstance() {
        if(instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    // ======= Ids with fallback to AdKeys =======

    public String getBannerId(Context context) {
        // Null and "" both count as unset, so a bannerId of "" resolves
        // AppConfig.AdKeys.adMobBannerId instead; the same rule holds in each getter below.
        if(bannerId != null && !bannerId.equals("")) {
            return Localizer.getInstance().getString(context, bannerId);
        } else {
            return Localizer.getInstance().getString(context, AppConfig.AdKeys.adMobBannerId);
        }
    }

    public String getInterstitialId(Context context) {
        if(interstitialId != null && !interstitialId.equals("")) {
            return Localizer.getInstance().getString(context, interstitialId);
        } else {
            return Localizer.getInstance().getString(context, AppConfig.AdKeys.adMobInterstitialId);
        }
    }

    public String getNativeId(Context context) {
        if(nativeId != null && !nativeId.equals("")) {
            return Localizer.getInstance().getString(context, nativeId);
        } else {
            return Localizer.getInstance().getString(context, AppConfig.AdKeys.adMobNativeId);
        }
    }

    public String getFacebookInterstitialId(Context context) {
        if(facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
            return Localizer.getInstance().getString(context, facebookInterstitialId);
        } else {
            return Localizer.getInstance().getString(context, AppConfig.AdKeys.facebookInterstitialId);
        }
    }

    public String getStartAppId(Context context) {
        if(startAppId != null && !startAppId.equals("")) {
            return Localizer.getInstance().getString(context, startAppId);
        } else {
            return Localizer.getInstance().getString(context, AppConfig.AdKeys.startAppId);
        }
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasNetworks() {
        return networks != null && networks.size() > 0;
    }

    /***
     * Stores the ad ids and sets up the rewarded, interstitial and video ads
     * for every id that resolves to a non empty value.
     * @param rewardedAppId Rewarded id, null or '' uses the id from AdKeys
     * @param fallbackInterstitial Not used
     */
    public void configure(
            final Context context,
            String bannerKey,
            String interstitialKey,
            String rewardedAppId,
            String nativeKey,
            String facebookBannerKey,
            String facebookRewardedKey,
            String facebookInterstitialKey,
            String fallbackInterstitial,
            final String facebookNativeKey,
            String startAppKey) {

        this.bannerId = bannerKey;
        this.interstitialId = interstitialKey;
        this.rewardedAppId = rewardedAppId;
        this.nativeId = nativeKey;

        String rewardId;

        // Uses the rewardedAppId just stored in the field, with the same fallback rule as the
        // getters, here to AdKeys.adMobVideoId.
        if(rewardedAppId != null && !rewardedAppId.equals("")) {
            rewardId = Localizer.getInstance().getString(context, this.rewardedAppId);
        } else {
            rewardId = Localizer.getInstance().getString(context, AppConfig.AdKeys.adMobVideoId);
        }

        if(rewardId != null && !rewardId.equals("")) {
            // An existing RewardedAdManager is kept, so calling configure again does not replace
            // it.
            if(RewardedAdManager.instance == null) {
                RewardedAdManager.instance = new RewardedAdManager(context);
            }
        }

        // This local shadows the field; the getter reads the interstitialId field set above, so
        // the key passed to this call decides the id.
        String interstitialId = getInterstitialId(context);

        if(interstitialId != null && !interstitialId.equals("")) {
            AdManager.initInterstitial(context, interstitialId);
        }

        this.facebookBannerId = facebookBannerKey;
        // facebookInterstitialId has to be stored before getFacebookInterstitialId below reads it.
        this.facebookInterstitialId = facebookInterstitialKey;
        this.facebookRewardedId = facebookRewardedKey;
        this.facebookNativeId= facebookNativeKey;

        // Resolved only after the Facebook keys are stored; an unset key falls back to
        // AdKeys.facebookInterstitialId.
        String adId = getFacebookInterstitialId(context);

        if(adId != null && !adId.equals("")) {
            AdManager.initFacebookInterstitial(context, getFacebookInterstitialId(context));
        }

        // The StartApp id is only stored here. Nothing is set up for it during configure.
        this.startAppId = startAppKey;
    }
}
