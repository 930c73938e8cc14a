/*
 * Covers four screens fed through Robolectric shadows: the network screen lists cells with their
 * operators and saves them as JSON, the cell tower screen locates serving cells through a web
 * service and pins them on the map, the Wi-Fi screen shows the connection and nearby networks once
 * its permission prompt is answered, and the location screen shows a simulated fix with a geocoded
 * address. grantlocationandfeedcells sets permissions and cells before startapp, so the screens
 * see them from their first scan. rows reads every list item by binding the adapter directly and
 * sorts the lines, so assertions do not depend on list order. The last test checks that the
 * settings dialog appears only for a refusal that is final.
 */
package com.eldetec;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.droid.phoneinfo.R;
import com.eldetec.fragments.celltowerfragment;
import com.eldetec.fragments.locationfragment;
import com.eldetec.fragments.networkfragment;
import com.eldetec.fragments.wififragment;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.google.android.gms.maps.GoogleMap;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network, cell tower, Wi-Fi and location screens, and the rule for a refused permission. */
public class radioscreenstest extends apptestbase {
    /**
     * Both location permissions, in the order the app requests them.
     */
    private static final String fine = Manifest.permission.ACCESS_FINE_LOCATION, coarse = Manifest.permission.ACCESS_COARSE_LOCATION;

