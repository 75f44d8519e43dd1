/*
 * Hub screen: eight buttons, each opening one screen through a shared InterstitialHelper. onCreate
 * registers this activity as the click listener for every id in BUTTONS. onClick finds the index
 * of the tapped id and opens the class at the same index in SCREENS, showing an interstitial first
 * if one is loaded.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pro.watchvideo.dailyearn.R;

import pro.Universal.watchvideo.dailyearn.Demo;
import pro.Universal.watchvideo.dailyearn.PlaceCom.InterstitialHelper;
import pro.Universal.watchvideo.dailyearn.PolicyActivity;
import pro.Universal.watchvideo.dailyearn.newEarn.ClickEffect;

/**
 * The hub opened by the splash: one button for each screen, each opened through
 * InterstitialHelper as the video menu opens its screens.
 */
public class Main extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parallel to SCREENS: BUTTONS[i] opens SCREENS[i], so both arrays must keep the same length
     * and order.
     */
    private static final int[] BUTTONS = {R.id.btnSkim, R.id.btnProfile, R.id.btnSpin, R.id.btnScratch,
            R.id.btnExtraCoins, R.id.btnHelp, R.id.btnPolicy, R.id.btnDemo};
    private static final Class<?>[] SCREENS = {Skim.class, Profile.class, SpinAndWin.class, ScratchCard.class,
            GetExtraCoins.class, HelpAndSupport.class, PolicyActivity.class, Demo.class};
    InterstitialHelper navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigator = new InterstitialHelper(this);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Linear search by view id; for example, btnSpin is index 2 and opens SpinAndWin.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == view.getId()) {
                navigator.startActivityWithAd(this, new Intent(this, SCREENS[i]), true, false);
                ClickEffect.playClickEffect(view);
                // Called right after the request; when an ad is shown, the screen itself starts
                // later, when the ad is dismissed.
                overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            }
        }
    }
}
