/*
 * Acts as the second step screen, repeating Demo's Facebook SDK setup and showing a native banner
 * ad in its container; pressing back finishes this activity and every one below it in the task.
 */
package pro.Universal.watchvideo.dailyearn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.pro.watchvideo.dailyearn.R;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;

public class Demotwo extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demotwo);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);

        AdBanners.showNativeBanner(this,(RelativeLayout)findViewById(R.id.NativeBannerAdContainer));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();

    }
}
