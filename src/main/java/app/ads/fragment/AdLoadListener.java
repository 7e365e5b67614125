/*
 * Takes the result of a native ad load and shows it in the AdsFragment whose views it holds.
 * onAdLoaded branches on the runtime type of the loaded object. A Google AdView is placed in the
 * banner container and then requested. A Google UnifiedNativeAd has its assets bound into the
 * fragment's UnifiedNativeAdView, and a Facebook NativeAd is bound to the same layout views and
 * registered for clicks. Each branch first sets which of the banner container, native container
 * and Facebook media view is visible. onAdFailed falls back to downloading the app's own ad list,
 * which AdsResponseCallback then binds.
 */
package app.ads.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.ads.network.Download;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;

import ads.mediation.listeners.NativeAdCallback;

import java.util.ArrayList;

public class AdLoadListener implements NativeAdCallback {
    /**
     * Source of the containers, root view and host activity that each branch writes to. Its view
     * fields must already be assigned when a callback arrives; AdsFragment assigns them in
     * onCreateView before starting the load.
     */
    public final AdsFragment fragment;

    public AdLoadListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(Object nativeAd) {
        // A null result, or an object of none of the three handled types, leaves every view
        // untouched.
        if (nativeAd != null) {
            if (nativeAd instanceof AdView) {
                AdView adView = (AdView) nativeAd;
                // A View can have only one parent, so an AdView still attached elsewhere is
                // detached first; addView would otherwise throw IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                fragment.bannerContainer.setVisibility(View.VISIBLE);
                fragment.nativeAdsContainer.setVisibility(View.GONE);
                fragment.mediaView.setVisibility(View.GONE);
                fragment.bannerContainer.addView(adView);

                // The banner is requested only after it sits in the container, with a default
                // request that carries no extra options.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (nativeAd instanceof UnifiedNativeAd) {
                // The SDK's own media view in the layout shows AdMob media, so the Facebook
                // MediaView is hidden here.
                fragment.bannerContainer.setVisibility(View.GONE);
                fragment.nativeAdsContainer.setVisibility(View.VISIBLE);
                fragment.mediaView.setVisibility(View.GONE);
                // Admob native ads
                UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) nativeAd;
                // Headline, body, call-to-action and icon are looked up from rootView, while
                // price, store, stars and advertiser are looked up inside unifiedAdView, so those
                // four must lie within the tnaRoot view.
                UnifiedNativeAdView unifiedAdView = fragment.unifiedAdView;
                View rootView = fragment.rootView;

                VideoController vc = unifiedNativeAd.getVideoController();
                // VideoCallback.onVideoEnd() is empty, so video lifecycle events are received but ignored.
                vc.setVideoLifecycleCallbacks(new VideoCallback(fragment));
                // Bind media thumbnail
                MediaView mediaView = rootView.findViewById(R.id.ad_media);
                unifiedAdView.setMediaView(mediaView);
                // Each ImageView the SDK adds into the media view is switched to CENTER_CROP, so
                // still images fill the media area.
                mediaView.setOnHierarchyChangeListener(new ImageScaleListener(fragment));

                // Map all the views to their corresponding parent in the ad view added.
                unifiedAdView.setHeadlineView(rootView.findViewById(R.id.ad_headline));
                unifiedAdView.setBodyView(rootView.findViewById(R.id.ad_body));
                unifiedAdView.setCallToActionView(rootView.findViewById(R.id.ad_call_to_action));
                unifiedAdView.setIconView(rootView.findViewById(R.id.ad_app_icon));
                unifiedAdView.setPriceView(unifiedAdView.findViewById(R.id.ad_price));
                unifiedAdView.setStoreView(unifiedAdView.findViewById(R.id.ad_store));
                unifiedAdView.setStarRatingView(unifiedAdView.findViewById(R.id.ad_stars));
                unifiedAdView.setAdvertiserView(unifiedAdView.findViewById(R.id.ad_advertiser));

                // Bind the ad property to views.
                ((TextView) unifiedAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) unifiedAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) unifiedAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // The icon view was just assigned, so a missing icon only hides it. The later
                // asset views are null-checked first because findViewById returns null when the
                // layout lacks that id.
                if (unifiedNativeAd.getIcon() == null) {
                    unifiedAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    unifiedAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedAdView.getPriceView() != null) {
                    if (unifiedNativeAd.getPrice() == null) {
                        unifiedAdView.getPriceView().setVisibility(View.GONE);
                    } else {
                        unifiedAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }
                }

                if (unifiedAdView.getStoreView() != null) {
                    if (unifiedNativeAd.getStore() == null) {
                        unifiedAdView.getStoreView().setVisibility(View.GONE);
                    } else {
                        unifiedAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedAdView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }
                }

                if (unifiedAdView.getStarRatingView() != null) {
                    // getStarRating gives a Double that is narrowed to float for the RatingBar, so
                    // 4.5 stays 4.5.
                    if (unifiedNativeAd.getStarRating() == null) {
                        unifiedAdView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) unifiedAdView.getStarRatingView())
                                .setRating(unifiedNativeAd.getStarRating().floatValue());
                        unifiedAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                }

