/*
 * Acts as a splash screen that initialises the StartApp and Facebook SDKs, then after one second
 * either opens Main straight away when AdGate reports no connection, or runs an interstitial
 * waterfall. The waterfall tries Facebook first, falls back to AdMob on a Facebook error, and
 * falls back to StartApp when AdMob fails to load. Each tier moves on to Main only from its own
 * close, hide, not-displayed or failure callback. The ad objects are held in fields so the SDK
 * callbacks can reach them. connectionChecker and context must be set in onCreate before the
 * delayed check runs.
 */
package pro.Universal.watchvideo.dailyearn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.pro.watchvideo.dailyearn.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.newEarn.Gujarat.Main;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Created with this activity when the instance is constructed; showStartAppAd reuses it for
     * both loading and showing, the last tier of the waterfall.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate connectionChecker;
    InterstitialAd fbInterstitial;
    //variable for ad mob interstitial
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    AppCompatActivity context ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, AppConfig.startAppId, true);
        setContentView(R.layout.activity_splash);
        // Turns off StartApp's own splash ad and automatic interstitials, so StartApp shows an ad
        // only when showStartAppAd asks for one.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);
        // Must be assigned before scheduleAdCheck, because the delayed runnable reads
        // connectionChecker.
        connectionChecker=new pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate(this);
        context = this ;
        scheduleAdCheck();
    }
    private void scheduleAdCheck() {
        // The Handler is bound to the main looper of onCreate, so the ad calls and the activity
        // start below run on the UI thread after a 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(connectionChecker.isConnected()){
                    showFacebookAd();
                }else{
                    openMainActivity();
                }

            }
        }, 1000);
    }
    //loading interstitial
    private void showFacebookAd() {

        // Uses the context field, which onCreate set to this activity before the check was
        // scheduled.
        fbInterstitial = new InterstitialAd(context, AppConfig.facebookInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                openMainActivity();

            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB",""+adError.getErrorMessage());
                // A Facebook failure hands over to the AdMob tier; on success the flow waits for
                // onInterstitialDismissed instead.
                loadAdMobAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, so the user sees it before Main opens on dismissal.
                fbInterstitial.show();
                Log.e("FB", "Add Loaded");

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        fbInterstitial.loadAd();
    }
    public void loadAdMobAd(){
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialUnitId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AdRequest adRequests = new AdRequest.Builder().addTestDevice(AppConfig.adMobTestDeviceId).build();
        adMobInterstitial.loadAd(adRequests);
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                openMainActivity();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // AdMob load failure passes control to the StartApp tier, which has its own path
                // to Main.
                showStartAppAd();
                Log.e("AM", "Add Error"+errorCode);
                // Show Startapp Add
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


                Log.e("AM", "Add Loaded");
                // Shows only after the load callback, and showAdMobAd checks isLoaded again before
                // calling show.
                showAdMobAd();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        adMobInterstitial.loadAd(adRequests);
    }
    public void showAdMobAd(){
        try {
            // show is reached only when isLoaded returns true; any exception from this block is
            // caught and ignored.
            if (adMobInterstitial.isLoaded()){
                adMobInterstitial.show();

            }
        } catch (Exception ex) {

        }
    }
    public void showStartAppAd(){

        // Loads first and shows only inside onReceiveAd; every outcome of the load or display,
        // except a click, leads to openMainActivity.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onReceiveAd");
                // showAd waits for onReceiveAd, since an ad that is still loading is not displayed.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        openMainActivity();
                    }
                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                        // A received ad that is not displayed still moves on to Main, so the user
                        // is not left on the splash.
                        openMainActivity();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                openMainActivity();

            }
        });
    }


    /**
     * The splash is not finished here, so it stays below Main in the back stack.
     */
    private void openMainActivity(){
        startActivity(new Intent(this, Main.class));

    }
}
