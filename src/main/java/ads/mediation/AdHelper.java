/*
 * Provides the helpers of an ad mediation layer: a 32-bit string hash, converters from Bitmap and
 * Bundle to strings or JSON, a word splitter, and the entry points that load ad keys, start the
 * SDKs and show banner, native and interstitial ads. initializeAds copies stored ad unit ids from
 * SharedPreferences into AppConfig.AdKeys and a network order into AdConfig, then starts each
 * requested SDK and preloads interstitials through AdManager. showBanner, loadNativeAd and
 * showInterstitial dispatch on a network code "am", "sa" or "fb", read the static ad objects in
 * AdManager, and report through callbacks. When no ad object is ready, these methods start a load
 * where the code has one and report failure at once. showBannerAd and showInterstitialAd begin
 * with the first entry of AdConfig's network list and use chain callbacks, falling back to "am".
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import app.config.AppConfig;

import ads.mediation.util.Localizer;

import ads.mediation.listeners.AdChainListener;
import ads.mediation.listeners.AdManager;
import ads.mediation.listeners.AdmobBannerListener;
import ads.mediation.listeners.AdmobInterstitialListener;
import ads.mediation.listeners.AdmobNativeFailListener;
import ads.mediation.listeners.AdmobNativeLoadedListener;
import ads.mediation.listeners.AdConfig;
import ads.mediation.listeners.BannerCallback;
import ads.mediation.listeners.CloseCallbackAdapter;
import ads.mediation.listeners.CloseListener;
import ads.mediation.listeners.InterstitialCallback;
import ads.mediation.listeners.InterstitialChainCallback;
import ads.mediation.listeners.NativeAdCallback;
import ads.mediation.listeners.StartAppBannerListener;
import ads.mediation.listeners.StartAppInterstitialListener;
import ads.mediation.listeners.StartAppNativeListener;
import ads.mediation.listeners.facebook.FacebookInterstitialListener;
import ads.mediation.listeners.facebook.FacebookNativeListener;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no fields of its own; shared state lives in
 * AdManager, AdConfig, AppConfig.AdKeys and AdPreferences.
 */
public class AdHelper {

    /*
     * 32-bit MurmurHash3 (seed 0) of the UTF-8 bytes
     * */
    public static int murmurHash(String str) {
        byte[] bytes;
        try {
            // The hash works on encoded bytes, not chars, so a non-ASCII character adds two to
            // four bytes to the input.
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
        }
        int length = bytes.length;
        // ANDing with -4 clears the low two bits, which rounds the length down to a multiple of 4;
        // for an 11-byte input roundedEnd is 8, so the loop takes two 4-byte blocks and 3 bytes
        // are left for the tail.
        int roundedEnd = length & -4;
        int hash = 0;
        int k;
        for (int i = 0; i < roundedEnd; i += 4) {
            // Packs four bytes little-endian into one int; the top byte needs no mask because
            // shifting it by 24 pushes any sign-extended bits out of the int.
            k = (bytes[i] & 255) | ((bytes[i + 1] & 255) << 8) | ((bytes[i + 2] & 255) << 16) | (bytes[i + 3] << 24);
            k *= -862048943;
            // Rotates k left by 15 using two shifts; the unsigned shift >>> keeps sign bits from
            // filling the low end.
            k = (k << 15) | (k >>> 17);
            hash ^= k * 461845907;
            // Each block is XORed into the running hash, which is then rotated by 13, multiplied
            // by 5 and offset, so block order affects the result.
            hash = (hash << 13) | (hash >>> 19);
            hash = (hash * 5) + -430675100;
        }
        k = 0;
        // Handles the 1 to 3 bytes past roundedEnd; the cases fall through so every tail byte is
        // merged. With 11 bytes, byte 10 goes to bits 16-23, byte 9 to bits 8-15 and byte 8 to
        // bits 0-7 before the single mix below.
        switch (length & 3) {
            case 3:
                k |= (bytes[roundedEnd + 2] & 255) << 16;
                // fall through
            case 2:
                k |= (bytes[roundedEnd + 1] & 255) << 8;
                // fall through
            case 1:
                // Unlike the block loop, the tail is XORed into the hash without the rotate and
                // multiply-add step; a length that is a multiple of 4 skips this part entirely.
                k = ((bytes[roundedEnd] & 255) | k) * -862048943;
                k = (k << 15) | (k >>> 17);
                hash ^= k * 461845907;
                break;
            default:
                break;
        }
        // Finalization: the byte count is folded in, then XOR-shifts and multiplies alternate so
        // high input bits reach the low output bits and the reverse.
        hash ^= length;
        hash = (hash ^ (hash >>> 16)) * -2048144789;
        hash = (hash ^ (hash >>> 13)) * -1028477387;
        return hash ^ (hash >>> 16);
    }

