/*
 * Full-screen player for one video whose path or URL was put into AppConfig.selectedVideoPath
 * before this screen started; VideoAdapter sets it on a tap.
 */
package pro.Universal.watchvideo.dailyearn.Surat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pro.watchvideo.dailyearn.R;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;

/**
 * Plays AppConfig.selectedVideoPath, a file path or a URL, full screen.
 */
public class CreationFullPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.videoView);
        // Gives the user play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        // Read only once here, so changing the static later has no effect on this screen.
        videoView.setVideoPath(AppConfig.selectedVideoPath);
        videoView.start();
    }
}
