/*
 * Wraps the "setting" SharedPreferences file behind one shared instance. Every read and write
 * looks the file up again through APP.context, so APP.onCreate must have run before the first
 * call. Each put opens its own editor and calls apply, so the new value can be read in this
 * process at once while the disk write finishes in the background.
 */
package app.storage.kv.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennodor.outdoorexp.APP;

/**
 * The app's settings store: the "setting" preferences of the running application. Each put is
 * saved at once, so callers never commit.
 */
public class PreferenceManager {

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns this same instance. Callers chain getInstance().getStore() before a get or a put.
     */
    public PreferenceManager getStore() {
        return this;
    }

    /**
     * Looked up on each call rather than cached, so nothing here holds the file between calls.
     */
    private SharedPreferences preferences() {
        return APP.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
