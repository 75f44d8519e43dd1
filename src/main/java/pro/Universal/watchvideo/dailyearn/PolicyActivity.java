/*
 * Shows the privacy policy by loading a fixed web address into the WebView from the
 * activity_policy layout.
 */
package pro.Universal.watchvideo.dailyearn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.pro.watchvideo.dailyearn.R;

public class PolicyActivity extends AppCompatActivity {
    WebView policyWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        policyWebView = findViewById(R.id.prweb);
        policyWebView.loadUrl("https://privacy-policy.example/");
    }
}
