/*
 * Shows the user's coin balance and its rupee value, and turns a Pay press into a payout request
 * that first shows an interstitial ad. The balance is kept under the reward_coins key of
 * PrefManager, and each 1000 coins counts as one rupee by integer division. A request needs more
 * than minimumCoins. onResume loads a Facebook interstitial, and a Facebook load error starts an
 * AdMob load. requestPayment shows whichever of the two is ready, or else requests a StartApp ad.
 * Accepting the payment dialog waits three seconds on handler, then subtracts the paid coins,
 * refreshes the labels and shows a congratulation dialog.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import de.hdodenhof.circleimageview.CircleImageView;
import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;
import pro.Universal.watchvideo.dailyearn.PrefManager;

public class MyWallet extends AppCompatActivity {

    TextView totalPayText, totalCoinsText, userNameText;
    CircleImageView profileImage;
    Button payButton;
    /**
     * Rupee value of the balance: reward_coins divided by 1000 and truncated. It is a float but
     * holds whole numbers, and it is recomputed after each payout.
     */
    float payAmount = 0;
    pro.Universal.watchvideo.dailyearn.PrefManager prefManager;
    /**
     * Both fields are instances of the same PrefManager class. prefManager supplies coins and user
     * details, and earnHelper is read only for the user_image string.
     */
    PrefManager earnHelper;
    /**
     * A payout needs strictly more than this many coins, so a balance of exactly 30000 gets the
     * Sorry dialog.
     */
    int minimumCoins = 30000;
    /**
     * Rupees of the request in progress. requestPayment sets it, and the delayed payout and the
     * congratulation text read it later.
     */
    int pendingAmount = 0;
    ImageView dialogUserImage, dialogGetPayment;
    EditText dialogUserName, dialogEmail, dialogContactNumber, dialogAmount;
    /**
     * Holds whichever dialog was opened last: payment, Sorry or congratulation. Every dismiss call
     * acts on this field, so opening a new dialog changes which one they close.
     */
    Dialog dialog;
    /**
     * Built with the activity as context when the activity is constructed, and reused for every
     * StartApp request on this screen.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    AdGate adGate;
    /**
     * Created during activity construction on the main thread, so posted runnables run on the UI
     * thread and may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // The Facebook SDK gets its app id and is initialised before the activation event is
        // logged. addTestDevice marks the configured device so that Facebook serves it test ads.
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);
        // Turns off StartApp's automatic interstitials and splash, so StartApp ads here appear
        // only through showStartAppAd.
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        // onResume, which runs right after onCreate, calls adGate.isConnected(), so adGate must be
        // set here.
        adGate = new AdGate(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdBanners.showBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        AdBanners.showNativeBanner(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));

        prefManager = new pro.Universal.watchvideo.dailyearn.PrefManager(this);

        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        totalPayText = (TextView) findViewById(R.id.txtTotalPayAmount);
        totalCoinsText = (TextView) findViewById(R.id.txtTotalCoins);
        userNameText = (TextView) findViewById(R.id.txtUserName);
        payButton = (Button) findViewById(R.id.imgPay);

        // The integer division happens before widening to float, so the remainder is lost. For
        // example, 45678 coins give 45, shown as 45.0. The parseInt of String.valueOf simply
        // returns the same int.
        payAmount = Integer.parseInt(String.valueOf(prefManager.getInt("reward_coins",0))) / 1000;

        earnHelper = new PrefManager(this);
        // Only a non-empty stored image string is decoded. Otherwise the layout's default picture
        // stays.
        if (!earnHelper.getString("user_image").equals("") && !earnHelper.getString("user_image").equals(null)) {
            profileImage.setImageBitmap(BaseEarnActivity.decodeImage(earnHelper.getString("user_image")));
        }

        userNameText.setText("User Name : " + prefManager.getString("user_name"));
        totalCoinsText.setText("Total Coins : " + String.valueOf(prefManager.getInt("reward_coins",0)));
        // payAmount is a float, so the label reads "Total Pay Amount : 45.0" followed by the rupee
        // sign.
        totalPayText.setText("Total Pay Amount : " + payAmount + " \u20B9");
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast loses nothing, because payAmount always holds a whole number from an
                // integer division.
                requestPayment((int) payAmount);
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            StartAppAd.onBackPressed(this);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    /**
     * Shows an interstitial from the first ready network: Facebook, then AdMob, else a StartApp
     * request. Without waiting for the ad, it opens either the payment dialog or the Sorry dialog.
     * amount is the whole-rupee value taken from payAmount.
     */
    private void requestPayment(int amount) {
        // adMobInterstitial stays null until a Facebook load has failed, so before that the
        // fallback is always the StartApp request.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            showStartAppAd();
        }
        // Stored before any dialog opens, so the delayed payout and showCongratulationDialog use
        // this request's amount.
        pendingAmount = amount;
        // Trace: 30000 coins fail the strict test and open Sorry. 30001 coins open the payment
        // dialog with an amount of 30.
        if (Integer.parseInt(String.valueOf(prefManager.getInt("reward_coins",0))) > minimumCoins) {
            dialog = new Dialog(this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            dialog.show();

            // These lookups search the dialog's content, so they must come after setContentView.
            dialogUserImage = dialog.findViewById(R.id.user_image);
            dialogEmail = dialog.findViewById(R.id.email_id);
            dialogUserName = dialog.findViewById(R.id.user_name);
            dialogAmount = dialog.findViewById(R.id.amount);
            dialogContactNumber = dialog.findViewById(R.id.contact_number);
            dialogGetPayment = dialog.findViewById(R.id.get_payment);

            // The fields are prefilled from stored profile values; the contact number comes from
            // the mobile_name key.
            dialogUserName.setText(prefManager.getString("user_name"));
            dialogContactNumber.setText(prefManager.getString("mobile_name"));
            dialogEmail.setText(prefManager.getString("user_email"));

            dialogGetPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // An empty contact number closes the payment dialog with a toast and
                        // deducts nothing, so the user has to press Pay again.
                        if (dialogContactNumber.getText().toString().equals("") || dialogContactNumber.getText().toString().equals(null)){
                            Toast.makeText(MyWallet.this, "Please enter the contact number", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                        }else {
                            // A 3-second timed delay runs between this progress dialog and the
                            // congratulation dialog; then the paid coins leave the balance.
                            ProgressDialog mProgressDialog = new ProgressDialog(MyWallet.this);
                            mProgressDialog.setMessage("Please Wait");
                            mProgressDialog.show();

                            // A final copy lets the anonymous Runnable capture the progress
                            // dialog.
                            final ProgressDialog finalMProgressDialog = mProgressDialog;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 3000 ms later on the UI thread. dialog still refers to
                                    // the payment dialog here, because showCongratulationDialog,
                                    // which replaces the field, is called last.
                                    finalMProgressDialog.dismiss();
                                    dialog.dismiss();
                                    // The balance is re-read when the runnable fires, and
                                    // pendingAmount*1000 is subtracted. For example, 45678 coins
                                    // and a 45-rupee request leave 678, so payAmount becomes 0.
                                    prefManager.putInt2("reward_coins", prefManager.getInt("reward_coins",0) - pendingAmount * 1000);
                                    payAmount = prefManager.getInt("reward_coins",0) / 1000;
                                    totalCoinsText.setText("Total Coins : " + prefManager.getInt("reward_coins",0));
                                    totalPayText.setText("Total Pay Amount : " + payAmount + " \u20B9");
                                    showCongratulationDialog();
                                }
                            }, 3000);
                        }

                }
            });

            // Same image rule as the main screen: a stored non-empty string is decoded into the
            // dialog's picture.
            if (!earnHelper.getString("user_image").equals("") && !earnHelper.getString("user_image").equals(null)) {
                dialogUserImage.setImageBitmap(BaseEarnActivity.decodeImage(earnHelper.getString("user_image")));
            }

            // Shows pendingAmount in rupees. The payout itself uses pendingAmount, not the text in
            // this field.
            dialogAmount.setText(String.valueOf(pendingAmount) + " \u20B9");
        } else {

            // Sorry path: the congratulation layout is reused with a sad image and a
            // not-enough-coins message, and no coins change.
            dialog = new Dialog(this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.congretulation_dialog);
            // Stretches the dialog window to the full screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.dialog_btn);
            TextView congText = dialog.findViewById(R.id.dialog_title);
            TextView message = dialog.findViewById(R.id.reward_text);
            ImageView congImage = dialog.findViewById(R.id.dialog_image);

            congImage.setImageResource(R.drawable.sadface);
            congText.setText("Sorry");
            message.setText("You have not enough coins");
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Because this is called after setCancelable(false), Dialog turns cancelling back on.
            // The dialog then closes on an outside touch or the back key, as well as through its
            // button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Replaced on each resume where adGate.isConnected() is true, and null until the first such
     * resume.
     */
    InterstitialAd fbInterstitial;
    /**
     * Belongs to this wallet screen. It is a separate field from Profile's field of the same name.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    protected void onResume() {
        // A fresh Facebook load starts on every connected resume, so an ad can be ready by the
        // time Pay is pressed.
        if (adGate.isConnected()) {
            loadFbAd();
        }
        super.onResume();
    }

    private void loadFbAd() {
        // A loaded ad that was never shown is released before it is replaced.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.destroy();
        }
        // Each load uses a new ad object. The listener is attached before loadAd so the load
        // result reaches it.
        fbInterstitial = new InterstitialAd(this, AppConfig.facebookInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // A Facebook load error is the only place that starts the AdMob fallback.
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
                // Dismissal is forwarded to the activity's onAdClosed, the same target used by the
                // AdMob and StartApp paths.
                onAdClosed();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Builds an AdMob interstitial with the configured unit id and a request that marks the
     * configured test device. It attaches a listener that forwards closes to onAdClosed and loads
     * the ad. requestPayment shows it once isLoaded() returns true.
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

                // The qualified call is needed because, inside the listener, a bare onAdClosed
                // names the listener's own method; this form reaches the activity's method.
                MyWallet.this.onAdClosed();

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
     * and failed-load outcomes all route to onAdClosed.
     */
    public void showStartAppAd() {
        // Each call starts a new load on the shared startAppAd, and showAd is requested only after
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

    /**
     * Replaces dialog with a full-screen success dialog whose text quotes pendingAmount, for
     * example "You are going to receive 45" plus the rupee sign "in 2 business days". It is called
     * only from the delayed payout, after the coins are deducted.
     */
    private void showCongratulationDialog() {
        dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.congretulation_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.dialog_btn);
        TextView congText = dialog.findViewById(R.id.dialog_title);
        TextView message = dialog.findViewById(R.id.reward_text);
        ImageView congImage = dialog.findViewById(R.id.dialog_image);

        congImage.setImageResource(R.drawable.happy_face);
        congText.setText("Congretulations");
        message.setText("You are going to receive " + pendingAmount + "\u20B9 in 2 business days");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // A payout still waiting out its delay is dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        // Releases the Facebook ad held by the field. The AdMob and StartApp objects are not
        // released here.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
