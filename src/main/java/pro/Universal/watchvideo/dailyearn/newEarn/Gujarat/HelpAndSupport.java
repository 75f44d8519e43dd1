/*
 * Shows the text stored under mobile_name on a help screen, together with a banner, a native ad,
 * and a back arrow that leaves the screen the same way as the system back key.
 */
package pro.Universal.watchvideo.dailyearn.newEarn.Gujarat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pro.watchvideo.dailyearn.R;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.NativeAdLoader;
import pro.Universal.watchvideo.dailyearn.PrefManager;

public class HelpAndSupport extends AppCompatActivity {


    TextView numberText;
    PrefManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_support);

        prefs = new PrefManager(this);

        numberText = findViewById(R.id.number);
        numberText.setText(prefs.getString("mobile_name"));

        AdBanners.showBanner(this, (RelativeLayout) findViewById(R.id.BannerAdContainer));
        FrameLayout adViewContainar = (FrameLayout) findViewById(R.id.NativeContainar);
        // The loader is given the container and then not kept, so whatever it does is started from
        // its constructor.
        new NativeAdLoader(HelpAndSupport.this, adViewContainar);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Only defers to the default behaviour, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
