/*
 * Fetches a video list with one Retrofit call, get48Video, when the screen is created, and shows
 * it in a two-column grid through VideoAdapter. A missing body or a transport failure shows a
 * NETWORK FAIL toast and leaves the grid empty. Both the on-screen back control and the back key
 * go through StartApp's back handling.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.pro.watchvideo.dailyearn.R;
import com.sdsmdg.tastytoast.TastyToast;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.List;

import pro.Universal.watchvideo.dailyearn.Mumbai.Api.ApiClient;
import pro.Universal.watchvideo.dailyearn.Mumbai.Api.ApiInterface;
import pro.Universal.watchvideo.dailyearn.Mumbai.Api.VideoItem;
import pro.Universal.watchvideo.dailyearn.Mumbai.Api.VideoResponse;
import pro.Universal.watchvideo.dailyearn.Mumbai.adapter.VideoAdapter;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVideoStatus extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Assigned only from a response body, and null until the call returns.
     */
    private List<VideoItem> videoItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_status);
        recyclerView = findViewById(R.id.loveR);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        Call<VideoResponse> call = apiInterface.get48Video();
        // enqueue runs the request off the main thread. Retrofit on Android delivers this callback
        // on the main thread, so the adapter can be set directly.
        call.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // A null body throws at getVideos and ends in the same toast as a transport
                // failure. This also covers HTTP error responses, whose body() is null in
                // Retrofit.
                try {
                    Log.e("Response",String.valueOf(response.body()));
                    videoItems = response.body().getVideos();
                    recyclerView.setAdapter(new VideoAdapter(videoItems, getApplicationContext()));
                }catch (Exception e){
                    TastyToast.makeText(getApplicationContext(), "NETWORK FAIL", 0, 3).show();
                }

            }
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                TastyToast.makeText(getApplicationContext(), "NETWORK FAIL", 0, 3).show();
            }
        });
        AdBanners.showNativeBanner(this,(RelativeLayout)findViewById(R.id.NativeBannerAdContainer));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // StartAppAd.onBackPressed runs first. Unlike MyWallet, it is not wrapped in try/catch, so
        // an exception there stops super.onBackPressed from running.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
