/*
 * Hosts the app's tabbed screens and the device readings they share through xdata. onCreate builds
 * a four-page header pager and a twelve-page screen pager whose tab titles and fragments come from
 * the same titles array, then posts a background traceroute whose result is saved to xdata and
 * announced by broadcast. Screens ask for permissions through the check methods, which keep one
 * pending callback that onRequestPermissionsResult answers; initlocation then writes location
 * fixes to xdata until onDestroy. While the activity is resumed, accelerometer readings become
 * tilt angles in xdata, and the keep-screen-on flag follows a stored setting on resume, page
 * change and preference change.
 */
package com.eldetec.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.droid.phoneinfo.R;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.fragments.batteryfragment;
import com.eldetec.fragments.celltowerfragment;
import com.eldetec.fragments.headerpagerfragment;
import com.eldetec.fragments.installedappsfragment;
import com.eldetec.fragments.ipconnectionfragment;
import com.eldetec.fragments.locationfragment;
import com.eldetec.fragments.networkfragment;
import com.eldetec.fragments.orientationfragment;
import com.eldetec.fragments.phonefragment;
import com.eldetec.fragments.settingsfragment;
import com.eldetec.fragments.soundinfofragment;
import com.eldetec.fragments.systemfragment;
import com.eldetec.fragments.wififragment;
import com.eldetec.interfaces.itemchanged;
import com.eldetec.utils.common;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

/**
 * The launcher: the header pager, the pager of the screens with their tabs, the options menu, the
 * permission prompts, location updates and the orientation readings the screens poll.
 */
public class baseactivity extends AppCompatActivity implements SensorEventListener, LocationListener {

