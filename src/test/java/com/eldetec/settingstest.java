/*
 * Checks the settings page against the rest of the app. Picking a map theme must update its
 * summary, its stored value and both map pages already shown, and each kind of preference must
 * take its summary from its stored value. Values are seeded into the default shared preferences
 * before startapp and read back with saved.
 */
package com.eldetec;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.droid.phoneinfo.R;
import com.eldetec.fragments.celltowerfragment;
import com.eldetec.fragments.ipconnectionfragment;
import com.eldetec.fragments.settingsfragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class settingstest extends apptestbase {

    @Test
    public void adarkmapthemeshowsinitssummaryisssavedandrestylesthemaps() throws Exception {
        startapp();
        // Both map pages are opened before the theme changes, so the assertions cover maps
        // restyled after they were created.
        GoogleMap ipmap = map(showpage(ipconnectionfragment.class));
        GoogleMap cellmap = map(showpage(celltowerfragment.class));
        String key = activity.getString(R.string.pref_key_googlemaptheme);
        ListPreference theme = showpage(settingsfragment.class).findPreference(key);
        // What the theme dialog does with the picked entry.
        if (theme.callChangeListener("Dark")) {
            theme.setValue("Dark");
        }
        // idle(200) lets the style change reach both maps before their style JSON is compared.
        idle(200);
        assertEquals("Dark", theme.getSummary().toString());
        assertEquals("Dark", saved(key));
        // The expected style is loaded from the same raw resource, so the maps are compared on
        // JSON text.
        String dark = MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_dark).json;
        assertEquals(dark, ipmap.mapStyle.json);
        assertEquals(dark, cellmap.mapStyle.json);
    }

    @Test
    public void summariesfollowthepreferencekinds() {
        applicationdroidphoneinfo app = applicationdroidphoneinfo.minstance;
        String rate = app.getString(R.string.pref_key_networkrefreshrate);
        String screenon = app.getString(R.string.pref_key_alwaysscreenon);
        String pingurl = app.getString(R.string.pref_key_ippingurl);
        // A stored rate that is no longer one of the list's values.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(rate, "3").putBoolean(screenon, true).commit();
        startapp();
        settingsfragment settings = showpage(settingsfragment.class);
        // A stored value outside the list gets no summary and is written back as an empty string.
        assertNull(settings.findPreference(rate).getSummary());
        assertEquals("", saved(rate));

        Preference switchpreference = settings.findPreference(screenon);
        // The stored true shows as Turned ON. One click flips it, and saved for this key then
        // reads the same text as the summary.
        assertEquals("Turned ON", switchpreference.getSummary().toString());
        switchpreference.performClick();
        assertEquals("Turned OFF", switchpreference.getSummary().toString());
        assertEquals("Turned OFF", saved(screenon));

        // Nothing was seeded for this key, yet both the summary and the stored value are
        // 127.0.0.1.
        assertEquals("127.0.0.1", settings.findPreference(pingurl).getSummary().toString());
        assertEquals("127.0.0.1", saved(pingurl));
    }
}
