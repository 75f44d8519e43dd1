/*
 * Robolectric tests of the spin wheel, scratch card and card-pick screens, each opened from Main
 * by the app's real launch path. State is set up and checked only through PrefManager keys such as
 * reward_coins, daily_limit, spin_date, scratch_time and get_extra_time. The main looper is
 * advanced by hand so delayed work runs on demand. Ad failures are simulated by reaching the SDK
 * listeners through reflection. The tests rely on the exact texts and limits the screens show.
 */
package pro.Universal.watchvideo.dailyearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.pro.watchvideo.dailyearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The coin-earning screens opened from Main: spin wheel, scratch card and card pick. */
@RunWith(RobolectricTestRunner.class)
public class EarnJobsTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60_000;

    @Test
    public void spinAddsTheSliceCoinsAndUsesOneSpin() throws Exception {
        // Opens SpinAndWin from a fresh launch with no stored preferences.
        Activity s = open(AppDriver.launch(), R.id.btnSpin);
        // A new day starts with a quota of ten.
        assertEquals("10", text(s, R.id.spin_quota));
        spin(s); // first tap of the day only resets the count
        assertEquals(0, prefs().getInt("reward_coins", 0));
        spin(s);
        // Coins start at zero, so the stored total equals what this one spin won.
        int won = prefs().getInt("reward_coins", 0);
        // the slice under the top pointer where the wheel stopped
        float turn = s.findViewById(R.id.luckyWheel).getRotation() % 360;
        // (360 - turn) % 360 is the wheel angle under the pointer. Dividing by the 36° slice width
        // and rounding after subtracting .5 gives the floor. For example, turn 300 gives 60 / 36 =
        // 1.67 and slice 1, which is 10 coins. turn 350 gives 10 / 36 = 0.28 and slice 0, which is
        // 5 coins.
        int slice = Math.round((360 - turn) % 360 / 36 - .5f);
        assertEquals(new int[] {5, 10, 15, 20, 25, 30, 50, 75, 100, 150}[slice], won);
        assertEquals(String.valueOf(won), text(s, R.id.coin_txt));
        // One spin lowers the quota by one, both on screen and in prefs.
        assertEquals("9", text(s, R.id.spin_quota));
        assertEquals(9, prefs().getInt("daily_limit", 0));
    }

    @Test
    public void spinRefusalsAndExtraSpins() throws Exception {
        // Today's date in both keys and a quota of zero make the screen treat today's spins as
        // used up.
        prefs().putString2("spin_date", today());
        prefs().putString2("daily_limit_date", today());
        prefs().putInt2("daily_limit", 0);
        Activity s = open(AppDriver.launch(), R.id.btnSpin);
        // The spin is refused with a dialog and no coins change.
        spin(s);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(d, R.id.dialog_title));
        assertEquals("You have to wait for the next day", text(d, R.id.reward_text));
        assertEquals(0, prefs().getInt("reward_coins", 0));

        // The extra-spin path: a Watch Ad dialog whose button leaves two spins.
        s.findViewById(R.id.get_extra_spin).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("Watch Ad", text(d, R.id.dialog_title));
        d.findViewById(R.id.dialog_btn).performClick();
        assertEquals("2", text(s, R.id.spin_quota));
        assertEquals(2, prefs().getInt("daily_limit", 0));

        ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, a spin is refused by toast before any spin or coin is counted.
        shadowOf(cm).setActiveNetworkInfo(null);
        spin(s);
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs().getInt("daily_limit", 0));
        assertEquals(0, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void spinCountResetsOnANewDayOnly() throws Exception {
        Activity main = AppDriver.launch();
        // A stored date from the past makes opening the screen reset the quota to ten and store
        // it.
        prefs().putString2("spin_date", "2000-01-01");
        prefs().putInt2("daily_limit", 3);
        assertEquals("10", text(open(main, R.id.btnSpin), R.id.spin_quota));
        assertEquals(10, prefs().getInt("daily_limit", 0));
        // That open also stored today's date, so on this second open the stored 3 is kept.
        prefs().putInt2("daily_limit", 3);
        assertEquals("3", text(open(main, R.id.btnSpin), R.id.spin_quota));
    }

    @Test
    public void scratchRevealsTheRewardAndGrantsItOnce() throws Exception {
        // Starting at 7 shows that the reward is added, not assigned.
        prefs().putInt2("reward_coins", 7);
        Activity s = open(AppDriver.launch(), R.id.btnScratch);
        View claim = s.findViewById(R.id.trasfer_coins);
        // The claim button stays hidden until the card has been scratched.
        assertEquals(View.GONE, claim.getVisibility());
        String shown = text(s, R.id.scratch_card);
        assertTrue(shown, shown.endsWith(" Coins"));
        int reward = Integer.parseInt(shown.replace(" Coins", ""));
        // The reward is drawn from 50 to 100 inclusive and shown as, for example, "73 Coins".
        assertTrue(shown, reward >= 50 && reward <= 100);

        // Sweeps the whole card, which reveals the claim button.
        scratch(s.findViewById(R.id.scratch_card));
        assertEquals(View.VISIBLE, claim.getVisibility());
        long before = new Date().getTime();
        claim.performClick();
        assertEquals(7 + reward, prefs().getInt("reward_coins", 0));
        // The claim time is stored in milliseconds, within the span of the click.
        long stamp = prefs().getLong("scratch_time", 0);
        assertTrue(stamp >= before && stamp <= new Date().getTime());

        // A second claim is refused by a toast and a Sorry dialog, and coins stay unchanged.
        claim.performClick();
        assertEquals("You are already got the gift ", ShadowToast.getTextOfLatestToast());
        assertEquals(7 + reward, prefs().getInt("reward_coins", 0));
        assertEquals("Sorry", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
    }

    @Test
    public void scratchGrantsNothingWhenBothAdNetworksFailToLoad() throws Exception {
        // Makes both interstitial networks report a load failure. The fields are found by name, up
        // through superclasses, in the screen and then in each ad object.
        Activity s = open(AppDriver.launch(), R.id.btnScratch);
        ((InterstitialAdListener) field(field(s, "fbInterstitial"), "listener")).onError(null, new AdError("no fill"));
        ((AdListener) field(field(s, "adMobInterstitial"), "listener")).onAdFailedToLoad(3);
        // With both ads failed, no coins are granted and no claim time is stored.
        assertEquals(0, prefs().getInt("reward_coins", 0));
        assertEquals(0, prefs().getLong("scratch_time", 0));
    }

    @Test
    public void scratchWaitsTwoHoursBetweenClaims() throws Exception {
        Activity main = AppDriver.launch();
        // 121 minutes since the last claim is past the two-hour wait, so no dialog opens.
        prefs().putLong2("scratch_time", new Date().getTime() - 121 * MIN);
        open(main, R.id.btnScratch);
        assertNull(ShadowDialog.getLatestDialog());

        // 119 minutes is inside the wait, so opening shows a Sorry dialog with a retry message.
        prefs().putLong2("scratch_time", new Date().getTime() - 119 * MIN);
        open(main, R.id.btnScratch);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Sorry", text(d, R.id.dialog_title));
        assertEquals("Please try after", text(d, R.id.dialog_wait_message));
    }

    @Test
    public void threeCardsRevealCoinsThatAreSummedAndStored() throws Exception {
        // Starting at 7 shows that the sum is added to earlier coins.
        prefs().putInt2("reward_coins", 7);
        Activity main = AppDriver.launch();
        Activity g = open(main, R.id.btnExtraCoins);
        // Four cards, each an image to tap and its label; only three may be revealed.
        int[][] cards = {{R.id.img_rotate4, R.id.txt_rotate4}, {R.id.img_rotate, R.id.txt_rotate},
                {R.id.img_rotate8, R.id.txt_rotate8}, {R.id.img_rotate1, R.id.txt_rotate1}};
        int sum = 0;
        long before = new Date().getTime();
        // Each pick shows between 10 and 100 coins; for example, 20 + 55 + 90 gives a dialog of
        // 165 and a stored 172.
        for (int i = 0; i < 3; i++) {
            g.findViewById(cards[i][0]).performClick();
            String label = text(g, cards[i][1]);
            assertTrue(label, label.endsWith(" coins"));
            int n = Integer.parseInt(label.replace(" coins", ""));
            assertTrue(label, n >= 10 && n <= 100);
            sum += n;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("You have earned " + sum + " Coins", text(d, R.id.reward_text));
        assertEquals(7 + sum, prefs().getInt("reward_coins", 0));
        // The claim time is stored so a cooldown can apply.
        assertTrue(prefs().getLong("get_extra_time", 0) >= before);

        // A fourth tap does nothing: its label stays hidden and no new dialog opens.
        g.findViewById(cards[3][0]).performClick();
        assertEquals(View.GONE, g.findViewById(cards[3][1]).getVisibility());
        assertSame(d, ShadowDialog.getLatestDialog());

        // Reopening right after a claim shows Sorry and grants nothing.
        open(main, R.id.btnExtraCoins);
        assertEquals("Sorry", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        assertEquals(7 + sum, prefs().getInt("reward_coins", 0));
    }

    /**
     * Opens a screen from Main and runs its pending looper tasks. The raw click sound is
     * registered with ShadowMediaPlayer (100 ms long, no preparation delay) so the shadow player
     * accepts that data source.
     */
    private static Activity open(Activity main, int button) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + ctx.getPackageName() + "/" + R.raw.click), new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity a = AppDriver.tap(main, button);
        // Zero seconds runs the tasks already due without advancing the clock.
        idle(0);
        return a;
    }

    /** What an ad network hands back to the screen: its listener, kept inside the SDK. */
    private static Object field(Object o, String name) throws Exception {
        // Walks up the class chain, because the field may be declared in a superclass; it rethrows
        // NoSuchFieldException once no superclass is left.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /**
     * Taps play, then advances four simulated seconds; the tests rely on that being enough for the
     * wheel to stop and the result to be stored.
     */
    private static void spin(Activity s) {
        s.findViewById(R.id.play).performClick();
        idle(4);
    }

    /**
     * Sends 100 touch events at the centres of a 10 by 10 grid: the first is DOWN, the rest are
     * MOVE. For example, i = 23 touches x = w * 3.5 / 10, y = h * 2.5 / 10. The card must already
     * have a size.
     */
    private static void scratch(View v) {
        int w = v.getWidth(), h = v.getHeight();
        assertTrue(w > 0 && h > 0);
        for (int i = 0; i < 100; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, w * (i % 10 + .5f) / 10, h * (i / 10 + .5f) / 10, 0));
        }
    }

    /**
     * Advances the main looper's clock and runs every task that falls due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A new PrefManager each time, reading the app's stored preferences, so values the screens
     * wrote are visible.
     */
    private static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Same pattern and locale as BaseEarnActivity.checkDate, so stored dates compare equal.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