                if (unifiedAdView.getAdvertiserView() != null) {
                    if (unifiedNativeAd.getAdvertiser() == null) {
                        unifiedAdView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) unifiedAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                }

                // Associate the Native ad view with the native ad object. This is
                // required to make the ad clickable.
                unifiedAdView.setNativeAd(unifiedNativeAd);
            } else if (nativeAd instanceof NativeAd) {
                fragment.bannerContainer.setVisibility(View.GONE);
                fragment.nativeAdsContainer.setVisibility(View.VISIBLE);
                // Unlike the AdMob branch, the Facebook MediaView is shown, while the layout's
                // ad_media view, cover image and stars are hidden further down.
                fragment.mediaView.setVisibility(View.VISIBLE);

                // FAN ads
                NativeAd ads = (NativeAd) nativeAd;
                View view = fragment.rootView;

                // Create native UI using the ad metadata.
                MediaView nativeAdMedia = view.findViewById(R.id.ad_media);
                RoundedImageView nativeAdIcon = view.findViewById(R.id.ad_app_icon);
                TextView nativeAdTitle = view.findViewById(R.id.ad_headline);
                TextView nativeAdBody = view.findViewById(R.id.ad_body);
                TextView sponsoredLabel = view.findViewById(R.id.ad_sponsor);
                View star = view.findViewById(R.id.ad_stars);
                Button nativeAdCallToAction = view.findViewById(R.id.ad_call_to_action);

                // The AdChoices container is made visible only in this branch.
                LinearLayout ln = view.findViewById(R.id.ad_choices_container);
                ln.setVisibility(View.VISIBLE);
                // For Facebook ads the headline view carries the advertiser name, and this
                // advertiser view carries the social context text.
                TextView txtAdvertiser = view.findViewById(R.id.ad_advertiser);
                ImageView imv = view.findViewById(R.id.imvCover);

                // Set the Text.
                nativeAdTitle.setText(ads.getAdvertiserName());
                nativeAdBody.setText(ads.getAdBodyText());
                nativeAdIcon.setBackgroundColor(Color.TRANSPARENT);
                // Views that trigger the ad's click: icon, title and media always, and the
                // call-to-action only when the layout has one.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdTitle);
                clickableViews.add(fragment.mediaView);

                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action. Its text is still set and it is still
                // registered as clickable.
                if (nativeAdCallToAction != null) {
                    if (ads.hasCallToAction()) {
                        nativeAdCallToAction.setVisibility(View.VISIBLE);
                    } else {
                        nativeAdCallToAction.setVisibility(View.INVISIBLE);
                    }
                    nativeAdCallToAction.setText(ads.getAdCallToAction());
                    clickableViews.add(nativeAdCallToAction);
                }

                sponsoredLabel.setText(ads.getSponsoredTranslation());
                // The container is emptied first so that repeated loads into the same fragment do
                // not stack AdChoices icons.
                ln.removeAllViews();
                // The view needs a Context, taken from the hostActivity that the fragment captured
                // in onCreate, and it is inserted at index 0 of the emptied container.
                AdChoicesView adChoicesView = new AdChoicesView(fragment.hostActivity, ads, true);
                ln.addView(adChoicesView, 0);

                txtAdvertiser.setText(ads.getAdSocialContext());
                nativeAdMedia.setVisibility(View.GONE);
                imv.setVisibility(View.GONE);
                sponsoredLabel.setVisibility(View.VISIBLE);
                star.setVisibility(View.GONE);
                // Register the clickable views for interaction.
                ads.registerViewForInteraction(
                        fragment.nativeAdsContainer, fragment.mediaView, nativeAdIcon, clickableViews);
            }
        }
    }

    /**
     * Runs when no network ad loaded. The download result reaches AdsResponseCallback, which hands
     * one ad to bindAds, or hides the native container if the request fails.
     */
    @Override
    public void onAdFailed() {
        // if no network ad can be loaded, download the app's own ads and show them.
        Download.downAdsFile(new AdsResponseCallback(fragment));
    }
}
