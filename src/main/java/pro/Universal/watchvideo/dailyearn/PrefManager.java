package pro.Universal.watchvideo.dailyearn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wrapper over the app's default SharedPreferences. All writes use apply(), which returns before
 * the data reaches disk.
 */
public class PrefManager {
    /**
     * The default value returned by {@link #getString(String)} when the key is not present.
     */
    private String defaultValue = "";
    private SharedPreferences prefs;

    public PrefManager(Context context) {
        // The default preferences file is one per application, so every PrefManager reads and
        // writes the same values.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // RETRIEVE DATA
    /**
     * Returns the saved integer for the requested key.
     *
     * @param key Saved key for this integer.
     * @param defaultValue The returned int if the SharedPreferences does not contain this key.
     * @return The saved value or the default value.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Returns the saved long for the requested key.
     *
     * @param key Saved key for this long.
     * @param defaultValue The returned long if the SharedPreferences does not contain this key.
     * @return The saved value or the default value.
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Returns the saved String for the requested key.
     *
     * @param key Saved key for this String.
     * @return The saved value or the default value (a blank string).
     */
    public String getString(String key) {
        return prefs.getString(key, defaultValue);
    }
    public void putInt2(String key, int value) {
        // apply() updates memory at once, so a read right after this in the same process already
        // sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
