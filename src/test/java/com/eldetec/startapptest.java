/*
 * Starts the main activity and checks what it builds right away: the activity registered with the
 * application, the page counts of both pagers, a header fragment, and a five-item options menu. It
 * also checks that the settings switch drives the keep-screen-on window flag.
 */
package com.eldetec;

import android.view.WindowManager;

import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.droid.phoneinfo.R;
import com.eldetec.fragments.headerpagerfragment;
import com.eldetec.fragments.settingsfragment;
import com.eldetec.fragments.systemfragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class startapptest extends apptestbase {

    @Test
    public void startsintothemainscreenwithitspagesandmenu() {
        startapp();
        assertSame(activity, applicationdroidphoneinfo.getactivity());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Twelve pages in the main pager and four in the header pager; showpage reaches the system
        // and settings pages among them.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.headerpager)).getAdapter().getCount());
        assertNotNull(showpage(systemfragment.class).getView());
        assertNotNull(showpage(settingsfragment.class));
        long headers = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof headerpagerfragment).count();
        assertTrue(headers >= 1);

        // RoboMenu takes the inflated items so that they can be counted and looked up by id.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(5, menu.size());
        assertNotNull(menu.findItem(R.id.action_exportpdf));
    }

    @Test
    public void thealwaysscreenonswitchsetsthescreenflagatonce() {
        startapp();
        Preference screenon = showpage(settingsfragment.class).findPreference(activity.getString(R.string.pref_key_alwaysscreenon));
        // The flag is checked right after each click with no idle, so it must change within the
        // click itself: set on the first click, cleared on the second.
        screenon.performClick();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        screenon.performClick();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
