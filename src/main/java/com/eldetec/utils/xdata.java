package com.eldetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldetec.applicationdroidphoneinfo;

/**
 * The app's key-value store: text values in a preferences file of its own, "xdata", apart from the
 * default preferences that the settings screen writes.
 */
public class xdata {

    private static final String preferencesname = "xdata";

    private static xdata minstance;

    private final Context mcontext;
    private final SharedPreferences preferences;

    private xdata(Context context) {
        mcontext = context;
        preferences = context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
    }

    /**
     * The store of the running application. It is made again when the application instance
     * changes, so it never keeps the files of an earlier one.
     */
    public static synchronized xdata getinstance() {
        if (minstance == null || minstance.mcontext != applicationdroidphoneinfo.minstance) {
            minstance = new xdata(applicationdroidphoneinfo.minstance);
        }
        return minstance;
    }

    /**
     * Returns "" for a key that was never saved.
     */
    public String getSetting(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Saving null removes the key.
     */
    public void saveSetting(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
