package com.eldetec;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.droid.phoneinfo.R;
import com.eldetec.activity.baseactivity;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.google.android.gms.maps.GoogleMap;

import host.cellserver;
import host.ipstackserver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the device would, with the stand-in servers running and the app's settings
 * pointing at this machine, and helps a test reach a screen and wait for its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public abstract class apptestbase {
    protected ActivityController<baseactivity> controller;
    protected baseactivity activity;

    @Before
    public void pointappatthismachine() throws Exception {
        if (ipstackserver.port() < 0) {
            ipstackserver.start();
        }
        ipstackserver.useasproxy(ipstackserver.port());
        if (cellserver.url() == null) {
            cellserver.start();
        }
        xdata.getinstance().saveSetting(config.item_celltowers, cellserver.url());
        setpingurl("127.0.0.1");
        // On a device the public Documents folder lies in external storage, as the file provider expects.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /** The traceroute host, set as the settings screen sets it: its store and the copy in xdata. */
    protected static void setpingurl(String url) {
        String key = applicationdroidphoneinfo.minstance.getString(R.string.pref_key_ippingurl);
        PreferenceManager.getDefaultSharedPreferences(applicationdroidphoneinfo.minstance).edit().putString(key, url).commit();
        xdata.getinstance().saveSetting(key, url);
    }

    protected baseactivity startapp() {
        controller = Robolectric.buildActivity(baseactivity.class).setup();
        activity = controller.get();
        idle(300);
        return activity;
    }

    /** Turns the main pager to the screen of the given class and returns that screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T showpage(Class<T> screen) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The pager tags each screen "android:switcher:<pager id>:<position>".
            if (screen.isInstance(fragment) && fragment.getTag().startsWith("android:switcher:" + R.id.viewpager + ":")) {
                pager.setCurrentItem(Integer.parseInt(fragment.getTag().substring(fragment.getTag().lastIndexOf(':') + 1)), false);
                idle(200);
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + screen.getSimpleName());
    }

    /** Runs the main looper for about the given time while background threads go on. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
    }

    protected static void waitfor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The map stand-in a map screen was handed, kept in its googlemap field. */
    protected static GoogleMap map(Fragment screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("googlemap");
        field.setAccessible(true);
        return (GoogleMap) field.get(screen);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String saved(String key) {
        return xdata.getinstance().getSetting(key);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
