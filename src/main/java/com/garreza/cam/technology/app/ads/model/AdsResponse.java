package com.garreza.cam.technology.app.ads.model;

import java.util.ArrayList;

/**
 * The "my ads" file: {"arrayAds": [ {appName, packageName, description, iconLink, coverLink, actionText}, ... ]}.
 */
public class AdsResponse {
    public ArrayList<Ads> arrayAds;

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
