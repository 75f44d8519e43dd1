/*
 * Robolectric tests of the hub and the profile, user-detail, wallet, help, policy and demo
 * screens, each reached from a real launch. A helper stores a fixed user (name, mobile, email,
 * gender and coins) under the PrefManager keys the screens read. The tests then compare texts,
 * dialogs, toasts and intents. Pictures are 7x5 PNGs, so a width of 7 shows that the stored or
 * picked image was decoded. The wallet test fixes the payout rule: more than 30000 coins are
 * needed, and a payout deducts 30000.
 */
package pro.Universal.watchvideo.dailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.pro.watchvideo.dailyearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import pro.Universal.watchvideo.dailyearn.newEarn.BaseEarnActivity;
import pro.Universal.watchvideo.dailyearn.newEarn.Gujarat.*;

/** The hub, intro, profile, user-detail, wallet, help and policy screens, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The application context; the screens read and write the same preferences through it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final PrefManager prefs = new PrefManager(ctx);

    @Test
    public void mainOpensEachScreen() throws Exception {
        Activity main = AppDriver.launch();
        int[] buttons = {R.id.btnSkim, R.id.btnProfile, R.id.btnSpin, R.id.btnScratch, R.id.btnExtraCoins,
                R.id.btnHelp, R.id.btnPolicy, R.id.btnDemo};
        Class<?>[] screens = {Skim.class, Profile.class, SpinAndWin.class, ScratchCard.class, GetExtraCoins.class,
                HelpAndSupport.class, PolicyActivity.class, Demo.class};
        // Every tap goes through the same Main, and getNextStartedActivity removes each intent as
        // it is read, so each check sees only the intent from its own tap.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void demoShowsAdsAndStepOneOpensDemotwo() throws Exception {
        Demo demo = AppDriver.tap(AppDriver.launch(), R.id.btnDemo);
        // Each container must hold exactly one AdView.
        assertAd(demo, R.id.BannerAdContainer);
        assertAd(demo, R.id.NativeContainar);
        Activity two = AppDriver.tap(demo, R.id.stepone);
        assertEquals(Demotwo.class, two.getClass());
        // Step one opens Demotwo and finishes Demo.
        assertTrue(demo.isFinishing());
    }

    @Test
    public void profileShowsStoredDataAndReferralCode() throws Exception {
        store(30000);
        // The picture is stored as Base64 text.
        prefs.putString2("user_image", Base64.encodeToString(png(), Base64.DEFAULT));
        prefs.putString2("refer_code", "ABC123");
        Activity main = AppDriver.launch();
        Profile p = AppDriver.tap(main, R.id.btnProfile);
        assertEquals("Asha", text(p, R.id.user_name));
        assertEquals("9876543210", text(p, R.id.MobileNo));
        assertEquals("asha@example.com", text(p, R.id.Emailid));
        assertEquals("30000", text(p, R.id.TotalBalance));
        // Width 7 shows the stored picture was decoded and displayed.
        assertEquals(7, shown(p.findViewById(R.id.imgProfile)).getWidth());
        assertEquals("ABC123", text(p, R.id.txt_referal));

        // An empty code makes Profile generate one: six capital letters or digits.
        prefs.putString2("refer_code", "");
        p = AppDriver.tap(main, R.id.btnProfile);
        assertTrue(text(p, R.id.txt_referal).matches("[A-Z0-9]{6}"));
    }

    @Test
    public void profileSharesCopiesAndOpensWalletAndEditing() throws Exception {
        prefs.putString2("refer_code", "XYZ789");
        Profile p = AppDriver.tap(AppDriver.launch(), R.id.btnProfile);
        p.findViewById(R.id.imgShare).performClick();
        // Sharing wraps the send intent in a chooser; the code is read from its EXTRA_TEXT.
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("XYZ789"));

        p.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clip = ctx.getSystemService(ClipboardManager.class);
        // Copy puts the referral code on the clipboard and confirms with a toast.
        assertEquals("XYZ789", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());

        assertEquals(MyWallet.class, AppDriver.tap(p, R.id.walletAc).getClass());
        assertEquals(UserDetail.class, AppDriver.tap(p, R.id.EditProfile).getClass());
    }

    @Test
    public void userDetailEditsPictureAndSavesOnlyWithEmail() throws Exception {
        store(0);
        UserDetail u = AppDriver.tap(AppDriver.tap(AppDriver.launch(), R.id.btnProfile), R.id.EditProfile);
        assertEquals("Asha", text(u, R.id.name));
        assertEquals("9876543210", text(u, R.id.mobnum));
        assertEquals("asha@example.com", text(u, R.id.email));
        // The stored gender male checks the male radio button.
        assertTrue(((RadioButton) u.findViewById(R.id.male)).isChecked());

        u.findViewById(R.id.profile_image).performClick();
        Intent pick = shadowOf(u).getNextStartedActivity();
        // Tapping the picture asks for a picked image.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(ctx.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        // A plain path: a file:// uri goes through ImageDecoder, which needs java.io opened on JDK 17.
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(file.getPath())));
        // The picked 7x5 image is shown at once.
        assertEquals(7, shown(u.findViewById(R.id.profile_image)).getWidth());

        ((TextView) u.findViewById(R.id.name)).setText("Ravi");
        ((TextView) u.findViewById(R.id.email)).setText("");
        u.findViewById(R.id.btnsave).performClick();
        // Without an email the save is refused with a field error, the screen stays open and
        // nothing is stored.
        assertEquals("Please Enter Email Id", ((TextView) u.findViewById(R.id.email)).getError().toString());
        assertFalse(u.isFinishing());
        assertEquals("Asha", prefs.getString("user_name"));

        ((TextView) u.findViewById(R.id.email)).setText("ravi@example.com");
        ((TextView) u.findViewById(R.id.mobnum)).setText("1112223333");
        ((RadioButton) u.findViewById(R.id.female)).setChecked(true);
        u.findViewById(R.id.btnsave).performClick();
        assertTrue(u.isFinishing());
        // A full save stores each field and closes the screen. The mobile number is kept under the
        // mobile_name key.
        assertEquals("Ravi", prefs.getString("user_name"));
        assertEquals("1112223333", prefs.getString("mobile_name"));
        assertEquals("ravi@example.com", prefs.getString("user_email"));
        assertEquals("female", prefs.getString("gender"));
        // The new picture is saved as Base64 that decodes to the 7-wide image.
        assertEquals(7, BaseEarnActivity.decodeImage(prefs.getString("user_image")).getWidth());
    }

    @Test
    public void walletShowsBalanceAndPaysOnlyAboveMinimum() throws Exception {
        store(30000);
        Profile p = AppDriver.tap(AppDriver.launch(), R.id.btnProfile);
        MyWallet w = AppDriver.tap(p, R.id.walletAc);
        assertEquals("Total Coins : 30000", text(w, R.id.txtTotalCoins));
        // 30000 coins display as 30.0 rupees, which is 1000 coins per rupee.
        assertEquals("Total Pay Amount : 30.0 \u20B9", text(w, R.id.txtTotalPayAmount));
        assertEquals("User Name : Asha", text(w, R.id.txtUserName));
        // Exactly 30000 is not enough to pay.
        w.findViewById(R.id.imgPay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(d, R.id.dialog_title));
        assertEquals("You have not enough coins", text(d, R.id.reward_text));

        // One coin over the minimum opens the payment dialog, filled from the stored user.
        prefs.putInt2("reward_coins", 30001);
        w = AppDriver.tap(p, R.id.walletAc);
        w.findViewById(R.id.imgPay).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("Asha", text(d, R.id.user_name));
        assertEquals("asha@example.com", text(d, R.id.email_id));
        assertEquals("9876543210", text(d, R.id.contact_number));
        assertEquals("30 \u20B9", text(d, R.id.amount));
        ((TextView) d.findViewById(R.id.contact_number)).setText("");
        // An empty contact number is refused by a toast.
        d.findViewById(R.id.get_payment).performClick();
        assertEquals("Please enter the contact number", ShadowToast.getTextOfLatestToast());

        w.findViewById(R.id.imgPay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.get_payment).performClick();
        // A valid request first shows a Please Wait progress dialog.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait", shadowOf(wait).getMessage().toString());
        // Three simulated seconds are enough for the confirmation to replace it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.reward_text).contains("30\u20B9"));
        // 30001 - 30000 leaves 1 coin, so the next payment is refused.
        assertEquals(1, prefs.getInt("reward_coins", 0));
        w.findViewById(R.id.imgPay).performClick();
        assertEquals("Sorry", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
    }

    @Test
    public void helpShowsMobileAndPolicyLoadsItsPage() throws Exception {
        store(0);
        Activity main = AppDriver.launch();
        HelpAndSupport help = AppDriver.tap(main, R.id.btnHelp);
        // Help shows the stored mobile number.
        assertEquals("9876543210", text(help, R.id.number));
        assertAd(help, R.id.BannerAdContainer);
        assertAd(help, R.id.NativeContainar);
        PolicyActivity policy = AppDriver.tap(main, R.id.btnPolicy);
        WebView web = policy.findViewById(R.id.prweb);
        // The policy screen's WebView loads a fixed address.
        assertEquals("https://privacy-policy.example/", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Stores a complete test user with the given coin total under the keys the screens read.
     */
    private void store(int coins) {
        prefs.putString2("user_name", "Asha");
        prefs.putString2("mobile_name", "9876543210");
        prefs.putString2("user_email", "asha@example.com");
        prefs.putString2("gender", "male");
        prefs.putInt2("reward_coins", coins);
    }

    /** A 7x5 PNG. */
    private static byte[] png() {
        // Encodes a blank 7x5 bitmap as PNG bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reads the bitmap an ImageView displays; the view must hold a BitmapDrawable.
     */
    private static Bitmap shown(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Requires exactly one child, and that it is an AdView; AdBanners.show appends one per call,
     * so a second call on the same container fails this.
     */
    private static void assertAd(Activity a, int container) {
        ViewGroup group = a.findViewById(container);
        assertEquals(1, group.getChildCount());
        assertTrue(group.getChildAt(0) instanceof AdView);
    }
}
