/*
 * Declares one GET of the relative path videos, parsed by Gson into a VideoResponse.
 */
package pro.Universal.watchvideo.dailyearn.Mumbai.Api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("videos")
    Call<VideoResponse> get48Video();
}
