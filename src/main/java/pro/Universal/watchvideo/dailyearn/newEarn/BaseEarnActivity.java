package pro.Universal.watchvideo.dailyearn.newEarn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import pro.Universal.watchvideo.dailyearn.PrefManager;

/**
 * Base of the coin-earning screens: the stored preferences, the profile picture's Base64 form,
 * the once-a-day check and referral codes.
 */
public class BaseEarnActivity extends AppCompatActivity {
    protected PrefManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefManager(this);
    }

    public static Bitmap decodeImage(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public String toEncodedString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * True when today's date is already stored under the key; otherwise stores today and returns
     * false, so the first call of each day is false.
     */
    public boolean checkDate(String key) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(prefs.getString(key))) {
            return true;
        }
        prefs.putString2(key, today);
        return false;
    }

    /** A random code of the given length, of capital letters and digits. */
    public String generateCode(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        return code.toString();
    }
}