    /**
     * Returns an empty string, not null, for a null bitmap, so callers see "" rather than a data
     * URI.
     */
    public static String bitmapToDataUri(Bitmap bitmap) {
        String str;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap == null) {
            AdManager.logWarning("Bitmap is null. Returning empty string");
            return "";
        } else {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // Base64.DEFAULT wraps lines, so for larger images the encoded text contains newline
            // characters inside the URI.
            String valueOf = String.valueOf(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            // Only when encoding yields nothing does the result stay as the bare prefix with no
            // payload.
            if (valueOf.length() != 0) {
                str = "data:image/png;base64,".concat(valueOf);
            } else {
                str = new String("data:image/png;base64,");
            }
            return str;
        }
    }

    /**
     * Returns null for a null bundle; otherwise the values are concatenated without their keys or
     * any separators.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Copying the keys into a TreeSet sorts them, so the output is stable whatever order the
        // Bundle returns; with a="1", b="23" the result is "123", and a="12", b="3" gives the same
        // string.
        Iterator it = new TreeSet(bundle.keySet()).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object obj = bundle.get(key);
            if (obj == null) {
                obj = "null";
            } else if (obj instanceof Bundle) {
                // Nested bundles are flattened recursively in the same sorted, key-less form.
                obj = bundleToString((Bundle) obj);
            } else {
                obj = obj.toString();
            }
            stringBuilder.append(obj);
        }
        return stringBuilder.toString();
    }

    /**
     * str is a JSON object that maps each asset key to its type, for example
     * {"headline":"text","icon":"image"}. Only keys present both there and in the bundle are
     * copied, so a bundle with headline "Hi" and an icon Bitmap yields
     * {"headline":"Hi","icon":"data:image/png;base64,..."}. A null bundle or an empty str gives an
     * empty object, and a malformed str throws JSONException from the parser.
     */
    public static JSONObject bundleToJson(Bundle bundle, String str) throws JSONException {
        Object extra;
        JSONObject result = new JSONObject();
        if (!(bundle == null || TextUtils.isEmpty(str))) {
            JSONObject assetTypes = new JSONObject(str);
            Iterator keys = assetTypes.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (bundle.containsKey(key)) {
                    Object value;
                    // Image entries must hold a Bitmap and are emitted as a PNG data URI; any
                    // other value is logged and the key is left out.
                    if ("image".equals(assetTypes.getString(key))) {
                        extra = bundle.get(key);
                        if (extra instanceof Bitmap) {
                            value = bitmapToDataUri((Bitmap) extra);
                        } else {
                            AdManager.logWarning("Invalid type. An image type extra should return a bitmap");
                            continue;
                        }
                    } else if (bundle.get(key) instanceof Bitmap) {
                        AdManager.logWarning("Invalid asset type. Bitmap should be returned only for image type");
                        continue;
                    } else {
                        value = String.valueOf(bundle.get(key));
                    }
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * Splits text into word tokens made of letters, digits and combining marks, with each CJK,
     * kana or hangul letter as a token of its own. "don't stop" gives ["don't","stop"] when
     * allowsApostrophe is true and ["don","t","stop"] when it is false. "ab日本" gives
     * ["ab","日","本"]. Null input returns null, not an empty array.
     */
    public static String[] splitWords(String str, boolean allowsApostrophe) {
        if (str == null) {
            return null;
        }
        List arrayList = new ArrayList();
        char[] chars = str.toCharArray();
        int length = str.length();
        boolean inWord = false;
        int wordStart = 0;
        int index = 0;
        int charCount;
        // The loop steps by code point, so a supplementary character such as a CJK Extension B
        // ideograph (charCount 2) is never split between its two surrogate chars.
        for (; index < length; index += charCount) {
            int codePoint = Character.codePointAt(chars, index);
            charCount = Character.charCount(codePoint);
            // CJK, kana and hangul letters (and their half-width forms) are words of their own
            boolean isCjk = false;
            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                isCjk = block == Character.UnicodeBlock.BOPOMOFO
                        || block == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                        || block == Character.UnicodeBlock.HANGUL_JAMO
                        || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                        || block == Character.UnicodeBlock.HIRAGANA
                        || block == Character.UnicodeBlock.KATAKANA
                        || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                        || (codePoint >= 65382 && codePoint <= 65437)
                        || (codePoint >= 65441 && codePoint <= 65500);
            }
            if (isCjk) {
                if (inWord) {
                    // A pending word is flushed before the CJK character so that "ab日" yields "ab"
                    // and then "日" in order.
                    arrayList.add(new String(chars, wordStart, index - wordStart));
                }
                arrayList.add(new String(chars, index, charCount));
                inWord = false;
            } else if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == Character.NON_SPACING_MARK || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK
                    || (allowsApostrophe && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'')) {
                if (!inWord) {
                    wordStart = index;
                }
                inWord = true;
            } else if (inWord) {
                arrayList.add(new String(chars, wordStart, index - wordStart));
                inWord = false;
            }
        }
        // When the loop ends, index equals the length, so a word that runs to the end of the text
        // is flushed whole here.
        if (inWord) {
            arrayList.add(new String(chars, wordStart, index - wordStart));
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }


    /**
     * Whitespace-only strings count as non-empty.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.equals("");
    }

    public static void initializeAds(Context ctx, String prefName, boolean isAdMob, boolean isFacebook, boolean isStartApp) {
        String sharedValue;
        // The file name is stored first because every later read in this method, and AdPreferences
        // users elsewhere, go through AdPreferences.fileName.
        AdPreferences.fileName = prefName;

        sharedValue = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString("am_ba", null);
        // A stored value replaces the AppConfig default only when it is non-empty; a missing or
        // empty key keeps the built-in id. Each of the following keys follows the same rule.
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.adMobBannerId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("am_in", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.adMobInterstitialId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("am_na", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.adMobNativeId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("am_vi", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.adMobVideoId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("fb_ba", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.facebookBannerId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("fb_re", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.facebookRewardedId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("fb_in", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.facebookInterstitialId = sharedValue;
        }

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("fb_na", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.facebookNativeId = sharedValue;
        }

        // the facebook video id is read but not stored
        isEmptyString(ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("fb_vi", null));

        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("sa_id", null);
        if (!isEmptyString(sharedValue)) {
            AppConfig.AdKeys.startAppId = sharedValue;
        }

        // ad_type_list holds a JSON array of network codes, for example ["sa","am"]; its order
        // becomes AdConfig.networks, and the first entry is the network that showBannerAd and
        // showInterstitialAd try first.
        sharedValue = ctx.getSharedPreferences(AdPreferences.fileName, Context.MODE_PRIVATE).getString("ad_type_list", null);
        if (!isEmptyString(sharedValue)) {
            try {
                JSONArray array = new JSONArray(sharedValue);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
                AdConfig.getInstance().networks = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // SDK startup runs after all the stored ids have been copied, so the interstitial
        // preloaded here uses the id AdConfig returns after those overrides.
        if (isAdMob) {
            MobileAds.initialize(ctx);
            AdManager.loadAdmobInterstitial(ctx, AdConfig.getInstance().getInterstitialId(ctx));
        }

        if (isFacebook) {
            AudienceNetworkAds.initialize(ctx);
            AdManager.loadFacebookInterstitial(ctx, AdConfig.getInstance().getFacebookInterstitialId(ctx));
        }

        if (isStartApp) {
            initStartApp(ctx);
        }
    }




    /*
     * initialize startapp
     * */
    public static void initStartApp(Context ctx) {
        // Does nothing when no StartApp id is available, so the "sa" branches later find no native
        // ad object and report failure.
        String startappData = AdConfig.getInstance().getStartAppId(ctx);
        if (!isEmptyString(startappData)) {
            StartAppSDK.init(ctx, startappData, false);
            // Consent is recorded with the current time as its timestamp and a value of false.
            StartAppSDK.setUserConsent(ctx, "pas", System.currentTimeMillis(), false);
            StartAppAd.disableSplash();

            AdManager.loadStartAppInterstitial(ctx);
            // The native ad object created here is the one loadNativeAd's "sa" branch depends on;
            // without it that branch calls onAdFailed.
            AdManager.startAppNativeAd = new StartAppNativeAd(ctx);
        }

    }

    /**
     * type selects the size: 1 is BANNER, 2 is MEDIUM_RECTANGLE, 3 is SMART_BANNER; for "sa" and
     * "fb", 2 picks the rectangle form and any other value the banner form. When hideAds is set
     * the container is hidden and onLoaded is reported, so hiding counts as success. A null or
     * unknown network code reports onFailed without hiding the container.
     */
    public static void showBanner(final Activity ctx, final ViewGroup adView, final int type, final boolean hideAds, final String adName, final BannerCallback adsListener)
    {
        if(hideAds)
        {
            adView.setVisibility(View.GONE);
            if(adsListener != null)
                adsListener.onLoaded();
            return;
        }

        if(adName == null)
        {
            if(adsListener != null)
                adsListener.onFailed();
            return;
        }
        if(adName.equals("am")) {
            String bannerId = AdConfig.getInstance().getBannerId(ctx);

            if(hideAds) {
                adView.setVisibility(View.GONE);
                if (adsListener != null)
                    adsListener.onLoaded();
            }else if(isEmptyString(bannerId)) {
                adView.setVisibility(View.GONE);
                if (adsListener != null)
                    adsListener.onFailed();
            }else {

                AdView banner = new AdView(ctx);
                banner.setAdUnitId(bannerId);

                // A type outside 1 to 3 sets no ad size on the AdView before loading.
                if(type == 2)
                    banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
                else if(type == 3)
                    banner.setAdSize(AdSize.SMART_BANNER);
                else if(type == 1)
                    banner.setAdSize(AdSize.BANNER);
                banner.setAdListener(new AdmobBannerListener(adView, adsListener));

                // The view is attached to the container before loadAd, so the AdmobBannerListener
                // given that container can act on it when the load finishes.
                adView.addView(banner);
                banner.loadAd(new AdRequest.Builder().build());
            }
        }else if(adName.equals("sa")){
            // The StartApp interstitial object is used as the sign that StartApp was started; when
            // it is null the banner is not attempted.
            if(hideAds || AdManager.startAppAd == null) {
                Log.v("Unity", "startapp null");
                adView.setVisibility(View.GONE);
                if (adsListener != null)
                    adsListener.onFailed();
            }else {
                StartAppBannerListener listener = new StartAppBannerListener(adsListener, adView);
                if(type == 2)
                    adView.addView(new Mrec(ctx, listener));
                else
                    adView.addView(new Banner(ctx, listener));
            }
        }else if(adName.equals("fb")) {
            // For type 2 the Facebook placement comes from the rewarded-id fields rather than the
            // banner-id fields.
            if(type == 2) {
                AdConfig config = AdConfig.getInstance();
                // A non-empty facebookRewardedId takes precedence over the stored rewarded id.
                // Either value is passed through Localizer before use.
                String bannerId = (config.facebookRewardedId == null || config.facebookRewardedId.equals("")) ? Localizer.getInstance().getString(ctx, AppConfig.AdKeys.facebookRewardedId) : Localizer.getInstance().getString(ctx, config.facebookRewardedId);
                // Loading and callback handling for Facebook are passed on to AdManager.loadBanner
                // together with the container and size type.
                AdManager.loadBanner(ctx, adView, type, bannerId, adsListener);
            }else
            {
                AdConfig config = AdConfig.getInstance();
                // A non-empty facebookBannerId takes precedence over the stored banner id.
                String bannerId = (config.facebookBannerId == null || config.facebookBannerId.equals("")) ? Localizer.getInstance().getString(ctx, AppConfig.AdKeys.facebookBannerId) : Localizer.getInstance().getString(ctx, config.facebookBannerId);
                AdManager.loadBanner(ctx, adView, type, bannerId, adsListener);
            }
        }else {
            if(adsListener != null)
                adsListener.onFailed();
        }
    }

    public static void loadNativeAd(final Context ctx, String adNetworkName, final NativeAdCallback adsListener)
    {
        if(adNetworkName == null)
        {
            if(adsListener != null)
                adsListener.onAdFailed();
            return;
        }

        // With no native id, a medium rectangle AdView built from the banner id is handed back in
        // place of a native ad; loadAd is not called on that view in this method.
        if(adNetworkName.equals("am")) {

            String nativeId = AdConfig.getInstance().getNativeId(ctx);

            if(isEmptyString(nativeId)) {

                String bannerId = AdConfig.getInstance().getBannerId(ctx);

                if(isEmptyString(bannerId)) {
                    if ( adsListener != null)
                        adsListener.onAdFailed();
                }else{
                    AdView adView = new AdView(ctx);
                    adView.setAdUnitId(bannerId);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    if (adsListener != null)
                        adsListener.onAdLoaded(adView);
                }

            }else{
                // Success and failure come through two separate listeners:
                // AdmobNativeLoadedListener receives the unified native ad, and
                // AdmobNativeFailListener receives load errors; both forward to the same callback.
                AdLoader.Builder builder = new AdLoader.Builder(ctx, nativeId);
                AdmobNativeLoadedListener loadedListener = new AdmobNativeLoadedListener(adsListener);
                builder.forUnifiedNativeAd(loadedListener);
                AdmobNativeFailListener failListener = new AdmobNativeFailListener(adsListener);
                builder.withAdListener(failListener);

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }else if(adNetworkName.equals("sa"))
        {
            if(AdManager.startAppNativeAd == null )
            {
                Log.v("Unity", "getNativeView null");
                if(adsListener != null)
                    adsListener.onAdFailed();
            } else {
                // Bitmaps are not downloaded automatically; the primary and secondary image sizes
                // are set to 4 and 3.
                NativeAdPreferences prefs = new NativeAdPreferences()
                        .setAutoBitmapDownload(false)
                        .setPrimaryImageSize(4)
                        .setSecondaryImageSize(3);

                AdManager.startAppNativeAd.loadAd(prefs, new StartAppNativeListener(adsListener));
            }
        }else if(adNetworkName.equals("fb")) {
            AdConfig config = AdConfig.getInstance();
            // A non-empty facebookNativeId takes precedence over the stored native id.
            String fbPlacement = (config.facebookNativeId == null || config.facebookNativeId.equals("")) ? Localizer.getInstance().getString(ctx, AppConfig.AdKeys.facebookNativeId) : Localizer.getInstance().getString(ctx, config.facebookNativeId);
            // An empty Facebook placement fails at once instead of creating an ad with no
            // placement.
            if(fbPlacement == null || fbPlacement.equals("")) {

                if (adsListener != null)
                    adsListener.onAdFailed();

            }else{
                NativeAd facebookNativeAd = new NativeAd(ctx, fbPlacement);
                // The listener keeps a reference to the NativeAd so it can hand that object to the
                // callback once it loads.
                FacebookNativeListener fbNativeListener = new FacebookNativeListener(adsListener, facebookNativeAd);
                facebookNativeAd.setAdListener(fbNativeListener);
                facebookNativeAd.loadAd();
            }
        }else{
            if(adsListener != null)
                adsListener.onAdFailed();
        }
    }

    /**
     * onClosed means there is nothing to show (ads hidden, null or unknown network code), while
     * onFailed means the network is known but no ad could be shown now. Several branches also
     * start a load so that a later call can succeed.
     */
    public static void showInterstitial(final Context ctx, final boolean hideAds, final String adNetworkName, final InterstitialCallback adsListener)
    {

        if(hideAds){
            if(adsListener != null)
                adsListener.onClosed();
            return;
        }

        if(adNetworkName == null)
        {
            if(adsListener != null)
                adsListener.onClosed();
            return;
        }

        if(adNetworkName.equals("sa")) {
            if(hideAds) {
                Log.v("Unity", "startapp isHideAds");
                if (adsListener != null)
                    adsListener.onClosed();
                return;
            }

            // Any exception while checking connectivity, such as a null active network when
            // offline, leaves isConnected false, so the "sa" and "am" paths then report onFailed.
            boolean isConnected = false;
            try{
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                isConnected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
            }catch(Exception e){
            }
            if(isConnected) {
                StartAppAd startAppAd = AdManager.startAppAd;
                if (startAppAd != null) {
                    startAppAd.showAd(new StartAppInterstitialListener(adsListener));
                } else {
                    // When no StartApp interstitial object exists, one is requested for a later
                    // call and this call fails immediately.
                    AdManager.loadStartAppInterstitial(ctx);
                    if (adsListener != null)
                        adsListener.onFailed();
                }
            }else {
                if(adsListener != null)
                    adsListener.onFailed();
            }


        }else if(adNetworkName.equals("am")) {

            if (hideAds) {
                if (adsListener != null)
                    adsListener.onClosed();
            } else {

                boolean isConnected = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    isConnected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
                } catch (Exception e) {
                }

                if (isConnected) {

                    if (AdManager.admobInterstitial != null) {
                        // The listener is replaced on every call, so close and failure events go
                        // to the latest caller's callback.
                        AdManager.admobInterstitial.setAdListener(new AdmobInterstitialListener(adsListener));

                        // ask the underlying ad manager whether an ad is ready
                        boolean isLoaded = AdManager.admobInterstitial.isLoaded();

                        if (isLoaded) {
                            AdManager.admobInterstitial.show();
                        } else {
                            if (adsListener != null)
                                adsListener.onFailed();
                            // After reporting failure, a new load is started on the same
                            // interstitial so a later call may find it ready.
                            AdManager.admobInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                    } else {
                        // With no interstitial object yet, one is created and loaded with the
                        // current id, and this call still reports failure.
                        String interstitialId = AdConfig.getInstance().getInterstitialId(ctx);

                        AdManager.loadAdmobInterstitial(ctx, interstitialId);
                        if (adsListener != null)
                            adsListener.onFailed();
                    }
                } else {
                    if (adsListener != null)
                        adsListener.onFailed();
                }
            }
        }else if(adNetworkName.equals("fb")) {
            // Unlike the "sa" and "am" paths, the Facebook path does not check connectivity first.
            if(AdManager.facebookInterstitial != null) {
                AdManager.facebookInterstitial.setAdListener(new FacebookInterstitialListener(adsListener));
                // An invalidated ad reports failure, and this path does not start a reload.
                if(AdManager.facebookInterstitial.isAdInvalidated())
                {
                    if(adsListener != null)
                        adsListener.onFailed();
                }else if(AdManager.facebookInterstitial.isAdLoaded()){
                    AdManager.facebookInterstitial.show();
                }else{
                    if(adsListener != null)
                        adsListener.onFailed();
                }
            }else{
                // As in the "am" path, a missing interstitial is loaded for the next call and this
                // call fails.
                String fbPlacementId = AdConfig.getInstance().getFacebookInterstitialId(ctx);

                AdManager.loadFacebookInterstitial(ctx, fbPlacementId);
                if (adsListener != null)
                    adsListener.onFailed();
            }

        }else{
            if(adsListener != null)
                adsListener.onClosed();
        }
    }

    public static void showBannerAd(Activity activity, ViewGroup adView, int bannerSize)
    {
        // With a configured network list, the first network is tried with an AdChainListener that
        // holds the activity, container and size; otherwise "am" is used with no callback, so the
        // outcome is not reported to anyone.
        if(AdConfig.getInstance().hasNetworks())
            showBanner(activity, adView, bannerSize, false, AdConfig.getInstance().networks.get(0), new AdChainListener(null, adView, activity, bannerSize, false));
        else
            showBanner(activity, adView, bannerSize, false, "am", null);
    }

    /*
     * show interstitial ad
     * param closeListener: after show interstitial ad, process callback
     * */
    public static void showInterstitialAd(Context ctx, CloseListener closeListener)
    {
        // The adapter wraps closeListener for the callback interface; it is used directly in the
        // "am" fallback and is also passed into InterstitialChainCallback in the list case.
        final CloseCallbackAdapter adsListener = new CloseCallbackAdapter(closeListener);
        if(AdConfig.getInstance().hasNetworks())
            showInterstitial(ctx, false, AdConfig.getInstance().networks.get(0), new InterstitialChainCallback(closeListener, ctx, false, adsListener));
        else
            showInterstitial(ctx, false, "am", adsListener);
    }
}
