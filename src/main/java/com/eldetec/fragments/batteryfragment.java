/*
 * Shows the device battery state in a fragment and records it as settings. onCreateView inflates
 * the layout once, binds the views and registers a receiver for battery-change broadcasts on the
 * application activity. It then fills the views at once from the sticky intent that registration
 * returns, and each later broadcast passes through the receiver to showbatteryinfo.
 * showbatteryinfo writes charging type, level, temperature, voltage, health and technology to the
 * text views, then saves those shown strings through xdata. A tap counter on the level view turns
 * on the developer-mode setting, which also decides whether the banner ad loads.
 */
package com.eldetec.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.adapters.cpufrequencyadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.regex.Pattern;

public class batteryfragment extends Fragment {

    View rootview;
    @BindView(R.id.txt_charging_type)   TextView txt_charging_type;
    @BindView(R.id.txt_temperature)     TextView txt_temperature;
    @BindView(R.id.txt_technology)      TextView txt_technology;
    @BindView(R.id.txt_health)          TextView txt_health;
    @BindView(R.id.txt_voltage)         TextView txt_voltage;
    @BindView(R.id.txt_battery)         TextView txt_battery;
    @BindView(R.id.adView)              AdView adView;

    Intent batteryStatus;

    cpufrequencyadapter frequencyadapter;

    String pattern = "([0-9]{6,7})";
    Pattern pat = Pattern.compile(pattern);

    String patter2 = "([0-9]{1,2})";
    Pattern pat2 = Pattern.compile(patter2);

    String TAG = "phonefragment";
    IntentFilter batteryintentfilter;

    public batteryfragment() {
    }

    /**
     * Stores text under the "object" key of the arguments bundle, which the framework keeps when
     * it re-creates the fragment.
     */
    public static batteryfragment newInstance(String text) {
        batteryfragment f = new batteryfragment();
        Bundle b = new Bundle();
        b.putString("object", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootview, so a repeat call returns it without inflating, binding or
        // registering the receiver again.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_battery, container, false);
            ButterKnife.bind(this, rootview);
            batteryintentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns its last broadcast and
            // the views are filled before any new broadcast arrives.
            Intent batteryStatus = applicationdroidphoneinfo.getactivity().registerReceiver(broadcastreceiver, batteryintentfilter);
            showbatteryinfo(batteryStatus);

            // Ads load only when the developer-mode setting is non-empty, which the five-tap
            // gesture below sets to "1". Otherwise the ad view is removed from the layout.
            if (!xdata.getinstance().getSetting(config.developer_mode).trim().isEmpty()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }

            // five quick taps on the battery level enable developer mode
            txt_battery.setOnTouchListener(new View.OnTouchListener() {
                private Handler handler = new Handler();

                // Counts taps in the current run. lastTapTimeMs is when the last tap ended and
                // touchDownMs is when the current press began.
                private int numberOfTaps = 0;
                private long lastTapTimeMs = 0;
                private long touchDownMs = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownMs = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_UP:
                            handler.removeCallbacksAndMessages(null);

                            // A press held longer than the tap timeout is not a tap and resets the
                            // run.
                            if ((System.currentTimeMillis() - touchDownMs) > ViewConfiguration.getTapTimeout()) {
                                //it was not a tap
                                numberOfTaps = 0;
                                lastTapTimeMs = 0;
                                break;
                            }

                            // A tap that ends within the double-tap timeout of the previous one
                            // extends the run; otherwise it starts a new run at one. For example,
                            // five quick taps give counts 1 through 5, while a pause after the
                            // third restarts the count at 1.
                            if (numberOfTaps > 0  && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                                numberOfTaps += 1;
                            } else {
                                numberOfTaps = 1;
                            }

                            lastTapTimeMs = System.currentTimeMillis();

                            // The setting is saved and the toast shown only when the count reaches
                            // exactly five. A sixth quick tap makes six and does nothing more.
                            if (numberOfTaps == 5) {
                                xdata.getinstance().saveSetting(config.developer_mode,"1");
                                    Toast.makeText(applicationdroidphoneinfo.getactivity(), "Developer mode enabled!", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // Returning true consumes every event, which keeps ACTION_UP coming to this
                    // listener after ACTION_DOWN.
                    return true;
                }
            });
        }
        return rootview;
    }

    private void showbatteryinfo(Intent intent) {
        // A null intent, as registerReceiver returns when no sticky battery broadcast exists yet,
        // leaves the views unchanged.
        if (intent == null) {
            return;
        }
        boolean isCharging = false;
        int status = intent.getIntExtra("status", -1);
        // A full battery counts as charging, so a battery topped up on the charger still shows its
        // plug type.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        int chargePlug = intent.getIntExtra("plugged", -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        // When charging through a source other than USB or AC, such as wireless, the previous
        // charging-type text stays.
        if (isCharging) {
            if (usbCharge) {
                txt_charging_type.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.usb_plugged));
            } else if (acCharge) {
                txt_charging_type.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.ac_plugged));
            }
        } else {
            txt_charging_type.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.discharging));
            //Battery Not Charging.
        }

        //Get data
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // level is scaled to a percent of scale with the fraction truncated; for example, level
        // 150 at scale 200 gives 75.
        int percent = (int) ((float) (level * 100) / scale);

        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        int voltage = intent.getIntExtra("voltage", -1);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, -1);
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        // Voltage is reported in millivolts and temperature in tenths of a degree Celsius. So 4123
        // becomes 4.123 V, and 312 becomes 31 after integer division.
        double volts = voltage / 1000.0;
        int temp = temperature/10;

        // A health code matching none of these branches leaves the previous health text in place.
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_good));
        } else if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_cold));
        } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_dead));
        } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_overheat));
        } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_over_voltage));
        } else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_unknown));
        } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            txt_health.setText(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.health_unspecified));
        }
        txt_temperature.setText(temp + applicationdroidphoneinfo.getactivity().getResources().getString(R.string.degree_symbol) + "C");
        txt_technology.setText(technology + " Battery");
        txt_voltage.setText(volts + " V");
        txt_battery.setText(percent + "%");

        // The values are saved as the strings displayed, with units and percent sign. The
        // exception is technology, which is saved as the raw extra.
        xdata.getinstance().saveSetting(config.battery_level,txt_battery.getText().toString());
        xdata.getinstance().saveSetting(config.battery_temp,txt_temperature.getText().toString());
        xdata.getinstance().saveSetting(config.battery_technology,technology);
        xdata.getinstance().saveSetting(config.battery_voltage,txt_voltage.getText().toString());
        xdata.getinstance().saveSetting(config.battery_health,txt_health.getText().toString());
        xdata.getinstance().saveSetting(config.battery_charging_type,txt_charging_type.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created with the fragment, so the same instance is registered in onCreateView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            showbatteryinfo(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on, so broadcasts stop
        // reaching this fragment's views once it is destroyed.
        if(broadcastreceiver != null){
            applicationdroidphoneinfo.getactivity().unregisterReceiver(broadcastreceiver);
        }
    }
}
