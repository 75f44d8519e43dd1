/*
 * Builds a Retrofit that resolves request paths against AppConfig.apiBaseUrl and parses JSON
 * bodies with Gson; each call builds a new instance and reads the URL afresh.
 */
package pro.Universal.watchvideo.dailyearn.Mumbai.Api;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the video API at AppConfig.apiBaseUrl.
 */
public class ApiClient {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
