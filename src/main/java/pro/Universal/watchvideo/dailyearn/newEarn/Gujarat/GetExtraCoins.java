/*
 * Runs a card game that can be played once every two hours: nine face-down cards each reveal a
 * random 10 to 100 coins when tapped, and only the first three taps count. onCreate checks a time
 * saved in PrefManager under get_extra_time. If two hours have not passed, the result dialog opens
 * at once in a "Sorry" state with a countdown of remainingMillis. Otherwise onClick rolls coins
 * into totalCoins and flipCard animates the card and one of three small markers; the third tap
 * saves the time and calls showResult, which adds totalCoins to reward_coins. When
 * adGate.isConnected(), each onResume loads a Facebook interstitial, with AdMob as the fallback on
 * error, and showResult shows whichever one is ready or else a StartApp ad.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pro.watchvideo.dailyearn.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PrefManager;
import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;

public class GetExtraCoins extends BaseEarnActivity implements View.OnClickListener {

    ImageView backButton;
    /**
     * Set in onCreate when the wait is still running, so showResult shows the Sorry state and a
     * countdown instead of a win.
     */
    Boolean inCooldown = false;
    PrefManager prefs;

    ImageView cardImage;
    ImageView cardImage1;
    ImageView cardImage2;
    ImageView cardImage3;
    ImageView cardImage4;

    ImageView cardImage5;
    ImageView cardImage6;
    ImageView cardImage7;
    ImageView cardImage8;

    ImageView option1Image;
    ImageView option2Image;
    ImageView option3Image;

    /**
     * Counts every card tap, including repeat taps on the same card; onClick ignores the fourth
     * and later taps, and flipCard uses the values 1, 2 and 3 to pick the marker.
     */
    int tapCount = 0;
    /**
     * Bounds of one card's reward, used by rollCoins; with three counted taps, a round pays
     * between 30 and 300 coins.
     */
    final int maxCoins = 100;
    final int minCoins = 10;
    /**
     * Running sum of every rollCoins result on this screen, credited by showResult; it stays 0
     * when the screen opens in cooldown.
     */
    int totalCoins = 0;
    /**
     * Milliseconds left of the two-hour wait, written by checkCooldown and used by showResult as
     * the countdown length; it only has meaning when inCooldown is true.
     */
    long remainingMillis;

    TextView waitMessage;
    TextView titleText;
    TextView resultText;
    TextView resultText1;
    TextView resultText2;
    TextView resultText3;
    TextView resultText4;

    TextView resultText5;
    TextView resultText6;
    TextView resultText7;
    TextView resultText8;
    TextView rewardText;

    ImageView dialogImage;
    Dialog congratsDialog;
    LinearLayout dialogButton;
    AdGate adGate;
    StartAppAd startAppAd;


    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd fbInterstitial;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    CountDownTimer countDownTimer;


    public GetExtraCoins() {
        // The StartApp ad object is built with the activity at construction, before onCreate, so
        // showStartAppAd can reuse it on any call.
        startAppAd = new StartAppAd(this);
    }

    /**
     * Ad SDK setup runs first, then prefs is created before checkCooldown, which reads it. In
     * cooldown, showResult runs before the cards are wired up; it only touches the dialog's own
     * views and prefs. onResume has not run yet at that point, so both interstitial fields are
     * still null and a StartApp ad is the one requested.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.get_extra_coins);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        adGate = new AdGate(this);


        AdBanners.showBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        AdBanners.showNativeBanner(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));

        prefs = new PrefManager(this);
        if (checkCooldown("get_extra_time")) {
            inCooldown = true;
            showResult();
        }
        option1Image = findViewById(R.id.option1);
        option2Image = findViewById(R.id.option2);
        option3Image = findViewById(R.id.option3);
        backButton = (ImageView) findViewById(R.id.back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cardImage = (ImageView) findViewById(R.id.img_rotate);
        cardImage1 = (ImageView) findViewById(R.id.img_rotate1);
        cardImage2 = (ImageView) findViewById(R.id.img_rotate2);
        cardImage3 = (ImageView) findViewById(R.id.img_rotate3);
        cardImage4 = (ImageView) findViewById(R.id.img_rotate4);
        cardImage5 = (ImageView) findViewById(R.id.img_rotate5);
        cardImage6 = (ImageView) findViewById(R.id.img_rotate6);
        cardImage7 = (ImageView) findViewById(R.id.img_rotate7);
        cardImage8 = (ImageView) findViewById(R.id.img_rotate8);

        resultText = (TextView) findViewById(R.id.txt_rotate);
        resultText1 = (TextView) findViewById(R.id.txt_rotate1);
        resultText2 = (TextView) findViewById(R.id.txt_rotate2);
        resultText3 = (TextView) findViewById(R.id.txt_rotate3);
        resultText4 = (TextView) findViewById(R.id.txt_rotate4);
        resultText5 = (TextView) findViewById(R.id.txt_rotate5);
        resultText6 = (TextView) findViewById(R.id.txt_rotate6);
        resultText7 = (TextView) findViewById(R.id.txt_rotate7);
        resultText8 = (TextView) findViewById(R.id.txt_rotate8);

        // All nine cards share this activity's onClick, which tells them apart by view id.
        cardImage2.setOnClickListener(this);
        cardImage3.setOnClickListener(this);
        cardImage4.setOnClickListener(this);
        cardImage.setOnClickListener(this);
        cardImage1.setOnClickListener(this);
        cardImage5.setOnClickListener(this);
        cardImage6.setOnClickListener(this);
        cardImage7.setOnClickListener(this);
        cardImage8.setOnClickListener(this);
    }

    // true while the two-hour wait since the last round is still running
    private boolean checkCooldown(String key) {
        // A missing key reads as 0, meaning no round has been played yet, so there is no wait.
        Long time = prefs.getLong(key, 0L);
        if (time <= 0)
            return false;

        long cooldown = TimeUnit.MINUTES.toMillis(120);
        // Example: a round saved 30 minutes ago gives 7,200,000 minus 1,800,000, so 5,400,000 ms
        // are left and the result is true; at exactly two hours the result is 0, which still
        // counts as waiting.
        remainingMillis = (cooldown - (currentTime() - time));
        return (remainingMillis) >= 0;
    }

    private long currentTime() {
        Date date = new Date();
        return date.getTime();
    }

    @Override
    public void onClick(View view) {
        // The count rises before the check, so taps 1 to 3 roll and flip while every later tap is
        // dropped; tapping a card that is already open rolls it again.
        tapCount++;
        if (tapCount >= 4) {
            return;
        }
        // Each case shows that card's text, rolls coins into it and starts the flip; the rolled
        // value is both displayed and added to totalCoins.
        switch (view.getId()) {
            case R.id.img_rotate:
                resultText.setVisibility(View.VISIBLE);
                String coins = String.valueOf(rollCoins());
                resultText.setText(coins + " coins");
                flipCard(cardImage);
                return;
            case R.id.img_rotate1:
                resultText1.setVisibility(View.VISIBLE);
                String coins1 = String.valueOf(rollCoins());
                resultText1.setText(coins1 + " coins");
                flipCard(cardImage1);
                return;
            case R.id.img_rotate2:
                resultText2.setVisibility(View.VISIBLE);
                String coins2 = String.valueOf(rollCoins());
                resultText2.setText(coins2 + " coins");
                flipCard(cardImage2);
                return;
            case R.id.img_rotate3:
                resultText3.setVisibility(View.VISIBLE);
                String coins3 = String.valueOf(rollCoins());
                resultText3.setText(coins3 + " coins");
                flipCard(cardImage3);
                return;
            case R.id.img_rotate4:
                resultText4.setVisibility(View.VISIBLE);
                String coins4 = String.valueOf(rollCoins());
                resultText4.setText(coins4 + " coins");
                flipCard(cardImage4);
                return;
            case R.id.img_rotate5:
                resultText5.setVisibility(View.VISIBLE);
                String coins6 = String.valueOf(rollCoins());
                resultText5.setText(coins6 + " coins");
                flipCard(cardImage5);
                return;
            case R.id.img_rotate6:
                resultText6.setVisibility(View.VISIBLE);
                String coins7 = String.valueOf(rollCoins());
                resultText6.setText(coins7 + " coins");
                flipCard(cardImage6);
                return;
            case R.id.img_rotate7:
                resultText7.setVisibility(View.VISIBLE);
                String coins8 = String.valueOf(rollCoins());
                resultText7.setText(coins8 + " coins");
                flipCard(cardImage7);
                return;
            case R.id.img_rotate8:
                resultText8.setVisibility(View.VISIBLE);
                String coins9 = String.valueOf(rollCoins());
                resultText8.setText(coins9 + " coins");
                flipCard(cardImage8);
                return;
            default:
                return;
        }
    }

    /**
     * Draws minCoins to maxCoins inclusive, 10 to 100: nextInt(91) yields 0 to 90, and 10 is added.
     * Each call also adds its value to totalCoins.
     */
    private int rollCoins() {
        Random random = new Random();
        int k = random.nextInt(maxCoins - minCoins + 1) + minCoins;
        totalCoins += k;
        return k;
    }

    /**
     * Shrinks the card's width to zero, swaps in the opened image at that midpoint, then grows it
     * back, so the face change happens inside the flip.
     */
    private void flipCard(final ImageView card) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(card, "scaleX", 1f, 0f);
        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(card, "scaleX", 0f, 1f);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                card.setImageResource(R.drawable.ic_card_opened);
                objectAnimator2.start();
            }
        });
        objectAnimator.start();
        // tapCount is only 1, 2 or 3 here because onClick stops at 4, so the else branch is the
        // third tap. It flips the last marker, saves the current time under get_extra_time to
        // start the two-hour wait, and opens the result dialog while the card is still turning.
        if (tapCount == 1) {
            flipCardSmall(option1Image);
        } else if (tapCount == 2) {
            flipCardSmall(option2Image);
        } else {
            flipCardSmall(option3Image);
            prefs.putLong2("get_extra_time", currentTime());
            showResult();
        }
    }

    private void showResult() {
        // Ads are tried in order: a loaded Facebook interstitial, then a loaded AdMob one,
        // otherwise a StartApp ad is requested; the dialog below is built and shown whichever path
        // is taken.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            showStartAppAd();
        }
        // A new dialog is built on each call, and the fields below point at its views so the
        // countdown can update rewardText.
        congratsDialog = new Dialog(this, R.style.creativeDialogTheme);
        congratsDialog.setContentView(R.layout.congretulation_dialog);
        congratsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The dialog cannot be cancelled, so its button is the only way out, and that button also
        // leaves the screen.
        congratsDialog.setCancelable(false);
        dialogImage = (ImageView) congratsDialog.findViewById(R.id.dialog_image);
        rewardText = (TextView) congratsDialog.findViewById(R.id.reward_text);
        titleText = (TextView) congratsDialog.findViewById(R.id.dialog_title);
        waitMessage = (TextView) congratsDialog.findViewById(R.id.dialog_wait_message);
        dialogButton = (LinearLayout) congratsDialog.findViewById(R.id.dialog_btn);

        String coins = String.valueOf(totalCoins);
        rewardText.setText("You have earned " + coins + " Coins");
        // Adds this round's total to the stored balance; in cooldown totalCoins is 0, so the
        // balance stays the same.
        prefs.putInt2("reward_coins", prefs.getInt("reward_coins", 0) + totalCoins);
        if (inCooldown) {
            titleText.setText("Sorry");
            waitMessage.setVisibility(View.VISIBLE);
            waitMessage.setText("Please try after");
            dialogImage.setImageResource(R.drawable.sadface);
            // Ticks once a second for the remaining wait, and each tick replaces the earned-coins
            // text with the time left.
            startCountdown(remainingMillis, 1000);
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                congratsDialog.dismiss();
                // Closes the dialog and then leaves the screen, in both the win state and the
                // Sorry state.
                onBackPressed();
            }
        });
        congratsDialog.show();
    }

    /**
     * The timer is stored in countDownTimer so onDestroy can stop it; each tick rewrites
     * rewardText in the current dialog.
     */
    public void startCountdown(final long millisInFuture, long countDownInterval) {

        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 5400 s splits into 1 hour, 30 minutes and 0 seconds.
                long totalSeconds = millisUntilFinished/1000;
                int hour = (int) (totalSeconds / 3600);
                int min = (int) (totalSeconds / 60 % 60);
                long sec = totalSeconds % 60;
                // The parts are joined without padding, so 3,725 s shows as 1:2:5.
                rewardText.setText(hour+":"+ min +":"+sec);
            }

            @Override
            public void onFinish() {
                rewardText.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    /**
     * Same flip as flipCard, but for the three small markers, swapping in the small opened image
     * at the midpoint.
     */
    private void flipCardSmall(final ImageView card) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(card, "scaleX", 1f, 0f);
        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(card, "scaleX", 0f, 1f);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                card.setImageResource(R.drawable.ic_card_open_small);
                objectAnimator2.start();
            }
        });
        objectAnimator.start();
    }

    // called when an interstitial is closed or could not be shown
    private void onAdDone() {
    }

    private void loadFacebookAd() {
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
                onAdDone();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // A Facebook load error starts an AdMob load; within this class, this is the only
                // place loadAdMobAd is called, so adMobInterstitial is set only after such an
                // error.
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
        // Runs on every resume while adGate reports a connection, so coming back from an ad or
        // another screen requests a fresh Facebook interstitial.
        if (adGate.isConnected()) {
            loadFacebookAd();
        }
        super.onResume();
    }

    /**
     * adMobInterstitial belongs to this screen and is replaced on each call.
     */
    public void loadAdMobAd() {


        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialUnitId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The request carries the configured test device id and is built once, then passed to
        // loadAd.
        AdRequest str = new AdRequest.Builder().addTestDevice(AppConfig.adMobTestDeviceId).build();
        adMobInterstitial.loadAd(str);

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onAdDone();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM", "Add Error" + errorCode);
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
        adMobInterstitial.loadAd(str);
    }

    /**
     * The ad is shown once it is received. adHidden, adNotDisplayed and a failed load all end in
     * onAdDone, so the flow carries on whether or not the ad appears.
     */
    public void showStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        onAdDone();
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                        onAdDone();

                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                onAdDone();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so onTick no longer writes into the dialog after the screen is
        // gone, then releases the Facebook ad.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
