/*
 * Sets each device source before startapp(): Build fields, a sticky battery broadcast, storage and
 * memory stats, system settings and telephony. This lets the screen's first read see them. Each
 * test then turns the pager to one screen and checks both the text shown and the values saved
 * under config keys. The battery test also sends a second broadcast to check that the open screen
 * follows it, and taps the level five times to switch on developer mode.
 */
package com.eldetec;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.droid.phoneinfo.R;
import com.eldetec.fragments.batteryfragment;
import com.eldetec.fragments.phonefragment;
import com.eldetec.fragments.systemfragment;
import com.eldetec.utils.config;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone, system and battery screens, fed through the device's own sources. */
public class devicescreenstest extends apptestbase {
    private final applicationdroidphoneinfo app = applicationdroidphoneinfo.minstance;

    @Test
    public void phonescreenshowsandsavesmodelosbatterystorageramandotherinfo() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("A1");
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a", "armeabi-v7a", "armeabi"});
        // Level 114 of scale 200 gives 57%. The temperature of 312 tenths gives 31°C, and 4123 mV
        // gives 4.123 V.
        app.sendStickyBroadcast(battery(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, 114, 200, BATTERY_HEALTH_GOOD, 312, 4123));
        // 64 GiB of 4 KiB blocks, 16 GiB of them available; 8 GiB of RAM, 3 GiB available.
        ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1 << 24, 1 << 22, 1 << 22);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        // With 8 GiB total and 3 GiB available, 5 GiB is used, and 5/8 = 62.5% is shown as 62%.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 255 is the top of the brightness range, so the screen shows 100%.
        Settings.System.putString(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, "255");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        startapp();
        View v = showpage(phonefragment.class).getView();

        assertEquals("A1", text(v, R.id.txt_model));
        assertEquals("Acme", saved(config.phone_name));
        // The name follows the SDK level the runner reports, which is 35 as the system test
        // asserts.
        assertEquals("Android VANILLA_ICE_CREAM", text(v, R.id.txt_android_os));
        // Each ABI is followed by a space, so the text ends in one.
        assertEquals("arm64-v8a armeabi-v7a armeabi ", text(v, R.id.txt_supported_abis));
        assertEquals("arm64-v8a armeabi-v7a armeabi ", saved(config.supported_abis));
        assertEquals("57%", text(v, R.id.txt_battery));
        assertEquals("31°C", text(v, R.id.txt_temperature));
        assertEquals("Charging (USB)", text(v, R.id.txt_charging_type));
        assertEquals("4.123 V", saved(config.battery_voltage));
        // Of 64 GiB, 16 GiB is available, so 48 GiB is used, which is 75%.
        assertEquals("75%", text(v, R.id.txt_storage_per));
        assertEquals("48.00 GB", text(v, R.id.txt_used_storage));
        assertEquals("16.00 GB", saved(config.phone_storage_free));
        assertEquals("64.00 GB", saved(config.phone_storage_total));
        assertEquals("62%", text(v, R.id.txt_memory_per));
        assertEquals("5.00 GB", text(v, R.id.txt_used_memory));
        assertEquals("3.00 GB", saved(config.phone_ram_free));
        assertEquals("100%", saved(config.phone_brightness));
        assertEquals("100%", text(v, R.id.txt_brightness));
        assertEquals("ON", saved(config.phone_airplane));
        assertEquals("Portrait", saved(config.phone_orientation));
        // Uptime depends on the clock, so only its hh:mm:ss form is checked.
        assertTrue(saved(config.phone_uptime), saved(config.phone_uptime).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void systemscreenshowsandsavestheosvaluesandnawherethedevicegivesnone() {
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setVersionSecurityPatch("2025-01-05");
        ShadowBuild.setFingerprint("acme/a1/a1:15/X/1:user/release-keys");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The permission is granted so that the screen can read the IMEI set on the next line.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("490154203237518");
        startapp();
        View v = showpage(systemfragment.class).getView();

        assertEquals("15", text(v, R.id.txt_android_version));
        assertEquals("35", saved(config.os_apiversion));
        assertEquals("2025-01-05", saved(config.os_securitypatch));
        assertEquals("acme/a1/a1:15/X/1:user/release-keys", saved(config.os_fingerprint));
        assertEquals("9774d56d682e549c", text(v, R.id.txt_android_id));
        assertEquals("490154203237518", saved(config.os_imei));
        // No Play services package and no Google services provider on this device.
        assertEquals("NA", text(v, R.id.txt_googleplay_service_version));
        assertEquals("NA", saved(config.os_googleframeworkid));
    }

    @Test
    public void batteryscreenfollowstwostatesandfivetapsturnondevelopermode() {
        // 287 tenths of a degree is shown as 28°C, so the fraction is cut off rather than rounded.
        app.sendStickyBroadcast(battery(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, 45, 100, BATTERY_HEALTH_GOOD, 287, 4123));
        startapp();
        View v = showpage(batteryfragment.class).getView();
        assertEquals("Charging (AC)", text(v, R.id.txt_charging_type));
        assertEquals("Good", text(v, R.id.txt_health));
        assertEquals("28°C", text(v, R.id.txt_temperature));
        assertEquals("4.123 V", text(v, R.id.txt_voltage));
        assertEquals("Li-ion Battery", text(v, R.id.txt_technology));
        assertEquals("45%", text(v, R.id.txt_battery));

        // The new sticky broadcast goes to the screen that is already open. The idle lets it be
        // delivered before the checks.
        app.sendStickyBroadcast(battery(BATTERY_STATUS_DISCHARGING, 0, 20, 100, BATTERY_HEALTH_OVERHEAT, 455, 3650));
        idle(100);
        assertEquals("Discharging", text(v, R.id.txt_charging_type));
        assertEquals("Overheat", saved(config.battery_health));
        assertEquals("45°C", saved(config.battery_temp));
        // 3650 mV is saved as 3.65 V, with no trailing zero.
        assertEquals("3.65 V", saved(config.battery_voltage));
        assertEquals("20%", saved(config.battery_level));
        // The saved technology is the raw extra, while the screen shows "Li-ion Battery".
        assertEquals("Li-ion", saved(config.battery_technology));

        // Nothing is saved under the key yet, so getSetting gives "".
        assertEquals("", saved(config.developer_mode));
        View level = v.findViewById(R.id.txt_battery);
        // Each pass is one down and up pair on the level text, so the loop makes five taps.
        for (int i = 0; i < 5; i++) {
            // The arguments are downTime, eventTime, action, x, y and metaState.
            level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals("1", saved(config.developer_mode));
        assertEquals("Developer mode enabled!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Temperature is given in tenths of a degree and voltage in millivolts, as the screens read
     * them. Technology is always "Li-ion".
     */
    private static Intent battery(int status, int plugged, int level, int scale, int health, int tenthsofdegree, int millivolts) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plugged)
                .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, scale).putExtra(EXTRA_HEALTH, health)
                .putExtra(EXTRA_TEMPERATURE, tenthsofdegree).putExtra(EXTRA_VOLTAGE, millivolts).putExtra(EXTRA_TECHNOLOGY, "Li-ion");
    }
}
