/*
 * Persists one ConfigResponse in a private SharedPreferences file under three keys and rebuilds it
 * on read. save folds the alias fields into one stored value each. fetch copies each stored value
 * back to all of its aliases, so callers may read whichever name they use. Each save replaces the
 * whole stored set.
 */
package com.zensavan.wifi.net.config.fetcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavan.wifi.net.config.model.ConfigResponse;
import com.zensavan.wifi.util.common.AppContext;

/**
 * Saves and reads the login config (phone number, token, encrypted password) in the app's
 * SharedPreferences "login_config". See ConfigResponse for its names.
 */
public class ConfigFetcher {
    private static final String PREFS = "login_config";
    private static final String KEY_PHONE = "mobileNo";
    private static final String KEY_TOKEN = "mobileToken";
    private static final String KEY_PASSWORD = "password";

    public ConfigFetcher() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved config, or null when nothing was saved. */
    public ConfigResponse fetch() {
        SharedPreferences prefs = prefs();
        // Null only when none of the three keys exists; if only the token was saved, the phone
        // fields and password come back null.
        if (!prefs.contains(KEY_PHONE) && !prefs.contains(KEY_TOKEN) && !prefs.contains(KEY_PASSWORD)) {
            return null;
        }
        ConfigResponse config = new ConfigResponse();
        config.mobileNo = prefs.getString(KEY_PHONE, null);
        config.phone = config.mobileNo;
        config.account = config.mobileNo;
        config.mobileToken = prefs.getString(KEY_TOKEN, null);
        config.token = config.mobileToken;
        config.password = prefs.getString(KEY_PASSWORD, null);
        return config;
    }

    /** Replaces the saved config with this one (a value left null is removed). */
    public void save(ConfigResponse config) {
        SharedPreferences.Editor editor = prefs().edit();
        // The first non-null alias wins: with mobileNo null, phone "p" and account "a", "p" is
        // stored and account is dropped.
        put(editor, KEY_PHONE, first(config.mobileNo, config.phone, config.account));
        put(editor, KEY_TOKEN, first(config.mobileToken, config.token, null));
        put(editor, KEY_PASSWORD, config.password);
        // commit writes to disk on the calling thread before returning, so a fetch right after
        // sees the new values.
        editor.commit();
    }

    private static String first(String a, String b, String c) {
        return a != null ? a : b != null ? b : c;
    }

    private static void put(SharedPreferences.Editor editor, String key, String value) {
        // Removing the key instead of storing null keeps contains() false for it, which the empty
        // check in fetch relies on.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }
}
