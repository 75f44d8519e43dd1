/*
 * Acts as the first step screen: it sets the Facebook app id, initialises the SDK, registers a
 * test device, and fills a banner and a native ad container. Tapping the step-one layout opens
 * Demotwo and finishes this screen, while back closes the whole task.
 */
package pro.Universal.watchvideo.dailyearn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.pro.watchvideo.dailyearn.R;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.NativeAdLoader;

public class Demo extends AppCompatActivity {

    LinearLayout stepOneLayout ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // The app id is set before sdkInitialize so the SDK starts with the configured id.
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);

        // The AdGate instance is not kept; only its construction with this activity happens here.
        new pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate(this);

        stepOneLayout = findViewById(R.id.stepone);
        stepOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Demo.this,Demotwo.class);
                startActivity(i);
                // Finishing removes Demo from the back stack, so it is not there to return to from
                // Demotwo.
                finish();

            }
        });

            AdBanners.showBanner(this,(RelativeLayout)findViewById(R.id.BannerAdContainer));

        FrameLayout frameLayout = findViewById(R.id.NativeContainar);
        new NativeAdLoader(this,frameLayout);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes every activity below this one in the task, so back leaves
        // the app.
        finishAffinity();
    }
}