    /**
     * Set in onCreate and never cleared, so getinstance returns null only before the first
     * onCreate, and afterwards the most recently created activity.
     */
    private static baseactivity minstance;
    /**
     * Each array is checked as a whole: haspermissions fails on the first permission not granted,
     * and the system prompt asks for all of them at once.
     */
    private static final String[] locationpermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] wifipermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
    private static final String[] audiopermissions = {Manifest.permission.RECORD_AUDIO};
    // From Android 11 on, files in the public Documents folder are written without a permission.
    private static final String[] storagepermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The order here is the page order: screenpageradapter.getItem maps each position to a
     * fragment by the same index, so a title moved here must move in its switch too.
     */
    private final String[] titles = {"Phone", "System", "Battery", "Network", "Cell Towers", "Wi-Fi",
            "IP Connection", "Location", "Sensors", "Sound", "Apps", "Settings"};
    /**
     * Callback of the one request in flight; a second check made before the answer replaces it,
     * and it is cleared when the answer arrives.
     */
    private itemchanged mpermissioncallback;
    private SensorManager msensormanager;
    /**
     * Created on the first permitted initlocation call and null until then, which is why onDestroy
     * checks it.
     */
    private LocationManager mlocationmanager;
    // Held in a field: the preferences keep their listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener mscreenonlistener = (preferences, key) -> {
        // Only the always-screen-on key is acted on; changes to other preferences are ignored.
        if (getString(R.string.pref_key_alwaysscreenon).equals(key)) {
            applyscreenon();
        }
    };

    public static baseactivity getinstance() {
        return minstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static handles point at this activity before any fragment is made, because the
        // screens, such as systemfragment, take their context from applicationdroidphoneinfo.
        minstance = this;
        applicationdroidphoneinfo.mactvitiy = this;
        setContentView(R.layout.activity_base);

        ViewPager headerpager = findViewById(R.id.headerpager);
        // With this behavior only the visible page is resumed; the other pages stay started.
        headerpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 reach the header fragment as the strings "1" to "4".
                return headerpagerfragment.newInstance(String.valueOf(position + 1));
            }

            @Override
            public int getCount() {
                return 4;
            }
        });

        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new screenpageradapter(getSupportFragmentManager()));
        // Every screen is made at start, so the IP connection screen hears the traceroute result.
        viewpager.setOffscreenPageLimit(titles.length);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change re-reads the stored setting and then sets or clears the
                // keep-screen-on flag.
                applyscreenon();
            }
        });
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewpager);
        // The settings screen has saved the switch's summary to xdata before this is called.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mscreenonlistener);

        msensormanager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Posted, so the route is traced once the pager has made the screens that listen for it.
        viewpager.post(() -> {
            // Offline, no traceroute is started, and the saved IP list keeps whatever xdata
            // already holds.
            if (common.isnetworkconnected(this)) {
                // The route is traced on a new thread so the main thread is not held while hops
                // are probed; the result is saved before the broadcast so receivers read the new
                // value.
                new Thread(() -> common.gettracerouteip(result -> {
                    xdata.getinstance().saveSetting(config.xdata_ipaddresses, result);
                    Intent intent = new Intent(config.broadcast_ipaddressupdated);
                    intent.putExtra("type", "updatedata");
                    sendBroadcast(intent);
                })).start();
            }
        });
    }

    /**
     * Builds one fragment per title and passes the title to newInstance; like the header pager, it
     * resumes only the current page.
     */
    private class screenpageradapter extends FragmentPagerAdapter {
        screenpageradapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            String object = titles[position];
            switch (position) {
                case 0: return phonefragment.newInstance(object);
                case 1: return systemfragment.newInstance(object);
                case 2: return batteryfragment.newInstance(object);
                case 3: return networkfragment.newInstance(object);
                case 4: return celltowerfragment.newInstance(object);
                case 5: return wififragment.newInstance(object);
                case 6: return ipconnectionfragment.newInstance(object);
                case 7: return locationfragment.newInstance(object);
                case 8: return orientationfragment.newInstance(object);
                case 9: return soundinfofragment.newInstance(object);
                case 10: return installedappsfragment.newInstance(object);
                // Position 11, the last title, falls to the default branch and gives the settings
                // screen.
                default: return settingsfragment.newInstance(object);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applicationdroidphoneinfo.mactvitiy = this;
        applyscreenon();
        // On a device without an accelerometer no listener is registered, so the orientation
        // values in xdata are never updated.
        Sensor accelerometer = msensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            msensormanager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Readings stop while the activity is paused, but location updates keep running until
        // onDestroy.
        msensormanager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener held in the field, so the preferences stop calling into a
        // destroyed activity.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mscreenonlistener);
        if (mlocationmanager != null) {
            mlocationmanager.removeUpdates(this);
        }
    }

    private void applyscreenon() {
        // Compared ignoring case: "turned on" keeps the screen on, while any other value, such as
        // "Turned OFF", clears the flag.
        if (xdata.getinstance().getSetting(getString(R.string.pref_key_alwaysscreenon)).equalsIgnoreCase("Turned ON")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; an unknown id is passed to the superclass.
        int id = item.getItemId();
        if (id == R.id.action_exportpdf) {
            common.createpdf();
        } else if (id == R.id.action_share) {
            common.sharemessagewithapps(getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
        } else if (id == R.id.action_contactus) {
            common.contactusgmail();
        } else if (id == R.id.action_appinfo) {
            common.openappinfo();
        } else if (id == R.id.action_rate) {
            common.openplaystorerate();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // permissions...
    private static boolean haspermissions(Context context, String[] permissions) {
        // An empty array passes, so on Android 11 and later the storage check succeeds at once
        // without a prompt.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls back at once with a non-null item when every permission is held; otherwise asks for
     * them and calls back from onRequestPermissionsResult.
     */
    private void checkpermissions(String[] permissions, itemchanged callback) {
        if (haspermissions(this, permissions)) {
            callback.onItemChanged(Boolean.TRUE);
        } else {
            mpermissioncallback = callback;
            // Request code 1 is used for every group; the result handler does not read it and
            // answers the stored callback instead.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback is taken and cleared before it is called, so a new request made from inside
        // the callback keeps its own callback.
        itemchanged callback = mpermissioncallback;
        mpermissioncallback = null;
        // Counts as granted only if at least one result came back and every one is granted; an
        // empty array, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (callback != null) {
            // A refusal is reported as a null item and a grant as Boolean.TRUE.
            callback.onItemChanged(granted ? Boolean.TRUE : null);
        }
        if (!granted) {
            for (String permission : permissions) {
                // No rationale after a refusal means "don't ask again": only the settings screen helps.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    common.showenablepermissionfromsettingalert(this, "This feature needs a permission that was refused. Please allow it in the app settings.", null);
                    // One alert is enough, so the loop stops at the first permission refused for
                    // good.
                    break;
                }
            }
        }
    }

    public void checkstoragepermission(itemchanged callback) {
        checkpermissions(storagepermissions, callback);
    }

    public void checklocationpermission(itemchanged callback) {
        checkpermissions(locationpermissions, callback);
    }

    /**
     * Checks without prompting, for callers that only need to know the current state.
     */
    public boolean checkLocationPermission(Context context) {
        return haspermissions(context, locationpermissions);
    }

    public void checkwifipermission(itemchanged callback) {
        checkpermissions(wifipermissions, callback);
    }

    public boolean iswifipermissionnabled(Context context) {
        return haspermissions(context, wifipermissions);
    }

    public void checkaudiorecordpermission(itemchanged callback) {
        checkpermissions(audiopermissions, callback);
    }

    public boolean checkaudiorecordpermission(Context context) {
        return haspermissions(context, audiopermissions);
    }

    // location...
    @SuppressLint("MissingPermission")
    public void initlocation() {
        // Returns without registering when location permission is missing, so call it after
        // checklocationpermission reports a grant.
        if (!checkLocationPermission(this)) {
            return;
        }
        if (mlocationmanager == null) {
            mlocationmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        // Clears earlier requests first, so repeated calls do not stack and providers that have
        // since been turned off stop sending.
        mlocationmanager.removeUpdates(this);
        // Each enabled provider except the passive one is asked for fixes at most once a second
        // with no distance threshold, and every fix from any of them overwrites the same xdata
        // values.
        for (String provider : mlocationmanager.getProviders(true)) {
            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                mlocationmanager.requestLocationUpdates(provider, 1000, 0, this);
            }
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        xdata data = xdata.getinstance();
        data.saveSetting(config.gpslatitude, String.valueOf(location.getLatitude()));
        data.saveSetting(config.gpslongitude, String.valueOf(location.getLongitude()));
        // Locale.US keeps a dot as the decimal separator, and %.2f rounds, so a converted 12.3456
        // is stored as "12.35".
        data.saveSetting(config.gpsaltitude, String.format(Locale.US, "%.2f", common.convertmetertofeets(location.getAltitude())));
        data.saveSetting(config.gpsaccuracy, String.format(Locale.US, "%.2f", common.convertmetertofeets(location.getAccuracy())));
        data.saveSetting(config.gpsspeed, String.format(Locale.US, "%.2f", common.convertmpstomph(location.getSpeed())));
        data.saveSetting("lat", String.valueOf(location.getLatitude()));
        data.saveSetting("lng", String.valueOf(location.getLongitude()));
        try {
            // Reverse geocoding can throw when no service or network is available; the exception
            // is printed and the last saved address stays.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Only the first address line of the first match is stored; no match leaves the old
            // address in place.
            if (addresses != null && !addresses.isEmpty()) {
                data.saveSetting(config.userlocation, addresses.get(0).getAddressLine(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    // orientation...
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z);
        // A zero vector would make every asin below divide by zero, so that reading is skipped.
        if (g == 0) {
            return;
        }
        // Each axis' tilt out of the horizontal plane, in degrees.
        xdata data = xdata.getinstance();
        // Example: lying flat, x=0, y=0, z=9.81 gives g=9.81 and tilts of 0.0, 0.0 and 90.0.
        data.saveSetting(config.acceleration_x, String.format(Locale.US, "%.1f", Math.toDegrees(Math.asin(x / g))));
        data.saveSetting(config.acceleration_y, String.format(Locale.US, "%.1f", Math.toDegrees(Math.asin(y / g))));
        data.saveSetting(config.acceleration_z, String.format(Locale.US, "%.1f", Math.toDegrees(Math.asin(z / g))));
        // The phone image turns against the phone's turn in the screen plane, so it stays upright.
        data.saveSetting(config.phone_attitude, String.valueOf((float) Math.toDegrees(Math.atan2(x, y))));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
