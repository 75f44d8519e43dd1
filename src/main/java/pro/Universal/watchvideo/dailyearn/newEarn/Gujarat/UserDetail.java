/*
 * Shows and edits a stored user profile. On create, the picture, name, mobile number, email and
 * gender are read from PrefManager into the form, and tapping the picture lets the user replace it
 * from the gallery. The save button first shows an interstitial (a loaded Facebook ad, else a
 * loaded AdMob ad, else StartApp), and saveUserDetails runs from that ad's close or failure
 * callback rather than from the click. Saving needs a non-empty email; on success every field is
 * written back and the screen closes. A Facebook ad is reloaded on each resume while online, and
 * an AdMob interstitial is created only after a Facebook load error.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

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

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AdGate;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PrefManager;
import de.hdodenhof.circleimageview.CircleImageView;
import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;

public class UserDetail extends BaseEarnActivity {

    ImageView backButton,saveButton;
    PrefManager prefs;
    RadioGroup genderGroup;
    RadioButton maleRadio,femaleRadio;
    CircleImageView profileImage;
    EditText nameInput,mobileInput,emailInput;
    /**
     * Filled from the inputs only at save time.
     */
    String name,mobile,email;
    InterstitialAd fbInterstitial;
    AdGate adGate;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.facebookTestDeviceId);

        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        adGate = new AdGate(this);
        // Places a banner and a native banner into their layout containers.
        AdBanners.showBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        AdBanners.showNativeBanner(this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));
        prefs = new PrefManager(this);

        genderGroup = (RadioGroup) findViewById(R.id.radio_group);
        femaleRadio = (RadioButton) findViewById(R.id.female);
        maleRadio = (RadioButton) findViewById(R.id.male);

        backButton = (ImageView) findViewById(R.id.back);
        saveButton = (ImageView) findViewById(R.id.btnsave);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        nameInput = (EditText) findViewById(R.id.name);
        mobileInput = (EditText) findViewById(R.id.mobnum);
        emailInput = (EditText) findViewById(R.id.email);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The stored picture is restored only when its string is non-empty; decodeImage turns that
        // string into the bitmap shown.
        if(!prefs.getString("user_image").equals("") && !prefs.getString("user_image").equals(null)){
            profileImage.setImageBitmap(decodeImage(prefs.getString("user_image")));
        }
        nameInput.setText(prefs.getString("user_name"));
        // The mobile number is kept under the key "mobile_name"; saveUserDetails writes the same
        // key, so the two must change together.
        mobileInput.setText(prefs.getString("mobile_name"));
        emailInput.setText(prefs.getString("user_email"));

        // Any stored gender other than "male", including an empty one, checks the female button.
        if(prefs.getString("gender").equals("male")){
            maleRadio.setChecked(true);
        }
        else {
            femaleRadio.setChecked(true);
        }

        profileImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery picker with request code 1; the result arrives in
                // onActivityResult.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 1);
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is deferred to the ad's close callback. A click while no Facebook or
                // AdMob ad is loaded goes through StartApp, which calls saveUserDetails on every
                // outcome.
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                }
                else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }
                else {
                    showStartAppAd();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 0 and 1 are handled alike: on RESULT_OK the picked image URI is shown, while a
        // cancelled pick or any other code leaves the picture unchanged. The picture is only
        // persisted later, by saveUserDetails.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                   profileImage.setImageURI(intent.getData());
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    profileImage.setImageURI(intent.getData());
                }
                break;
        }
    }

    /**
     * Creates a fresh Facebook interstitial and starts loading it. Dismissing it saves the form,
     * and a load error moves on to loadAdMobAd.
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
                saveUserDetails();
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
        // Each resume loads a new Facebook ad while online, so one is pending for the next save.
        if (adGate.isConnected()){
            loadFbAd();
        }
        super.onResume();
    }

    /**
     * Creates the AdMob interstitial and requests an ad. Closing it saves the form, while a
     * failure only logs, so the next save click falls through to StartApp.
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
        adMobInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                saveUserDetails();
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
     * Loads and shows a StartApp ad; saveUserDetails runs when the ad is hidden, when it is not
     * displayed and when none is received.
     */
    public void showStartAppAd(){
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onReceiveAd");
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        saveUserDetails();
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                        saveUserDetails();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                saveUserDetails();
            }
        });
    }


    /**
     * Reads the form and persists it. The cast requires the picture's current drawable to be a
     * BitmapDrawable; any other drawable throws ClassCastException.
     */
    private void saveUserDetails(){
        Bitmap yourSelectedImage = ((BitmapDrawable)profileImage.getDrawable()).getBitmap();
        name = nameInput.getText().toString();
        email = emailInput.getText().toString();
        mobile = mobileInput.getText().toString();
        // The picture is written before the email check, so it is stored even when the save is
        // rejected for a missing email.
        prefs.putString2("user_image",toEncodedString(yourSelectedImage));
        // An empty email sets an error on the email field and keeps the screen open. Name, mobile,
        // email and gender are not written, and saving again runs the ad chain again.
        if(!email.equals("") && !email.equals(null)){
            prefs.putString2("user_image",toEncodedString(yourSelectedImage));
            prefs.putString2("user_name",name);
            prefs.putString2("mobile_name",mobile);
            prefs.putString2("user_email",email);
            // Any checked id other than R.id.male, or no checked button, is stored as "female".
            if(genderGroup.getCheckedRadioButtonId() == R.id.male){
                prefs.putString2("gender","male");
            }
            else {
                prefs.putString2("gender","female");
            }

            // The screen closes only after a successful save.
            finish();
        }
        else {
            emailInput.setError("Please Enter Email Id");
        }

    }

    /**
     * Releases the Facebook ad when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
