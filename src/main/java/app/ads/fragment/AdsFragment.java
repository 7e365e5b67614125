/*
 * Hosts an ad slot that shows either a network ad or one of the app's own downloaded ads.
 * onCreateView inflates the layout and stores its containers in public fields that AdLoadListener
 * and AdsResponseCallback write to. It optionally fixes the media area's height, then starts one
 * of two loads: a download of the app's ad list when downloadAds is set, or a native ad request
 * through AdHelper. The configuration fields are read in onCreateView, so they must be set before
 * the view is created. bindAds renders one downloaded Ads entry into the same views.
 */
package app.ads.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.ads.model.Ads;
import com.garreza.cam.technology.app.ads.network.Download;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;

import ads.mediation.AdHelper;
import ads.mediation.listeners.AdConfig;
import ads.mediation.listeners.NativeChainCallback;

import com.bumptech.glide.Glide;

/**
 * Fragment that loads and shows native or banner ads.
 */
public class AdsFragment extends BaseAdsFragment {
    /**
     * Captured in onCreate, before onCreateView starts any load, so the callbacks can use it for
     * the package name and for AdChoicesView.
     */
    public FragmentActivity hostActivity;
    public View nativeAdsContainer;
    public FrameLayout bannerContainer;
    public View rootView;
    public MediaView mediaView;
    public UnifiedNativeAdView unifiedAdView;
    /**
     * Options read in onCreateView: downloadAds skips ad networks and fixedAspectRatio sizes the
     * media area. layoutResId 0 picks the default ads_fragment layout, and backgroundColor 0 keeps
     * the layout's own background, so Color.TRANSPARENT, whose value is 0, also leaves it
     * unchanged.
     */
    public boolean downloadAds = false;
    public boolean fixedAspectRatio = false;
    public int layoutResId = 0;
    public int backgroundColor = 0;

    /**
     * Called from AdsResponseCallback after the download replies, so the view fields set in
     * onCreateView must still hold this fragment's views.
     */
    public void bindAds(final Ads ads) {
        // The download may finish after the fragment has left its activity.
        if (!isAdded()) return;
        nativeAdsContainer.setVisibility(View.VISIBLE);

        // Create native UI using the ad metadata.
        RoundedImageView nativeAdIcon = rootView.findViewById(R.id.ad_app_icon);

        TextView nativeAdTitle = rootView.findViewById(R.id.ad_headline);
        TextView nativeAdBody = rootView.findViewById(R.id.ad_body);
        ImageView coverImage = rootView.findViewById(R.id.imvCover);
        Button nativeAdCallToAction = rootView.findViewById(R.id.ad_call_to_action);
        // A non-clickable button lets its touches fall through to rootView, whose AdClickListener
        // set at the end handles them, so the whole card acts as one click target.
        nativeAdCallToAction.setClickable(false);
        View adverView = rootView.findViewById(R.id.advertiserView);
        if (adverView != null)
            adverView.setVisibility(View.GONE);

        nativeAdIcon.setBackgroundColor(Color.TRANSPARENT);

        TextView sponsoredLabel = rootView.findViewById(R.id.ad_sponsor);

        // Download and display the ad icon.
        Glide.with(getContext())
                .load(ads.getIconLink())
                .into(nativeAdIcon);
        // Glide loads both images asynchronously into their views. The cover is center-cropped to
        // fill its frame, while the icon keeps the view's own scaling.
        Glide.with(getContext())
                .load(ads.getCoverLink())
                .centerCrop()
                .into(coverImage);

        // Set the Text.
        nativeAdTitle.setText(ads.getAppName());
        nativeAdBody.setText(ads.getDescription());
        nativeAdCallToAction.setText(ads.getActionText());
        coverImage.setVisibility(View.VISIBLE);
        sponsoredLabel.setVisibility(View.VISIBLE);

        // Handle clicks on the whole ad view.
        rootView.setOnClickListener(new AdClickListener(AdsFragment.this, ads));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = layoutResId == 0 ?
                inflater.inflate(R.layout.ads_fragment, container, false) : inflater.inflate(layoutResId, container, false);
        this.nativeAdsContainer = view.findViewById(R.id.fmlNativeAds);
        this.bannerContainer = view.findViewById(R.id.bannerAds);
        this.rootView = view.findViewById(R.id.rootView);
        this.unifiedAdView = view.findViewById(R.id.tnaRoot);
        // Searched within rootView rather than the whole layout, so native_ad_media must be a
        // descendant of rootView.
        this.mediaView = rootView.findViewById(R.id.native_ad_media);
        if (backgroundColor != 0)
            rootView.setBackgroundColor(backgroundColor);
        RelativeLayout rltMedia = view.findViewById(R.id.rlt_ads_home_mediaview);
        if (rltMedia != null && fixedAspectRatio) {
            // Keep the media area at 16:9 of the screen width minus side margins.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: widthPixels 1080 and a margin of 24px give (1080 - 48) * 9 / 16 = 580.5,
            // which the int cast below truncates to 580.
            float mediaHeight = (displayMetrics.widthPixels - 2 * getResources().getDimension(R.dimen.margin_left_ads)) * 9 / 16;
            ViewGroup.LayoutParams params = rltMedia.getLayoutParams();
            params.height = (int) mediaHeight;
            rltMedia.setLayoutParams(params);
        }

        // The download path returns early, so no network request is made and no AdLoadListener is
        // created.
        if (downloadAds) {
            Download.downAdsFile(new AdsResponseCallback(this));
            return view;
        }

        Context context = getContext();
        AdLoadListener adLoadListener = new AdLoadListener(this);
        // With configured networks, only the first one is requested and NativeChainCallback wraps
        // the listener. Otherwise the fixed key "am" is requested with the listener directly.
        if (AdConfig.getInstance().hasNetworks()) {
            AdHelper.loadNativeAd(context, AdConfig.getInstance().networks.get(0), new NativeChainCallback(adLoadListener, context));
        } else {
            AdHelper.loadNativeAd(context, "am", adLoadListener);
        }
        return view;
    }
}
