/*
 * Fetches the video list from the API asynchronously and plays it in order in one VideoView. The
 * Retrofit callback starts index 0, and each completion starts the next index until the last. The
 * field current is the cursor shared by play and the completion listener. Any failure, whether
 * transport or parsing, shows one toast.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.pro.watchvideo.dailyearn.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import pro.Universal.watchvideo.dailyearn.Mumbai.Api.ApiClient;
import pro.Universal.watchvideo.dailyearn.Mumbai.Api.ApiInterface;
import pro.Universal.watchvideo.dailyearn.Mumbai.Api.VideoItem;
import pro.Universal.watchvideo.dailyearn.Mumbai.Api.VideoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the API's videos one after another: the next starts when one completes.
 */
public class VideoWatch extends AppCompatActivity {
    private VideoView videoView;
    private List<VideoItem> videos;
    /**
     * Index of the video now playing; only play sets it.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops after the last video: with 3 videos, completion at index 2 plays nothing.
                // videos is always set here, because play runs only from the callback.
                if (current + 1 < videos.size()) {
                    play(current + 1);
                }
            }
        });
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        apiInterface.get48Video().enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                try {
                    // On an HTTP error status Retrofit's body() is null, so this throws and is
                    // caught below. A missing videos key gives null and fails at isEmpty.
                    videos = response.body().getVideos();
                    if (!videos.isEmpty()) {
                        play(0);
                    }
                } catch (Exception e) {
                    // A bad body is reported like a network failure.
                    networkFail();
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                networkFail();
            }
        });
    }

    /**
     * Loads the URL at index into the same VideoView and starts it; the index must lie within
     * videos.
     */
    private void play(int index) {
        current = index;
        videoView.setVideoPath(videos.get(index).getUrl());
        videoView.start();
    }

    private void networkFail() {
        TastyToast.makeText(getApplicationContext(), "NETWORK FAIL", 0, 3).show();
    }
}
