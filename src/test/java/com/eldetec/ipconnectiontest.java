/*
 * Exercises the IP connection screen: a traceroute saves the route's IPs, announced IP lists
 * become map pins located through the ipstackserver host, and located IPs are stored as database
 * rows that a later start reads back without a lookup. Tests change the saved IP list through
 * xdata, announce it with a broadcast, and compare pins and rows as sorted sets of strings.
 */
package com.eldetec;

import android.content.Intent;
import android.database.Cursor;

import com.eldetec.database.databasemanager;
import com.eldetec.fragments.ipconnectionfragment;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.google.android.gms.maps.GoogleMap;

import host.ipstackserver;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

public class ipconnectiontest extends apptestbase {
    /**
     * Three IPs; the first is the loopback address that the traceroute saves on its own in the
     * first test.
     */
    private static final String route = "127.0.0.1,192.0.2.10,198.51.100.20";

    @Test
    public void thetraceroutesavestheipsofthepingurlroute() {
        startapp();
        waitfor("the traceroute", () -> !saved(config.xdata_ipaddresses).isEmpty());
        assertEquals("127.0.0.1", saved(config.xdata_ipaddresses));
    }

    @Test
    public void ipsarelocatedstoredandreadbackfromthedatabaseonthenextstart() throws Exception {
        Set<String> places = Set.of("127.0.0.1|Loopback|37.751|-97.822", "192.0.2.10|Amsterdam|52.374|4.8897",
                "198.51.100.20|Frankfurt am Main|50.1109|8.6821");
        Set<String> pins = Set.of("37.751,-97.822", "52.374,4.8897", "50.1109,8.6821");
        GoogleMap map = showroute();
        assertEquals(pins, pins(map));
        assertEquals(places, rows());

        // Destroying the activity ends this start; the port is read before the server stops so the
        // proxy can be pointed at it.
        controller.pause().stop().destroy();
        int port = ipstackserver.port();
        ipstackserver.stop();
        // The proxy stays on the closed port: a lookup now fails here and reaches no other machine.
        ipstackserver.useasproxy(port);
        try {
            assertEquals(pins, pins(showroute()));
        } finally {
            // Restarting the server in finally leaves it running for later tests even when the
            // assertion fails.
            ipstackserver.start();
        }
        // The second start neither added nor removed rows.
        assertEquals(places, rows());
    }

    @Test
    public void ashorteriplistkeepsonlyitspinsandanemptyoneclearsthemap() throws Exception {
        GoogleMap map = showroute();
        xdata.getinstance().saveSetting(config.xdata_ipaddresses, "192.0.2.10");
        announce();
        waitfor("the one pin left", () -> map.markers.size() == 1);
        assertEquals(Set.of("52.374,4.8897"), pins(map));
        xdata.getinstance().saveSetting(config.xdata_ipaddresses, "");
        announce();
        assertEquals(0, map.markers.size());
        // Clearing the list empties the map but leaves all three stored rows in place.
        assertEquals(3, rows().size());
    }

    /** Starts the app, lets the traceroute's hop show, then announces three IPs and waits for their pins. */
    private GoogleMap showroute() throws Exception {
        startapp();
        GoogleMap map = map(showpage(ipconnectionfragment.class));
        // The traceroute's single hop gives one pin; only after it shows is the three-IP list
        // saved and announced, so the wait for three pins counts the announced route.
        waitfor("the traceroute hop's pin", () -> map.markers.size() == 1);
        xdata.getinstance().saveSetting(config.xdata_ipaddresses, route);
        announce();
        waitfor("three pins", () -> map.markers.size() == 3);
        return map;
    }

    private void announce() {
        activity.sendBroadcast(new Intent(config.broadcast_ipaddressupdated).putExtra("type", "updatedata"));
        // The 300 ms idle gives the broadcast receiver time to run before the caller inspects the
        // map.
        idle(300);
    }

    private static Set<String> pins(GoogleMap map) {
        Set<String> pins = new TreeSet<>();
        // Each pin becomes "lat,lng" in Java's double text, e.g. 52.374 and 4.8897 give
        // "52.374,4.8897"; the TreeSet makes the comparison independent of marker order.
        map.markers.forEach(m -> pins.add(m.position.latitude + "," + m.position.longitude));
        return pins;
    }

    private Set<String> rows() {
        Set<String> rows = new TreeSet<>();
        try (Cursor c = new databasemanager(activity).fetchallipinfo()) {
            while (c.moveToNext()) {
                // Columns are looked up by name and each row is joined as
                // ip|city|latitude|longitude, the same shape as the expected places.
                rows.add(c.getString(c.getColumnIndex("ipaddress")) + "|" + c.getString(c.getColumnIndex("city")) + "|"
                        + c.getString(c.getColumnIndex("latitude")) + "|" + c.getString(c.getColumnIndex("longitude")));
            }
        }
        return rows;
    }
}
