/*
 * Menu screen that starts the StartApp and Facebook SDKs, fills banner and native ad slots, and
 * opens one of three screens from its buttons. Each button builds an explicit intent, passes it to
 * InterstitialHelper.startActivityWithAd with the flags true and false, plays a click effect on
 * the pressed view and sets a custom transition. AdGate is created here but not used by this
 * class.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.pro.watchvideo.dailyearn.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import pro.Universal.watchvideo.dailyearn.Download;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.InterstitialHelper;
import pro.Universal.watchvideo.dailyearn.PlaceCom.NativeAdLoader;
import pro.Universal.watchvideo.dailyearn.newEarn.ClickEffect;

public class Skim extends AppCompatActivity {
    InterstitialHelper navigator;
    AdGate adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up before the layout is inflated and before any ad view is created.
        StartAppSDK.init(this, AppConfig.startAppId, true);
        setContentView(R.layout.activity_skim);
        navigator = new InterstitialHelper(this);
        adManager = new AdGate(this);
        // The Facebook SDK is initialized with the application context before
        // AppEventsLogger.activateApp uses it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Registers the configured test device id with the Facebook ad network before any banner
        // request below.
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);
        AdBanners.showBanner(this, findViewById(R.id.BannerAdContainer));
        FrameLayout nativeAd = findViewById(R.id.NativeContainar);
        // The loader is built and dropped at once, so everything it does for the native slot
        // starts in its constructor.
        new NativeAdLoader(this, nativeAd);


        findViewById(R.id.NewVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Skim.this, NewVideoStatus.class);
                // overridePendingTransition only affects a transition already requested by
                // startActivity or finish, so it stays after startActivityWithAd.
                navigator.startActivityWithAd(Skim.this, intent, true, false);
                ClickEffect.playClickEffect(view);
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            }
        });
        // Same navigation steps as the NewVideo button, targeting VideoWatch.
        findViewById(R.id.WatchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Skim.this, VideoWatch.class);
                navigator.startActivityWithAd(Skim.this, intent, true, false);
                ClickEffect.playClickEffect(view);
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            }
        });
        // Same navigation steps again, targeting the Download screen.
        findViewById(R.id.downloadVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Skim.this, Download.class);
                navigator.startActivityWithAd(Skim.this, intent, true, false);
                ClickEffect.playClickEffect(view);
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            }
        });

    }
}
