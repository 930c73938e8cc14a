/*
 * Shows the app's settings screen from the settingpreferences XML and keeps each preference's
 * summary in step with its stored value. One shared change listener formats the summary according
 * to the preference type, sends broadcasts when the map theme changes, and saves the key with its
 * summary through xdata. bindpreferenceitems must build that listener before the bind helpers run,
 * because each helper both registers it and calls it once with the value already stored in the
 * default shared preferences.
 */
package com.eldetec.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;

import java.util.Objects;

public class settingsfragment extends PreferenceFragmentCompat{

	Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener;

	/**
	 * Stores the given string under the "object" key of the arguments bundle.
	 */
	public static settingsfragment newInstance(String object) {
		settingsfragment fragment = new settingsfragment();
		Bundle bundle = new Bundle();
		bundle.putString("object", object);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// The preference hierarchy is inflated first, because the lookups in bindpreferenceitems
		// only find keys that exist in it.
		setPreferencesFromResource(R.xml.settingpreferences, rootKey);
		bindpreferenceitems();
	}

	public void bindpreferenceitems(){

		sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object value) {
				// value is a String for list and text preferences and a Boolean for switches, so
				// toString yields "true" or "false" for switches.
				String stringValue = value.toString();
				if (preference instanceof ListPreference) {
					ListPreference listPreference = (ListPreference) preference;
					int prefIndex = listPreference.findIndexOfValue(stringValue);
					// Shows the entry label that matches the stored value; for example, a value at
					// index 2 shows the third entry. A value not in the list clears the summary.
					preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);

					// A map theme change sends two broadcasts: one on the ipaddressupdated action
					// tagged with type "updatemaptheme", and one on the mapthemeupdated action.
					if (preference.getKey().equalsIgnoreCase(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_googlemaptheme))){
						Intent intent  = new Intent(config.broadcast_ipaddressupdated);
						intent.putExtra("type","updatemaptheme");
						applicationdroidphoneinfo.getactivity().sendBroadcast(intent);

						Intent intent1  = new Intent(config.broadcast_mapthemeupdated);
						applicationdroidphoneinfo.getactivity().sendBroadcast(intent1);
					}

				}else if (preference instanceof SwitchPreferenceCompat) {

					// Only the always-screen-on switch gets an ON/OFF summary; any other switch
					// keeps its existing summary.
					if (preference.getKey().equalsIgnoreCase(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_alwaysscreenon))){
						if (stringValue.equalsIgnoreCase("true")) {
							preference.setSummary("Turned ON");
						}else {
							preference.setSummary("Turned OFF");
						}
					}

				}else {
						preference.setSummary(stringValue);
				}
				// Saves the key with the summary text, not the raw value; a null summary is saved
				// as an empty string.
				String keydata = preference.getKey();
				String valuedata = Objects.toString(preference.getSummary(), "");
                xdata.getinstance().saveSetting(keydata,valuedata);
				// Returning true lets the new value be stored.
				return true;
			}
		};

		// A missing key (requireNonNull) or a stored value of the wrong type is caught here, and
		// every preference after the failing one is left unbound.
		try {
			bindPreferenceSummaryToValue(
					Objects.requireNonNull(findPreference(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_networkrefreshrate))),"");
			bindPreferenceSummaryToValue(
					Objects.requireNonNull(findPreference(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_wifiscanperiod))),"");

			bindPreferenceSummaryToBoolean(
					Objects.requireNonNull(findPreference(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_alwaysscreenon))));

			bindPreferenceSummaryToValue(
					Objects.requireNonNull(findPreference(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_googlemaptheme))),"");

			bindPreferenceSummaryToValue(
					Objects.requireNonNull(findPreference(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_ippingurl))),"");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindPreferenceSummaryToValue(Preference preference,String defaultvalue) {
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
		// Runs the listener once with the stored string, defaulting to defaultvalue, so the
		// summary shows the current value on first display. This also triggers the save and, for
		// the map theme, the broadcasts.
		sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext())
						.getString(preference.getKey(), defaultvalue));
	}
	private void bindPreferenceSummaryToBoolean(Preference preference) {
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
		// Works the same way for switches; an unset key reads as false, so the summary starts as
		// "Turned OFF".
		sBindPreferenceSummaryToValueListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext())
						.getBoolean(preference.getKey(), false));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
