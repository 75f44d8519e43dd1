/*
 * Runs a daily spin-the-wheel screen that keeps a spin quota and a coin total in PrefManager under
 * "daily_limit" and "reward_coins", mirrored in the dailyLimit and rewardCoins fields and two text
 * views. When the device is online and the quota is above zero, the play button starts the wheel
 * toward a random item. When the wheel reports its stop, an interstitial is shown: a loaded
 * Facebook ad first, then a loaded AdMob ad, then StartApp. Every close path of that ad ends in
 * grantReward. The extra-spin button opens a dialog whose button runs the same ad chain for two
 * more spins, and the shared adRequestType field, set just before each ad is shown, tells
 * grantReward which reward to pay.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pro.watchvideo.dailyearn.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PrefManager;
import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;
import pro.Universal.watchvideo.dailyearn.newEarn.ClickEffect;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinAndWin extends BaseEarnActivity {

    LuckyWheelView luckyWheel;
    ImageView backButton,getExtraSpinButton;
    PrefManager prefs;
    AdGate adGate;
    LinearLayout playButton;
    TextView quotaText,coinText;
    /**
     * Replaced by each showResultDialog call; the dialog's button listeners dismiss through this
     * field, so they act on the most recently built dialog.
     */
    Dialog resultDialog;
    PrefManager earnHelper;
    /**
     * Spins left: reloaded from "daily_limit" on create and on each play tap, lowered by one per
     * paid-out spin, raised by two per extra-spin ad, and written back each time it changes.
     */
    int dailyLimit = 0;
    List<LuckyItem> wheelItems = new ArrayList<>();
    /**
     * One-based position of the item the wheel stopped on (stop index + 1); the initial 0 makes
     * grantReward fall back to the first item.
     */
    int selectedIndex;
    int rewardCoins = 0;
    InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Click sound started on the play and extra-spin taps; released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    // 1: ad watched for extra spins, 2: ad shown after a spin to grant its coins
    int adRequestType = 0;
    StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_and_win);
        earnHelper = new PrefManager(this);

        mediaPlayer = MediaPlayer.create(this, R.raw.click);

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        adGate = new AdGate(this);
        prefs = new PrefManager(this);
        quotaText = (TextView) findViewById(R.id.spin_quota);
        coinText = (TextView) findViewById(R.id.coin_txt);
        luckyWheel = (LuckyWheelView) findViewById(R.id.luckyWheel);
        luckyWheel.setLuckyWheelTextColor(getResources().getColor(R.color.white));
        playButton = (LinearLayout) findViewById(R.id.play);
        backButton = (ImageView) findViewById(R.id.back);
        getExtraSpinButton = (ImageView) findViewById(R.id.get_extra_spin);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        getExtraSpinButton.startAnimation(anim);

        // When checkDate("spin_date") reports false, "daily_limit" is set to 10 before it is read,
        // so the quota shows 10; the coin total is read the same way in both branches.
        if (checkDate("spin_date")){
            dailyLimit = prefs.getInt("daily_limit",0);
            rewardCoins = prefs.getInt("reward_coins",0);
            quotaText.setText(String.valueOf(dailyLimit));
            coinText.setText(String.valueOf(rewardCoins));
        }
        else {
            prefs.putInt2("daily_limit",10);
            dailyLimit = prefs.getInt("daily_limit",0);
            rewardCoins = prefs.getInt("reward_coins",0);
            quotaText.setText(String.valueOf(dailyLimit));
            coinText.setText(String.valueOf(rewardCoins));
        }

        getExtraSpinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.start();
                // Passing true builds the watch-ad variant of the dialog; the ad itself only
                // starts from that dialog's button.
                showResultDialog(true);
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.start();
                ClickEffect.playClickEffect(v);
                // Without a connection only a toast appears: no spin starts and the quota is
                // unchanged.
                if(adGate.isConnected()){

                // Re-read from preferences so that the stored value, including one written by
                // grantReward, gates this spin.
                dailyLimit = prefs.getInt("daily_limit",0);

                if(checkDate("daily_limit_date")) {
                    // A positive quota starts the wheel; at zero the sorry dialog is shown
                    // instead. Nothing is spent here, because the quota is only lowered in
                    // grantReward after the ad.
                    if (dailyLimit > 0) {
                        int index = getRandomIndex();
                        luckyWheel.startLuckyWheelWithTargetIndex(index);
                    } else {
                        showResultDialog(false);
                    }
                }
                else {
                    // When checkDate("daily_limit_date") reports false, this tap only resets the
                    // stored quota to 10; no spin starts, and the field and label keep their old
                    // values.
                    prefs.putInt2("daily_limit",10);
                }
                }else
                    Toast.makeText(SpinAndWin.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            }
        });

        // The ten items carry, in order, the labels 5, 10, 15, 20, 25, 30, 50, 75, 100 and 150.
        // grantReward parses the label with Integer.parseInt, so each label must stay a plain
        // integer string.
        LuckyItem item1 = new LuckyItem();
        item1.a = "5";
        item1.c = R.drawable.ic_coin;
        item1.d = getResources().getColor(R.color.spin_color_1);
        wheelItems.add(item1);

        LuckyItem item2 = new LuckyItem();
        item2.a = "10";
        item2.c = R.drawable.ic_coin;
        item2.d = getResources().getColor(R.color.spin_color_2);
        wheelItems.add(item2);

        LuckyItem item3 = new LuckyItem();
        item3.a = "15";
        item3.c = R.drawable.ic_coin;
        item3.d = getResources().getColor(R.color.spin_color_3);
        wheelItems.add(item3);

        LuckyItem item4 = new LuckyItem();
        item4.a = "20";
        item4.c = R.drawable.ic_coin;
        item4.d = getResources().getColor(R.color.spin_color_4);
        wheelItems.add(item4);

        LuckyItem item5 = new LuckyItem();
        item5.a = "25";
        item5.c = R.drawable.ic_coin;
        item5.d = getResources().getColor(R.color.spin_color_5);
        wheelItems.add(item5);

        LuckyItem item6 = new LuckyItem();
        item6.a = "30";
        item6.c = R.drawable.ic_coin;
        item6.d = getResources().getColor(R.color.spin_color_6);
        wheelItems.add(item6);

        LuckyItem item7 = new LuckyItem();
        item7.a = "50";
        item7.c = R.drawable.ic_coin;
        item7.d = getResources().getColor(R.color.spin_color_7);
        wheelItems.add(item7);

        LuckyItem item8 = new LuckyItem();
        item8.a = "75";
        item8.c = R.drawable.ic_coin;
        item8.d = getResources().getColor(R.color.spin_color_8);
        wheelItems.add(item8);

        LuckyItem item9 = new LuckyItem();
        item9.a = "100";
        item9.c = R.drawable.ic_coin;
        item9.d = getResources().getColor(R.color.spin_color_9);
        wheelItems.add(item9);

        LuckyItem item10 = new LuckyItem();
        item10.a = "150";
        item10.c = R.drawable.ic_coin;
        item10.d = getResources().getColor(R.color.spin_color_10);
        wheelItems.add(item10);

        luckyWheel.setData(wheelItems);
        // getRandomRound gives 7 to 10 rounds for the spin animation.
        luckyWheel.setRound(getRandomRound());


        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(final int index) {
                // The quota is checked again because the stop arrives after the animation. With
                // quota left, the stop index is saved and an ad is shown, and coins are paid only
                // when that ad's close callback calls grantReward.
                if (dailyLimit>0){
                    adRequestType = 2;
                    // Stored one-based: for example, a stop index of 2 becomes 3, and grantReward
                    // then reads wheelItems.get(2), the "15" item.
                    selectedIndex = index+1;
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    }
                    else if(adMobInterstitial !=null && adMobInterstitial.isLoaded()){
                        adMobInterstitial.show();
                    }
                    else {
                        showStartAppAd();
                    }
                }
                else{
                    // With no quota left, the field is clamped to 0 and saved.
                    dailyLimit = 0;
                    prefs.putInt2("daily_limit",dailyLimit);
                }
            }
        });

    }

    /**
     * Builds a new full-screen dialog on each call. True gives the watch-ad prompt, whose button
     * runs the ad chain with adRequestType 1; false gives the out-of-spins notice, whose button
     * only closes it.
     */
    private void showResultDialog(Boolean isWatchAd){
        resultDialog = new Dialog(this,R.style.creativeDialogTheme);
        resultDialog.setContentView(R.layout.congretulation_dialog);
        resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        resultDialog.setCancelable(true);

        ImageView resultImage = (ImageView) resultDialog.findViewById(R.id.dialog_image);
        LinearLayout resultButton = (LinearLayout) resultDialog.findViewById(R.id.dialog_btn);
        TextView resultTitle = (TextView) resultDialog.findViewById(R.id.dialog_title);
        TextView resultText = (TextView) resultDialog.findViewById(R.id.reward_text);

        if (isWatchAd){
            resultImage.setImageResource(R.drawable.happy_face);
            resultTitle.setText("Watch Ad");
            resultText.setText("Watch ad to get more spin");

            resultButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the ad is shown so that the close callback, which calls
                    // grantReward, adds spins instead of paying coins.
                    adRequestType = 1;
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    }
                    else if (adMobInterstitial != null && adMobInterstitial.isLoaded()){
                        adMobInterstitial.show();
                    }
                    else {
                        showStartAppAd();
                    }
                    // The dialog closes right away, while the ad is still loading or showing.
                    resultDialog.dismiss();
                }
            });
        }
        else {
            resultImage.setImageResource(R.drawable.sadface);
            resultTitle.setText("Sorry");
            resultText.setText("You have to wait for the next day");

            resultButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
        }

        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.show();
    }

    /**
     * nextInt(4) yields 0 to 3, so the result is 7 to 10 rounds.
     */
    private int getRandomRound(){
        int rand = new Random().nextInt(4) + 7;
        return  rand;
    }

    /**
     * nextInt(size - 1) + 1 yields 1 to size - 1, so with ten items the target is 1 to 9 and index
     * 0 is never passed. The list needs at least two items, since nextInt(0) throws
     * IllegalArgumentException.
     */
    private int getRandomIndex(){
        int rand = new Random().nextInt(wheelItems.size() -1) + 1;
        return  rand;
    }

    /**
     * Creates a fresh Facebook interstitial and starts loading it. Dismissing it pays the reward,
     * and a load error moves on to loadAdMobAd, the only place adMobInterstitial is created.
     */
    private void loadFbAd(){
        // A loaded ad that was never shown is released before it is replaced.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.destroy();
        }
        fbInterstitial = new InterstitialAd(this, AppConfig.facebookInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                grantReward();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB",""+adError.getErrorMessage());
                loadAdMobAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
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

    @Override
    protected void onResume() {
        // Each resume loads a new Facebook ad while online, so a fresh one is pending before the
        // next spin or extra-spin request.
        if (adGate.isConnected()){
            loadFbAd();
        }
        super.onResume();
    }

    /**
     * Creates the AdMob interstitial and requests an ad with the configured test device. Closing
     * it pays the reward, while a load failure only logs, so isLoaded stays false and the next
     * show falls through to StartApp.
     */
    public void loadAdMobAd(){
        try{
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialUnitId);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.adMobTestDeviceId).build();
        adMobInterstitial.loadAd(adRequest);
        // The listener is attached between the two loadAd calls, so it is in place for the second
        // request.
        adMobInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                grantReward();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error"+i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Loads a StartApp ad and shows it once it arrives. grantReward runs when the ad is hidden,
     * when it is not displayed and when none is received, so this path pays the reward on every
     * outcome.
     */
    public void showStartAppAd(){
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        grantReward();
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                        grantReward();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                grantReward();
            }
        });
    }

    /**
     * Pays the reward chosen by adRequestType: 1 adds two spins, and any other value sets it to 2,
     * spends one spin and adds the coin label of the stopped item. Example: with quota 10, stored
     * coins 40 and selectedIndex 3, the quota becomes 9 and the coins become 40 + 15 = 55, and
     * both are saved and shown.
     */
    private void grantReward(){
        if (adRequestType == 1){
            dailyLimit = dailyLimit + 2;
            prefs.putInt2("daily_limit",dailyLimit);
            quotaText.setText(String.valueOf(dailyLimit));
        }
        else {
            adRequestType = 2;
            dailyLimit = dailyLimit - 1;
            prefs.putInt2("daily_limit",dailyLimit);
            // Coins are re-read from preferences, so the stored total, not the field, is the base
            // for the addition.
            rewardCoins = prefs.getInt("reward_coins",0);
            // A selectedIndex of 0 or less, as before any spin has stopped, pays the first item's
            // 5 coins.
            if (selectedIndex>0){
                rewardCoins = rewardCoins + Integer.parseInt(wheelItems.get(selectedIndex-1).a);
                prefs.putInt2("reward_coins",rewardCoins);
                quotaText.setText(String.valueOf(dailyLimit));
                coinText.setText(String.valueOf(rewardCoins));
            }
            else
            {
                rewardCoins = rewardCoins + Integer.parseInt(wheelItems.get(0).a);
                prefs.putInt2("reward_coins",rewardCoins);
                quotaText.setText(String.valueOf(dailyLimit));
                coinText.setText(String.valueOf(rewardCoins));
            }
        }
    }

    /**
     * Releases the click sound and the Facebook ad when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
