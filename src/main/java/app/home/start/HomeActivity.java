/*
 * Builds the home screen for a StartHomeActivity held in host, so every view lookup, fragment
 * transaction and listener goes through host rather than through this object. setupViews sets the
 * layout and wires each button to a click class that reads host back from this wrapper. It then
 * fills the top ad slot according to the ad setting and connectivity, and builds a slider of image
 * pages with an optional leading ad page. setupViews dereferences host, so it needs an instance
 * made with the one-argument constructor.
 */
package app.home.start;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import ads.mediation.listeners.AdConfig;
import common.utils.app.AppUtils;
import app.ads.fragment.AdsFragment;
import app.editor.listeners.ImageFragment;
import app.camera.photo.studio.ui.home.adapter.SliderAdapter;

import java.util.ArrayList;

public class HomeActivity extends StartHomeActivity implements ImageFragment.ImageClickCallback {
    /**
     * This is the activity that actually owns the screen; it is null when the no-argument
     * constructor is used.
     */
    public StartHomeActivity host;
    public ViewPager viewPager;
    public WormDotsIndicator wormDotsIndicator;

    public HomeActivity() {
    }

    public HomeActivity(StartHomeActivity host) {
        this.host = host;
    }

    public void setupViews(Bundle bundle) {
        // The layout must be set before any findViewById below, or those lookups return null.
        this.host.setContentView(R.layout.activity_home_4);
        this.host.findViewById(R.id.btn_feature).setOnClickListener(new FeatureClick(this));
        StartHomeActivity start = this.host;
        // When ads are disabled, the top slot is hidden and no top ad fragment is committed.
        if (!AppUtils.isAdEnabled()) {
            start.findViewById(R.id.container_my_ads).setVisibility(View.GONE);
        } else {
            AdsFragment topAdsFragment = new AdsFragment();
            topAdsFragment.layoutResId = R.layout.ads_fragment;
            topAdsFragment.fixedAspectRatio = true;
            View adsContainer = start.findViewById(R.id.container_my_ads);
            View placeholder = start.findViewById(0);
            // The ad slot is only shown while online
            if (AppUtils.isOnline(start)) {
                if (adsContainer != null) {
                    adsContainer.setVisibility(View.VISIBLE);
                }
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                topAdsFragment.downloadAds = true;
                FragmentManager fragmentManager = start.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace swaps out whatever fragment the container already holds, so a repeated
                // setup leaves a single top ad rather than stacking them.
                transaction.replace(R.id.container_my_ads, topAdsFragment, null);
                transaction.commit();
            } else {
                if (adsContainer != null) {
                    adsContainer.setVisibility(View.GONE);
                }
                if (placeholder != null) {
                    placeholder.setVisibility(View.VISIBLE);
                }
            }
        }
        this.host.findViewById(R.id.btn_camera).setOnClickListener(new CameraClick(this));
        this.host.findViewById(R.id.btn_album).setOnClickListener(new AlbumClick(this));
        this.host.findViewById(R.id.btn_more_app).setOnClickListener(new MoreAppsClick(this));
        this.host.findViewById(R.id.btn_policy).setOnClickListener(new PolicyClick(this));
        // Both banners open the gallery picker behind an ad; only their request codes, 211 and
        // 2042, differ.
        this.host.findViewById(R.id.btn_banner_1).setOnClickListener(new TiltShiftClick(this));
        this.host.findViewById(R.id.btn_banner_2).setOnClickListener(new EffectClick(this));
        this.viewPager = this.host.findViewById(R.id.vpg_slider);
        this.wormDotsIndicator = this.host.findViewById(R.id.wdi_slider);
        // Three image pages follow, each reporting clicks back to this object through
        // clickListener.
        ArrayList<Fragment> arrayList = new ArrayList<>();
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.clickListener = this;
        imageFragment.imv = R.drawable.b1;
        arrayList.add(imageFragment);
        ImageFragment imageFragment2 = new ImageFragment();
        imageFragment2.clickListener = this;
        imageFragment2.imv = R.drawable.b2;
        arrayList.add(imageFragment2);
        ImageFragment imageFragment3 = new ImageFragment();
        imageFragment3.clickListener = this;
        imageFragment3.imv = R.drawable.b3;
        arrayList.add(imageFragment3);
        // The ad page is added only when ads are enabled and the native id is non-null and
        // non-empty; inserted at index 0, it becomes the first page, giving four pages instead of
        // three.
        if (AppUtils.isAdEnabled()) {
            String nativeId = AdConfig.getInstance().getNativeId(this.host);
            if (nativeId != null && !nativeId.equals("")) {
                AdsFragment adsFragment = new AdsFragment();
                adsFragment.layoutResId = R.layout.ads_fragment;
                adsFragment.fixedAspectRatio = false;
                arrayList.add(0, adsFragment);
            }
        }
        // The adapter shows the list in the order built: the ad page if present, then b1, b2 and
        // b3.
        SliderAdapter sliderAdapter = new SliderAdapter(this.host.getSupportFragmentManager());
        sliderAdapter.listFragment = arrayList;
        this.viewPager.setAdapter(sliderAdapter);
        this.wormDotsIndicator.setViewPager(this.viewPager);
    }
}
