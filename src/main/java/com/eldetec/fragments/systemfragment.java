/*
 * Fills the system screen once per fragment from Build, the locale and a few device queries, using
 * the activity kept in applicationdroidphoneinfo as its context. onCreateView inflates and binds
 * the layout only on its first call and then calls showsysteminfo; later calls return the cached
 * view, so the values are read once. The id helpers return null on any exception, and showandsave
 * turns null or blank text into NA before it shows and saves it.
 */
package com.eldetec.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the Build values and the device ids, "NA" where the device gives none, and saves the
 * os_* values that the PDF export reads.
 */
public class systemfragment extends Fragment {

    /**
     * Kept after the first inflate, so later view requests from the pager reuse the same bound
     * views instead of querying again.
     */
    View rootview;
    @BindView(R.id.txt_model)                      TextView txt_model;
    @BindView(R.id.txt_product)                    TextView txt_product;
    @BindView(R.id.txt_language)                   TextView txt_language;
    @BindView(R.id.txt_board)                      TextView txt_board;
    @BindView(R.id.txt_manufacturer)               TextView txt_manufacturer;
    @BindView(R.id.txt_android_version)            TextView txt_android_version;
    @BindView(R.id.txt_apiversion)                 TextView txt_apiversion;
    @BindView(R.id.txt_security_patch)             TextView txt_security_patch;
    @BindView(R.id.txt_builddate)                  TextView txt_builddate;
    @BindView(R.id.txt_fingerprint)                TextView txt_fingerprint;
    @BindView(R.id.txt_host)                       TextView txt_host;
    @BindView(R.id.txt_android_id)                 TextView txt_android_id;
    @BindView(R.id.txt_imei)                       TextView txt_imei;
    @BindView(R.id.txt_googleplay_service_version) TextView txt_googleplay_service_version;
    @BindView(R.id.txt_google_framework_id)        TextView txt_google_framework_id;

    /**
     * The title is stored under "object" in the arguments, so a fragment the framework recreates
     * still has it.
     */
    public static systemfragment newInstance(String object) {
        systemfragment f = new systemfragment();
        Bundle b = new Bundle();
        b.putString("object", object);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_system, container, false);
            ButterKnife.bind(this, rootview);
            showsysteminfo();
        }
        return rootview;
    }

    public void showsysteminfo() {
        // The activity set in baseactivity.onCreate supplies the content resolver, telephony
        // service and package manager; the fragment's own context is not used.
        Context context = applicationdroidphoneinfo.getactivity();
        // These six rows are shown as given: they are not saved to xdata and get no NA fallback.
        txt_model.setText(Build.MODEL);
        txt_product.setText(Build.PRODUCT);
        txt_language.setText(Locale.getDefault().getDisplayLanguage());
        txt_board.setText(Build.BOARD);
        txt_manufacturer.setText(Build.MANUFACTURER);
        txt_host.setText(Build.HOST);
        showandsave(txt_android_version, config.os_version, Build.VERSION.RELEASE);
        showandsave(txt_apiversion, config.os_apiversion, String.valueOf(Build.VERSION.SDK_INT));
        showandsave(txt_security_patch, config.os_securitypatch, Build.VERSION.SECURITY_PATCH);
        showandsave(txt_fingerprint, config.os_fingerprint, Build.FINGERPRINT);
        // Build.TIME is in milliseconds since the epoch, the unit Date expects; the English locale
        // keeps month names the same on every device.
        showandsave(txt_builddate, config.os_builddate, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(Build.TIME)));
        showandsave(txt_android_id, config.os_androidid, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        showandsave(txt_imei, config.os_imei, getimei(context));
        showandsave(txt_googleplay_service_version, config.os_googleplayserviceversion, getplayservicesversion(context));
        showandsave(txt_google_framework_id, config.os_googleframeworkid, getframeworkid(context));
    }

    private void showandsave(TextView textView, String key, String value) {
        // Whitespace-only text counts as empty, so "  " also becomes NA.
        if (value == null || value.trim().isEmpty()) {
            value = "NA";
        }
        textView.setText(value);
        xdata.getinstance().saveSetting(key, value);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getimei(Context context) {
        // A missing permission or an unsupported call throws; that and any other exception give
        // null, which is shown as NA.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getImei();
        } catch (Exception e) {
            return null;
        }
    }

    private String getplayservicesversion(Context context) {
        try {
            // If the package is absent, the lookup throws and the row reads NA.
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    private String getframeworkid(Context context) {
        // The query passes android_id as its only selection argument; try-with-resources closes
        // the cursor and also accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, new String[]{"android_id"}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                // Column 1 holds the id in decimal and is shown in hex, so "255" becomes "ff"; a
                // non-numeric value throws and ends as null.
                return Long.toHexString(Long.parseLong(cursor.getString(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
