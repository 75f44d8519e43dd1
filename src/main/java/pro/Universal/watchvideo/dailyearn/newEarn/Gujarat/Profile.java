/*
 * Shows the stored profile (name, mobile, email, coin balance, referral code and picture) and
 * offers sharing, copying the referral code, the wallet and profile editing. onCreate binds the
 * views, fills them from PrefManager and wires the clicks. onResume re-reads the picture, email
 * and balance so that changes made in MyWallet or UserDetail appear on return. It also starts a
 * Facebook interstitial load when adGate.isConnected() is true. The blinking extra-spin control
 * shows whichever ad is ready: Facebook, then AdMob (loaded only after a Facebook error), else
 * StartApp.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import de.hdodenhof.circleimageview.CircleImageView;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.InterstitialHelper;
import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;

public class Profile extends BaseEarnActivity {
    TextView userNameText, mobileText, emailText, balanceText, referralText;
    /**
     * Static, so the last built share message is kept at class level across instances. Each share
     * click rebuilds it.
     */
    static String shareText;
    CircleImageView profileImage;
    String referralCopy;
    pro.Universal.watchvideo.dailyearn.PrefManager prefManager;
    AdGate adGate;
    /**
     * Opens MyWallet and UserDetail through startActivityWithAd.
     */
    InterstitialHelper interstitialHelper;
    StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Runs after onCreate on first display and again on each return. The null checks guard the
     * picture and balance, while emailText and adGate are used directly and depend on onCreate
     * having set them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (profileImage != null && prefManager != null && !prefManager.getString("user_image").equals("") && !prefManager.getString("user_image").equals(null)) {
            profileImage.setImageBitmap(decodeImage(prefManager.getString("user_image")));
        }
        if (prefManager != null) {
            // Re-reading reward_coins here makes a payout deducted in MyWallet visible when the
            // user comes back.
            balanceText.setText(String.valueOf(prefManager.getInt("reward_coins",0)));
        }

        emailText.setText(prefManager.getString("user_email"));

        if (adGate.isConnected()) {
            loadFbAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // interstitialHelper, adGate and prefManager are created here, before populateUserData and
        // onResume read them.
        interstitialHelper = new InterstitialHelper(this);

        adGate = new AdGate(this);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        prefManager = new pro.Universal.watchvideo.dailyearn.PrefManager(this);

        // Order matters: populateUserData writes into the views that bindViews looks up, and the
        // click handlers read referralText later.
        bindViews();
        populateUserData();
        setClickListeners();
        AdBanners.showNativeBanner(this,(RelativeLayout)findViewById(R.id.NativeBannerAdContainer));


        // Starts the blink animation from resources on the extra-spin control to draw attention to
        // it.
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.blink);
        findViewById(R.id.get_extra_spin).startAnimation(animation);
        findViewById(R.id.get_extra_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same priority as MyWallet's Pay button: a loaded Facebook ad, then a loaded
                // AdMob ad, else a StartApp request. The click only shows an ad.
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    showStartAppAd();
                }
            }
        });
    }

    private void setClickListeners()    {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time, so it carries whatever referral code is on screen,
                // including a generated one that populateUserData did not save.
                shareText = "Hello Friends, " + getString(R.string.app_name) + " is Earning app with Rupee and Dollar Both and Also Earn with PayTm, PayPal Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You  \n Url : https://play.google.com/store/apps/details?id=" + getPackageName() + "\n Referral Code : " + referralText.getText().toString();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            }
        });

        findViewById(R.id.imgCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referralCopy = referralText.getText().toString();
                // Before Honeycomb only the older android.text.ClipboardManager exists. From
                // Honeycomb on, a ClipData is set as the primary clip instead. Both branches show
                // the same toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(referralCopy);
                    Toast.makeText(Profile.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Text Label", referralCopy));
                Toast.makeText(Profile.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.walletAc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                // MyWallet opens on top of this activity, so returning runs onResume and shows the
                // reduced balance.
                interstitialHelper.startActivityWithAd(Profile.this, new Intent(getApplicationContext(), MyWallet.class), true, false);
            }
        });


        findViewById(R.id.EditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                // UserDetail opens on top as well, so a changed picture or email is picked up by
                // onResume on return.
                interstitialHelper.startActivityWithAd(Profile.this, new Intent(getApplicationContext(), UserDetail.class), true, false);
            }
        });

    }

    private void bindViews()    {
        userNameText = (TextView) findViewById(R.id.user_name);
        mobileText = (TextView) findViewById(R.id.MobileNo);
        emailText = (TextView) findViewById(R.id.Emailid);
        balanceText = (TextView) findViewById(R.id.TotalBalance);
        referralText = (TextView) findViewById(R.id.txt_referal);
        profileImage = (CircleImageView) findViewById(R.id.imgProfile);
    }

    /**
     * Fills every profile view from stored values. It expects bindViews to have run and
     * prefManager to be set.
     */
    public void populateUserData(){
        userNameText.setText(prefManager.getString("user_name"));
        mobileText.setText(prefManager.getString("mobile_name"));
        emailText.setText(prefManager.getString("user_email"));
        if (prefManager != null) {
            balanceText.setText(String.valueOf(prefManager.getInt("reward_coins",0)));
        }
        // A stored refer_code is shown as is. Otherwise generateCode(6) supplies a value that this
        // method does not save, so it can differ each time the screen is created.
        if (!prefManager.getString("refer_code").equals("") && !prefManager.getString("refer_code").equals(null)) {
            referralText.setText(prefManager.getString("refer_code"));
        } else {
            referralText.setText(generateCode(6));
        }
        if (profileImage != null && prefManager != null && !prefManager.getString("user_image").equals("") && !prefManager.getString("user_image").equals(null)) {
            profileImage.setImageBitmap(decodeImage(prefManager.getString("user_image")));
        }
    }


    /**
     * Belongs to this Profile instance. It is separate from MyWallet's field of the same name.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Replaced on each resume where adGate.isConnected() is true, and null until the first such
     * resume.
     */
    InterstitialAd fbInterstitial;

    /**
     * Same flow as MyWallet's loader: the listener is attached before loadAd, a load error starts
     * loadAdMobAd, and dismissal goes to onAdClosed.
     */
    private void loadFbAd() {

        // A loaded ad that was never shown is released before it is replaced.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.destroy();
        }
        fbInterstitial = new InterstitialAd(this, AppConfig.facebookInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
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
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitial.loadAd();


    }

    /**
     * AdMob fallback, reached only from a Facebook load error. It builds the ad with the
     * configured unit id and a request that marks the configured test device, then forwards closes
     * to onAdClosed.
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
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.adMobTestDeviceId).build();
        adMobInterstitial.loadAd(adRequest);


        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");


            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error" + i);
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdClosed() {
                super.onAdClosed();

                // The qualified call reaches the activity's onAdClosed rather than the listener's
                // method of the same name.
                Profile.this.onAdClosed();

            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        // Load ads into Interstitial Ads
        adMobInterstitial.loadAd(adRequest);

    }

    /**
     * Requests an ad and asks StartApp to show it once it is received. The hidden, not-displayed
     * and failed-load outcomes all call onAdClosed.
     */
    public void showStartAppAd() {
        // Each call starts a new load on the shared startAppAd, and showAd is requested only once
        // a load succeeds.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        onAdClosed();
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                        onAdClosed();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                onAdClosed();
            }
        });

    }

    private void onAdClosed() {
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad held by the field when the activity is destroyed.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
