/*
 * Shows a scratch card hiding a random coin amount from 50 to 100 and adds it to the stored
 * "reward_coins" total when the player claims it. On create, a stored "scratch_time" timestamp
 * decides whether a non-cancelable dialog with a live countdown covers the screen. Fully
 * scratching the card reveals the transfer button. When AdGate reports a connection, the claim
 * goes through an interstitial and the coins are added in that ad's close or failure callback via
 * grantReward; otherwise they are added directly in the click handler. The rewarded flag and the
 * scratch_time preference together decide whether a claim pays out or shows the cooldown.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pro.watchvideo.dailyearn.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pro.Universal.watchvideo.dailyearn.PrefManager;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;

public class ScratchCard extends BaseEarnActivity {
    TextView rewardText;
    int coins = 0;
    PrefManager coinStore;
    LinearLayout dialogButton;
    Dialog dialog;
    TextView dialogTitle;
    TextView dialogWaitMessage;
    ImageView dialogImage;
    /**
     * Set by the first payout in this activity instance, after which every later claim in the same
     * instance shows the already-got message instead; it is not stored, so a new instance starts
     * false.
     */
    Boolean rewarded = false;
    ImageView transferButton;
    int reward;
    int maxReward = 100;
    int minReward = 50;
    StartAppAd startAppAd;
    AdGate adManager;
    ScratchTextView scratchView;
    ImageView backButton;
    InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Written by isCooldownActive and read by showCooldownDialog as the countdown length, so the
     * check has to run before the dialog is built.
     */
    long remainingMillis;
    CountDownTimer countDownTimer;

    public ScratchCard() {
        startAppAd = new StartAppAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_card);

        coinStore = new pro.Universal.watchvideo.dailyearn.PrefManager(this);
        adManager = new AdGate(this);
        AdBanners.showBanner(this, findViewById(R.id.BannerAdContainer));
        AdBanners.showNativeBanner(this, findViewById(R.id.NativeBannerAdContainer));

        // The dialog only covers the screen; the setup below still runs, so the card and its
        // listeners exist behind it.
        if (isCooldownActive("scratch_time")) {
            showCooldownDialog();
        }

        scratchView = findViewById(R.id.scratch_card);
        backButton = findViewById(R.id.back);
        transferButton = findViewById(R.id.trasfer_coins);

        // Must follow the scratchView lookup, because it writes the reward text into that view.
        pickRandomReward();

        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float visibility) {
            }

            @Override
            public void onRevealed(ScratchTextView scratchTextView) {
                // A full reveal is the only place this code makes the transfer button visible, so
                // coins cannot be claimed from this screen before scratching.
                transferButton.setVisibility(View.VISIBLE);
            }
        });

        transferButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adManager.isConnected()) {
                    // The reward is granted once the shown ad closes: Facebook first, then AdMob, then StartApp
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    } else {
                        showStartAppAd();
                    }
                } else {
                    // Without a connection the payout happens here at once, with the same steps as
                    // the unrewarded branch of grantReward.
                    if (rewarded) {
                        Toast.makeText(ScratchCard.this, "You are already got the gift ", Toast.LENGTH_SHORT).show();
                    } else {
                        // Saving the claim time first starts the 120-minute wait that
                        // isCooldownActive measures on the next visit.
                        prefs.putLong2("scratch_time", currentTime());
                        rewarded = true;
                        coins = Integer.parseInt(String.valueOf(coinStore.getInt("reward_coins", 0)));
                        coins += reward;
                        coins = Integer.parseInt(String.valueOf(coinStore.getInt("reward_coins", 0)));
                        // The stored total is read again and written back with reward added, e.g.
                        // a stored 300 and a reward of 72 become 372.
                        coinStore.putInt2("reward_coins", coinStore.getInt("reward_coins", 0) + reward);
                        Toast.makeText(ScratchCard.this, "You got " + reward + " coins", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showCooldownDialog() {
        dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.congretulation_dialog);
        // Stretches the dialog over the whole window so the screen behind cannot be used.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back and outside touches do nothing; only dialog_btn closes it, and that also leaves the
        // activity through onBackPressed.
        dialog.setCancelable(false);
        dialogImage = dialog.findViewById(R.id.dialog_image);
        rewardText = dialog.findViewById(R.id.reward_text);
        dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogWaitMessage = dialog.findViewById(R.id.dialog_wait_message);
        dialogButton = dialog.findViewById(R.id.dialog_btn);
        dialogTitle.setText("Sorry");
        dialogWaitMessage.setVisibility(View.VISIBLE);
        dialogWaitMessage.setText("Please try after");
        dialogImage.setImageResource(R.drawable.sadface);
        startCountdown(remainingMillis, 1000);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        // An exception from show is swallowed, leaving the dialog unseen while the countdown still
        // runs.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Each tick formats the time left as hours:minutes:seconds without zero padding, e.g.
     * 5,025,000 ms is 5025 s, giving 1 hour, 83 % 60 = 23 minutes and 5025 % 60 = 45 seconds,
     * shown as "1:23:45". It writes into rewardText, so the dialog's views must already be bound.
     */
    public void startCountdown(long duration, long interval) {
        countDownTimer = new CountDownTimer(duration, interval) {
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000;
                int hours = (int) (totalSeconds / 3600);
                int minutes = (int) (totalSeconds / 60 % 60);
                long seconds = totalSeconds % 60;
                String timer = hours + ":" + minutes + ":" + seconds;
                rewardText.setText(timer);
            }

            public void onFinish() {
                rewardText.setText("00:00:00");
                this.cancel();
            }
        };
        countDownTimer.start();
    }

    // Stores the time left of the 120-minute wait in remainingMillis; true while it is still running
    private boolean isCooldownActive(String key) {
        // A key that was never written reads as the default 0, so a first visit returns false and
        // leaves remainingMillis unchanged.
        Long lastTime = prefs.getLong(key, 0);
        if (lastTime <= 0) {
            return false;
        }

        // For a claim 30 minutes ago this is 7,200,000 − 1,800,000 = 5,400,000 ms left, so the
        // wait is active; at 130 minutes the result is negative and it returns false. Exactly zero
        // still counts as active.
        remainingMillis = TimeUnit.MINUTES.toMillis(120) - (currentTime() - lastTime);
        return remainingMillis >= 0;
    }

    private long currentTime() {
        return new Date().getTime();
    }

    private void pickRandomReward() {
        Random r = new Random();
        // nextInt(51) returns 0 to 50, so the reward ranges from 50 to 100 inclusive.
        reward = minReward + r.nextInt((maxReward - minReward) + 1);
        scratchView.setText(String.valueOf(reward) + " Coins");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh Facebook interstitial is requested on every resume while connected; AdMob is
        // only requested after a Facebook load error.
        if (adManager.isConnected()) {
            loadFacebookAd();
        }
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
                // Closing the Facebook ad is what pays out the reward on that path.
                grantReward();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // A Facebook load failure moves the request on to AdMob as the next source.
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

    /**
     * If construction throws, the trace is printed and the method continues with adMobInterstitial
     * unchanged. A failed load only logs; the claim falls back to StartApp.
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

        // The request registers the configured test device id with AdMob.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.adMobTestDeviceId).build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the AdMob ad pays out the reward on that path.
                grantReward();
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
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Loads, and shows the ad once it is received. adHidden, adNotDisplayed and a failed load all
     * grant the reward, so the claim succeeds whether or not the ad appears.
     */
    public void showStartAppAd() {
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
     * Single payout point for all ad callbacks. On a repeat claim it refreshes remainingMillis
     * before building the dialog, so the countdown starts from the time left since the stored
     * scratch_time rather than from a stale value.
     */
    private void grantReward() {
        if (rewarded) {
            isCooldownActive("scratch_time");
            showCooldownDialog();
            Toast.makeText(ScratchCard.this, "You are already got the gift ", Toast.LENGTH_SHORT).show();
        } else {
            prefs.putLong2("scratch_time", currentTime());
            rewarded = true;
            coins = Integer.parseInt(String.valueOf(coinStore.getInt("reward_coins", 0)));
            coins += reward;
            coins = Integer.parseInt(String.valueOf(coinStore.getInt("reward_coins", 0)));
            coinStore.putInt2("reward_coins", coinStore.getInt("reward_coins", 0) + reward);
            Toast.makeText(ScratchCard.this, "You got " + reward + " coins", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer writes into the dialog after the activity is gone,
        // and releases the Facebook ad.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
