/*
 * Wraps one private SharedPreferences file; the instance exists only after init, and getInstance
 * returns null until then. Writes go through apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.cyviren.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key-value store (SharedPreferences). init(Context) runs in QingLianApplication.
 */
public class CacheManager {

    /**
     * Login flag, kept apart from the userInfo entry that UserSession writes.
     */
    private static final String KEY_LOGIN = "is_login";

    private static CacheManager instance;

    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        prefs = context.getSharedPreferences("qinglian_cache", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the store holds no Activity; calling init again
        // replaces the instance.
        instance = new CacheManager(context.getApplicationContext());
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        put(KEY_LOGIN, login);
    }

    public void setLoggedIn(boolean loggedIn) {
        setLogin(loggedIn);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
