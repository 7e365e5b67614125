package app.config;

public class AppConfig {
    /***
     * Ad ids of each network. The defaults name string resources (res/values/ads.xml), which
     * Localizer resolves; AdHelper.initializeAds replaces them with the ids stored in preferences.
     */
    public static class AdKeys {
        public static String adMobBannerId = "admob_banner_id";
        public static String adMobInterstitialId = "admob_interstitial_id";
        public static String adMobNativeId = "admob_native_id";
        public static String adMobVideoId = "admob_video_id";
        public static String facebookBannerId = "facebook_banner_id";
        public static String facebookRewardedId = "facebook_rewarded_id";
        public static String facebookInterstitialId = "facebook_interstitial_id";
        public static String facebookNativeId = "facebook_native_id";
        public static String startAppId = "startapp_id";
    }
}