    /** Two serving cells (an LTE one in the US, a GSM one in the UK) and an LTE neighbour, all in the operator list. */
    private static void grantlocationandfeedcells() {
        // Granting before the app starts lets the screens scan at once instead of showing the
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine, coarse);
        // Two registered cells and one unregistered; the expected rows label the registered ones
        // "#Serving" and the other "#Neighbor".
        List<CellInfo> cells = Arrays.asList(
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("260").setTac(7033).setCi(17811).build())
                        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-85).build()).build(),
                CellInfoGsmBuilder.newBuilder().setRegistered(true)
                        .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("234").setMnc("10").setLac(1510).setCid(45021).build())
                        .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-95).build()).build(),
                CellInfoLteBuilder.newBuilder().setRegistered(false)
                        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("410").setTac(11201).setCi(20482).build())
                        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-110).build()).build());
        // The list is set on the telephony shadow the app uses, so each later getAllCellInfo
        // returns these three cells.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(cells);
    }

    /** Each row of a list as the texts of the given views, joined by "|". */
    private static List<String> rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh view holder is created and bound for each position, so every item is read,
            // not only those a laid-out list would show.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                View v = holder.itemView.findViewById(id);
                // A view that is not VISIBLE prints as "(hidden)", so a row also records which
                // fields the adapter hid.
                row.append(row.length() == 0 ? "" : "|").append(v.getVisibility() == View.VISIBLE ? text(holder.itemView, id) : "(hidden)");
            }
            rows.add(row.toString());
        }
        // Sorting removes the adapter's order from the comparison; e.g. "#Neighbor|..." sorts
        // before "#Serving|..." because N precedes S.
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void networkscreenlistscellsmatchedtooperatorsandsavesthem() throws Exception {
        grantlocationandfeedcells();
        startapp();
        View page = showpage(networkfragment.class).getView();
        // The wait ends once the scan's list is saved; the extra idle lets the list on screen
        // refresh before it is read.
        waitfor("the network list", () -> !saved(config.network_cell_data).isEmpty());
        idle(100);
        // With permission granted up front, the prompt stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.txt_enable_permission).getVisibility());
        assertEquals(Arrays.asList(
                "AT&T AT&T Mobility us|#Neighbor|us|LTE",
                "O2 (UK) Telefonica UK gb|#Serving|gb|GSM",
                "T-Mobile T-Mobile USA us|#Serving|us|LTE"),
                rows(page.findViewById(R.id.recycler_itemlist), R.id.txt_providername, R.id.txt_servicetype, R.id.tv_country, R.id.tv_type));
        JSONArray stored = new JSONArray(saved(config.network_cell_data));
        assertEquals(3, stored.length());
        // The first stored entry is the registered LTE cell fed first; its -85 dBm is the RSRP it
        // was given.
        assertEquals("#Serving", stored.getJSONObject(0).getString("type"));
        assertEquals("T-Mobile T-Mobile USA us", stored.getJSONObject(0).getString("provider"));
        assertEquals(-85, stored.getJSONObject(0).getInt("dbm"));
        assertTrue(stored.getJSONObject(0).getString("band").contains("LTE 700"));

        // Coming back to the screen scans the cells again.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // subList(1, 2) keeps only the GSM cell, so the rescan must drop both LTE rows.
        shadowOf(telephony).setAllCellInfo(telephony.getAllCellInfo().subList(1, 2));
        // The activity is paused and resumed, not recreated, so page still holds the views being
        // checked.
        controller.pause().resume();
        // The wait ends once the saved JSON no longer holds the removed serving cell's operator
        // name.
        waitfor("the rescan", () -> !saved(config.network_cell_data).contains("T-Mobile"));
        idle(100);
        assertEquals(Collections.singletonList("O2 (UK) Telefonica UK gb|#Serving|gb|GSM"),
                rows(page.findViewById(R.id.recycler_itemlist), R.id.txt_providername, R.id.txt_servicetype, R.id.tv_country, R.id.tv_type));
    }

    @Test
    public void celltowerscreenlocatesservingcellsthroughtheservice() throws Exception {
        grantlocationandfeedcells();
        startapp();
        celltowerfragment screen = showpage(celltowerfragment.class);
        // Waiting for a city from the expected addresses shows the service's answers were saved.
        waitfor("the located towers", () -> saved("json_towerlist").contains("London"));
        idle(100);
        // The neighbour is not located and shows "    -" for cell id and address; each serving
        // cell shows its cell id from the feed, e.g. 45021 for the GSM cell, and the address the
        // service returned.
        assertEquals(Arrays.asList(
                "#Neighbor|LTE|    -|    -",
                "#Serving|GSM|45021|Bridge St, London SW1A 2JR, United Kingdom",
                "#Serving|LTE|17811|350 5th Ave, New York, NY 10118, United States"),
                rows(screen.getView().findViewById(R.id.recycler_itemlist), R.id.txt_servicetype, R.id.tv_type, R.id.tv_cellid, R.id.tv_location));
        GoogleMap map = map(screen);
        // Only the two located serving cells get markers.
        assertEquals(2, map.markers.size());
        List<String> places = new ArrayList<>();
        map.markers.forEach(m -> places.add(m.position.latitude + "," + m.position.longitude));
        Collections.sort(places);
        assertEquals(Arrays.asList("40.7484,-73.9857", "51.5007,-0.1246"), places);
    }

    @Test
    public void celltowerscreenendsitsloadingwithoutlocationaccess() {
        startapp();
        View page = showpage(celltowerfragment.class).getView();
        // Without location access the screen cannot scan; after 300 ms its loading indicator must
        // already be gone.
        idle(300);
        assertEquals(View.GONE, page.findViewById(R.id.aviloadingindicator).getVisibility());
    }

    @Test
    public void celltowerscreenliststhecellsunlocatedwhentheservicecannotbereached() throws Exception {
        grantlocationandfeedcells();
        int closedport;
        // The socket binds a free port and is closed when this block ends, so nothing listens on
        // that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedport = socket.getLocalPort();
        }
        // Pointing the cell tower service setting at that port makes every lookup fail on this
        // machine.
        xdata.getinstance().saveSetting(config.item_celltowers, "http://127.0.0.1:" + closedport + "/v2/process.php?");
        startapp();
        View page = showpage(celltowerfragment.class).getView();
        waitfor("the tower list", () -> !saved("json_towerlist").isEmpty());
        idle(100);
        // All three cells are still listed, each with "    -" in place of an address.
        assertEquals(Arrays.asList("#Neighbor|LTE|    -|    -", "#Serving|GSM|45021|    -", "#Serving|LTE|17811|    -"),
                rows(page.findViewById(R.id.recycler_itemlist), R.id.txt_servicetype, R.id.tv_type, R.id.tv_cellid, R.id.tv_location));
        assertEquals(View.GONE, page.findViewById(R.id.aviloadingindicator).getVisibility());
    }

    @Test
    public void wifiscreenshowstheconnectionandthenearbynetworksandsavesthem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marks Wi-Fi as the connected network type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("cafe");
        shadowOf(info).setBSSID("02:00:00:aa:bb:01");
        shadowOf(info).setRssi(-58);
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setNetworkId(7);
        shadowOf(wifi).setConnectionInfo(info);
        // The first scan result has the connection's BSSID; scan SSIDs carry quotes, while the
        // expected texts have none.
        shadowOf(wifi).setScanResults(Arrays.asList(
                new WifiScanResultBuilder().setSsid("\"cafe\"").setBssid("02:00:00:aa:bb:01").setRssi(-58).setFrequency(5180).build(),
                new WifiScanResultBuilder().setSsid("\"library\"").setBssid("02:00:00:cc:dd:02").setRssi(-82).setFrequency(2412).build()));
        startapp();
        View page = showpage(wififragment.class).getView();
        View prompt = page.findViewById(R.id.txt_enable_permission);
        // Without location permission only the prompt shows and both Wi-Fi layouts stay gone.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_wifi_graphical).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_wifilist).getVisibility());
        prompt.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Permissions are granted in the shadow before the result reaches the activity, so the
        // screen's next check finds them; each code answers one requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_wifilist).getVisibility());
        // The system's permission dialog paused the app; it resumes once the dialog closes.
        controller.pause().resume();
        // The wait ends once the nearby list is saved, which only happens after the resume.
        waitfor("the nearby list", () -> !saved(config.wifi_nearby_info).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_wifi_graphical).getVisibility());
        assertEquals("cafe", text(page, R.id.txt_providername));
        assertEquals("-58", text(page, R.id.txt_dbm));
        assertEquals("02:00:00:aa:bb:01", text(page, R.id.txt_bssid));
        assertEquals("5180", text(page, R.id.txt_frequency));
        assertEquals("7", text(page, R.id.txt_network_id));
        // Only the row whose BSSID matches the connection shows "Connected"; the other row's label
        // is hidden.
        assertEquals(Arrays.asList("cafe|02:00:00:aa:bb:01|Connected", "library|02:00:00:cc:dd:02|(hidden)"),
                rows(page.findViewById(R.id.recycler_itemlist), R.id.txt_item_name, R.id.txt_item_bssid, R.id.txt_item_connected));
        assertEquals("cafe", saved(config.wifi_name));
        assertEquals("02:00:00:aa:bb:01", saved(config.wifi_bssid));
        assertEquals("5180", saved(config.wifi_frequency));
        // The nearby list is saved as JSON holding name, bssid and dbm for each scan result, in
        // scan order.
        assertEquals("[{\"name\":\"cafe\",\"bssid\":\"02:00:00:aa:bb:01\",\"dbm\":-58},{\"name\":\"library\",\"bssid\":\"02:00:00:cc:dd:02\",\"dbm\":-82}]",
                saved(config.wifi_nearby_info));
    }

    /** The Geocoder the app makes for each fix answers with one address. */
    @Implements(Geocoder.class)
    public static class oneaddressgeocoder {
        /**
         * Replaces Geocoder.getFromLocation for tests that list this shadow; the coordinates and
         * max count are ignored.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Main St, Springfield");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = oneaddressgeocoder.class)
    public void locationscreenshowsafixwithitsaddress() throws Exception {
        // Only the location permissions are granted; no cells are fed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine, coarse);
        startapp();
        locationfragment screen = showpage(locationfragment.class);
        // A GPS-provider fix; Location holds speed in metres per second and altitude and accuracy
        // in metres.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.7817);
        fix.setLongitude(-89.6501);
        fix.setSpeed(10f);
        fix.setAltitude(30.5);
        fix.setAccuracy(6.1f);
        // The shadow passes the fix to the app's location listeners; the idle lets the screen and
        // the geocoding finish.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(700);
        View page = screen.getView();
        // 10 m/s is 22.37 mph (10 × 2.2369); altitude and accuracy are expected in feet.
        assertEquals("22.37", text(page, R.id.txt_speed));
        assertEquals("100.00 Feet", text(page, R.id.txt_altitude));
        assertEquals("+/- 20.00 Feet", text(page, R.id.txt_accuracy));
        assertEquals("1 Main St, Springfield", text(page, R.id.txt_location_address));
        // The fix is also saved under "lat" and "lng" as the given decimal texts.
        assertEquals("39.7817", saved("lat"));
        assertEquals("-89.6501", saved("lng"));
        // A non-null camera shows that the screen moved the map.
        assertNotNull("the map zooms to the fix", map(screen).camera);
    }

    @Test
    public void alocationrefusedforgoodofferstheappsettingsbutonerefusalasksnomore() {
        startapp();
        // No permission is granted here, so the network screen shows its prompt.
        View prompt = showpage(networkfragment.class).getView().findViewById(R.id.txt_enable_permission);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Fine, then coarse: the refusal results below answer in this order.
        assertArrayEquals(new String[]{fine, coarse}, asked.requestedPermissions);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        int[] refused = {PERMISSION_DENIED, PERMISSION_DENIED};

        // Refused once: Android may still ask again, so the app shows nothing more.
        Dialog before = ShadowDialog.getLatestDialog();
        packages.setShouldShowRequestPermissionRationale(fine, true);
        packages.setShouldShowRequestPermissionRationale(coarse, true);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle(100);
        // The same latest dialog means no dialog appeared.
        assertSame(before, ShadowDialog.getLatestDialog());

        // Refused for good: only the app's settings page can grant it.
        packages.setShouldShowRequestPermissionRationale(fine, false);
        packages.setShouldShowRequestPermissionRationale(coarse, false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle(100);
        // A new AlertDialog must now be the latest one and showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        // Empties the queue of started activities so the next read gets only the intent that the
        // button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data names this app's own package, so the settings page opened is the app's details
        // page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
