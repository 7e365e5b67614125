package com.garreza.cam.technology.app.ads.network;

import android.os.Handler;
import android.os.Looper;

import com.garreza.cam.technology.app.ads.model.AdsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Downloads the developer's own ads list. The server is a setting: the app's start sets baseUrl
 * from the string resource my_ads_url.
 */
public class Download {
    public static String baseUrl;

    public interface AdsService {
        @GET("ads.json")
        Call<AdsResponse> getAds();
    }

    public static void downAdsFile(Callback<AdsResponse> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        retrofit.create(AdsService.class).getAds().enqueue(callback);
    }
}
