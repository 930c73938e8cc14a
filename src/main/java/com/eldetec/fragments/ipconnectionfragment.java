/*
 * Shows a set of IP addresses as labelled pins on a Google Map, with a dotted line from the user's
 * stored position through the pins. A broadcast of type "updatedata" makes fetchipfromsharedpref
 * read the comma-separated IP list and the user's lat/lng from xdata settings and rebuild the
 * shared hashmapipaddresses. fetchipaddresslocation then resolves one unresolved entry at a time,
 * from the local database or else a remote HTTP lookup whose result is stored in the database, and
 * calls itself until none are left. At that point loadipaddresspins draws the markers and
 * polyline. The map arrives asynchronously, so onMapReady also draws pins if entries already
 * exist.
 */
package com.eldetec.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ahmadrosid.svgloader.SvgLoader;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.database.databasemanager;
import com.eldetec.interfaces.apiresponselistener;
import com.eldetec.models.ipaddresses;
import com.eldetec.models.traceroutemodel;
import com.eldetec.netutils.xapi;
import com.eldetec.utils.common;
import com.eldetec.utils.config;
import com.eldetec.utils.taskresult;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ipconnectionfragment extends Fragment {
    /**
     * The trace line repeats a 10-pixel gap followed by a dot.
     */
    private static final PatternItem DOT = new Dot();
    private static final PatternItem GAP = new Gap(10);
    private static final List<PatternItem> PATTERN_POLYLINE_DOTTED = Arrays.asList(GAP, DOT);

    /**
     * Cached so that a later onCreateView returns the same view and skips re-binding, re-adding
     * the map fragment and registering the receiver again.
     */
    private View rootview;

    @BindView(R.id.googlemapcellipconnection)
    FrameLayout framegooglemap;
    private GoogleMap googlemap;
    /**
     * Keyed by the IP text, so a duplicate in the settings list collapses to one entry. Each value
     * carries its own servercalled flag, which marks it as resolved.
     */
    private HashMap<String, ipaddresses> hashmapipaddresses = new HashMap();
    /**
     * Rebuilt on every loadipaddresspins call and holds only entries with non-zero latitude and
     * longitude.
     */
    ArrayList<traceroutemodel> traceroutelist = new ArrayList<>();
    /**
     * Set only when the stored "lat" is non-blank and not "0.0". Otherwise it keeps its previous
     * value, which may still be null.
     */
    private LatLng mapcenterlocation;
    private double latitude = 0.0, longitude = 0.0;

    @BindView(R.id.aviloadingindicator)
    AVLoadingIndicatorView aviloadingindicator;
    /**
     * Null means this fragment has not yet added a polyline. fetchipfromsharedpref resets it when
     * it clears the map, so the next draw adds a new one.
     */
    private Polyline tracemappathpolyline = null;
    private BroadcastReceiver ipaddressupdatedreceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootview == null) {
            // Binding must happen before the map fragment is added, because the map is placed into
            // the bound googlemapcellipconnection container.
            rootview = inflater.inflate(R.layout.fragment_ipconnection, container, false);
            ButterKnife.bind(this, rootview);
            SupportMapFragment fragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().add(R.id.googlemapcellipconnection, fragment).commit();


            IntentFilter intentFilter = new IntentFilter(config.broadcast_ipaddressupdated);

            ipaddressupdatedreceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only "updatedata" reloads the IP list. Every broadcast re-applies the map
                    // theme, so a changed theme setting shows up without a reload.
                    String type = intent.getStringExtra("type");
                    if (type.equalsIgnoreCase("updatedata")) {
                        fetchipfromsharedpref();
                    }
                    updatemaptheme();
                }
            };
            // Registered on the application's activity rather than this fragment. onDestroy must
            // unregister on that same activity.
            applicationdroidphoneinfo.getactivity().registerReceiver(ipaddressupdatedreceiver, intentFilter);

            if (googlemap == null) {
                // The indicator stays visible until loadipaddresspins hides it at the end of a
                // draw.
                if (aviloadingindicator != null) {
                    aviloadingindicator.show();
                }
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        googlemap = googleMap;
                        updatemaptheme();
                        // If entries were loaded before the map was ready, they are drawn now.
                        // Otherwise the resolution chain draws them when it finishes.
                        if (hashmapipaddresses.size() > 0) {
                            loadipaddresspins();
                        }
                    }
                });
            }
        }
        return rootview;
    }


    /**
     * Maps the stored theme name, case-insensitively, to a raw JSON style resource. An unknown or
     * empty name keeps map_default. If the map is not ready, nothing is applied; onMapReady calls
     * this again. A missing resource is swallowed and leaves the current style in place.
     */
    public void updatemaptheme() {
        int style = R.raw.map_default;
        try {
            String theme = xdata.getinstance().getSetting(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_googlemaptheme));
            if (theme.equalsIgnoreCase("Aubergine")) {
                style = R.raw.map_aubergine;
            } else if (theme.equalsIgnoreCase("Dark")) {
                style = R.raw.map_dark;
            } else if (theme.equalsIgnoreCase("Night")) {
                style = R.raw.map_night;
            } else if (theme.equalsIgnoreCase("Retro")) {
                style = R.raw.map_retro;
            } else if (theme.equalsIgnoreCase("Silver")) {
                style = R.raw.map_silver;
            } else if (theme.equalsIgnoreCase("Standard")) {
                style = R.raw.map_standard;
            }

            if (googlemap != null)
                googlemap.setMapStyle(MapStyleOptions.loadRawResourceStyle(applicationdroidphoneinfo.getactivity(), style));
        } catch (Resources.NotFoundException e) {

        }
    }

    public void fetchipfromsharedpref() {
        if (googlemap != null) {
            googlemap.clear();
        }
        tracemappathpolyline = null;
        hashmapipaddresses.clear();
        // A "0.0" latitude counts as unset. Longitude is read only together with latitude, and
        // both must be numeric text for parseDouble.
        if (!xdata.getinstance().getSetting("lat").trim().isEmpty() && !xdata.getinstance().getSetting("lat").equals("0.0")) {
            latitude = Double.parseDouble(xdata.getinstance().getSetting("lat"));
            longitude = Double.parseDouble(xdata.getinstance().getSetting("lng"));
            mapcenterlocation = new LatLng(latitude, longitude);
        }
        if (!xdata.getinstance().getSetting(config.xdata_ipaddresses).trim().isEmpty()) {
            String ipaddress = xdata.getinstance().getSetting(config.xdata_ipaddresses).trim();
            String[] ips = ipaddress.split(",");
            for (int i = 0; i < ips.length; i++) {
                ipaddresses ip = new ipaddresses();
                ip.setIpaddress(ips[i]);
                saveipinhashmap(ips[i], ip);
            }
            fetchipaddresslocation();
        }
    }


    /**
     * put replaces any entry with the same key. It is used both to add new entries and to store
     * them again after resolution.
     */
    public void saveipinhashmap(String s, ipaddresses ip) {
        hashmapipaddresses.put(s, ip);
    }

    /**
     * Returns the first entry, in HashMap iteration order, whose servercalled flag is false.
     * Returns null when the map is empty or every entry is resolved. Lookups therefore do not
     * follow the order of the settings list.
     */
    public ipaddresses fetchipfromhashmap() {
        ipaddresses ip = null;
        if (hashmapipaddresses != null && hashmapipaddresses.size() > 0) {
            for (String key : hashmapipaddresses.keySet()) {
                ip = hashmapipaddresses.get(key);
                if (!ip.isServercalled()) {
                    return ip;
                }
            }
        }
        return null;
    }


    /**
     * Each call resolves one entry and marks it servercalled, so n entries take n passes before
     * the else branch draws the pins. The database path recurses at once. The network path
     * continues the chain from the response callback.
     */
    public void fetchipaddresslocation() {
        ipaddresses ip = fetchipfromhashmap();
        if (ip != null) {
            databasemanager ipinfodatabasemanager = new databasemanager(applicationdroidphoneinfo.getactivity());
            ipinfodatabasemanager.createDatabase();
            try {
                // A failed open is only logged, and the query below is still attempted.
                ipinfodatabasemanager.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Cursor cursor = ipinfodatabasemanager.fetchipinfo(ip.getIpaddress());
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        cursor.getInt(cursor.getColumnIndex("ipaddress"));
                        // Concatenating with "" turns a SQL null into the text "null".
                        // createDrawableFromView skips that text when it builds the label.
                        String latitudeString = "" + cursor.getString(cursor.getColumnIndex("latitude"));
                        String longitudeString = "" + cursor.getString(cursor.getColumnIndex("longitude"));
                        String city = "" + cursor.getString(cursor.getColumnIndex("city"));
                        String region = "" + cursor.getString(cursor.getColumnIndex("region"));
                        String zip = "" + cursor.getString(cursor.getColumnIndex("zip"));
                        String country = "" + cursor.getString(cursor.getColumnIndex("country"));
                        String flagurl = "" + cursor.getString(cursor.getColumnIndex("flag"));
                        ip.setLatitude(Double.parseDouble(latitudeString));
                        ip.setLongitude(Double.parseDouble(longitudeString));
                        ip.setCity(city);
                        ip.setRegion(region);
                        ip.setZip(zip);
                        ip.setCountry(country);
                        ip.setFlagurl(flagurl);
                        ip.setServercalled(true);
                        saveipinhashmap(ip.getIpaddress(), ip);
                    } while (cursor.moveToNext());
                }
                try {
                    cursor.close();
                    ipinfodatabasemanager.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cursor and database are closed before recursing, so each step releases them
                // before the next lookup opens them again.
                fetchipaddresslocation();
            } else {
                try {
                    if (cursor != null) cursor.close();
                    ipinfodatabasemanager.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String path = "http://api.ipstack.com/";
                // Builds the request as base URL + IP + "?access_key=" + key.
                path = path.concat(ip.getIpaddress());
                path = path.concat("?").concat("access_key=").concat("YOUR_IPSTACK_ACCESS_KEY");
                xapi iplocationtask = new xapi(applicationdroidphoneinfo.getactivity(), path, new apiresponselistener() {
                    @Override
                    public void onResponse(taskresult response) {
                        if (response.isSuccess()) {
                            try {
                                JSONObject jsonObject = response.getData();
                                // Each field is copied only when the response contains it, so
                                // missing fields keep the entry's previous values.
                                if (jsonObject.has("city")) {
                                    ip.setCity(jsonObject.getString("city"));
                                }
                                if (jsonObject.has("region_name")) {
                                    ip.setRegion(jsonObject.getString("region_name"));
                                }
                                if (jsonObject.has("country_name")) {
                                    ip.setCountry(jsonObject.getString("country_name"));
                                }
                                if (jsonObject.has("zip")) {
                                    ip.setZip(jsonObject.getString("zip"));
                                }
                                if (jsonObject.has("latitude")) {
                                    String newlat = jsonObject.getString("latitude");
                                    // A blank or "null" coordinate is skipped, so the entry keeps
                                    // its previous value. A coordinate still at 0.0 later gets no
                                    // marker.
                                    if (newlat != null && !newlat.trim().isEmpty() && !newlat.equalsIgnoreCase("null")) {
                                        ip.setLatitude(jsonObject.getDouble("latitude"));
                                    }
                                }
                                if (jsonObject.has("longitude")) {
                                    String newlong = jsonObject.getString("longitude");
                                    if (newlong != null && !newlong.trim().isEmpty() && !newlong.equalsIgnoreCase("null")) {
                                        ip.setLongitude(jsonObject.getDouble("longitude"));
                                    }
                                }
                                if (jsonObject.has("location")) {
                                    // The flag URL is nested under the "location" object as
                                    // "country_flag".
                                    JSONObject json = jsonObject.getJSONObject("location");
                                    if (json.has("country_flag")) {
                                        ip.setFlagurl(json.getString("country_flag"));
                                    }
                                }
                                //insert into database
                                databasemanager ipinfodatabasemanager = new databasemanager(applicationdroidphoneinfo.getactivity());
                                ipinfodatabasemanager.createDatabase();
                                try {
                                    ipinfodatabasemanager.open();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ipinfodatabasemanager.insertintoipinfo(ip.getIpaddress(), "" + ip.getLatitude(), "" + ip.getLongitude(), ip.getCity(), ip.getRegion(), ip.getZip(), ip.getCountry(), ip.getFlagurl());
                                try {
                                    ipinfodatabasemanager.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // These steps run outside the success check, so a failed lookup still
                        // marks the entry done and the chain moves on. A failure is not stored, so
                        // that IP is looked up again on the next reload.
                        ip.setServercalled(true);
                        saveipinhashmap(ip.getIpaddress(), ip);
                        fetchipaddresslocation();
                    }
                });
                iplocationtask.execute();
            }
        } else {
            loadipaddresspins();
        }
    }

    /**
     * Adds a marker for each entry with non-zero latitude. Entries with both coordinates non-zero
     * also get their straight-line distance in metres from the user's position. Those entries are
     * sorted nearest first and joined into a path that starts at the user position. For example,
     * with the user position known and pins A at 5 km and B at 800 km, the points are [user, A,
     * B].
     */
    public void loadipaddresspins() {
        try {
            if (googlemap != null) {
                googlemap.clear();
                traceroutelist.clear();
                List<LatLng> points = new ArrayList<>();
                if (hashmapipaddresses != null && hashmapipaddresses.size() > 0) {
                    for (String key : hashmapipaddresses.keySet()) {
                        ipaddresses ip = hashmapipaddresses.get(key);
                        if (ip.getLatitude() != 0.0) {
                            googlemap.addMarker(new MarkerOptions()
                                    .position(new LatLng(ip.getLatitude(), ip.getLongitude()))
                                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(applicationdroidphoneinfo.getactivity(), ip)))
                            );
                            if (ip.getLatitude() != 0.0 && ip.getLongitude() != 0.0) {
                                // When mapcenterlocation is null, userlocation stays at the
                                // Location default of 0,0, so distances are measured from that
                                // point.
                                Location userlocation = new Location("");
                                Location currentlocation = new Location("");
                                currentlocation.setLatitude(ip.getLatitude());
                                currentlocation.setLongitude(ip.getLongitude());
                                if (mapcenterlocation != null) {
                                    userlocation.setLatitude(mapcenterlocation.latitude);
                                    userlocation.setLongitude(mapcenterlocation.longitude);
                                }
                                double distence = userlocation.distanceTo(currentlocation);
                                traceroutelist.add(new traceroutemodel(ip.getLatitude(), ip.getLongitude(), distence));
                            }
                        }
                    }
                }
                if (traceroutelist.size() > 0) {
                    Collections.sort(traceroutelist, new Comparator<traceroutemodel>() {
                        @Override
                        public int compare(traceroutemodel o1, traceroutemodel o2) {
                            return Double.compare(o1.getDistence(), o2.getDistence());
                        }
                    });

                    for (int i = 0; i < traceroutelist.size(); i++) {
                        if (i == 0) {
                            if (mapcenterlocation != null) {
                                points.add(new LatLng(mapcenterlocation.latitude, mapcenterlocation.longitude));
                            } else {
                                // Without a user position, the camera moves to the nearest pin. No
                                // user marker is added, because setuserlocationonmap only draws it
                                // when mapcenterlocation is set.
                                setuserlocationonmap(new LatLng(traceroutelist.get(i).getLat(), traceroutelist.get(i).getLng()));
                            }
                        }
                        points.add(new LatLng(traceroutelist.get(i).getLat(), traceroutelist.get(i).getLng()));
                    }


                    if (tracemappathpolyline == null) {

                        // The polyline is created with its first point only, and setPoints then
                        // replaces that with the full ordered list.
                        tracemappathpolyline = googlemap.addPolyline(new PolylineOptions()
                                .add(new LatLng(points.get(0).latitude, points.get(0).longitude))
                                .width(7)
                                .color(Color.BLACK));

                        tracemappathpolyline.setPoints(points);
                        tracemappathpolyline.setPattern(PATTERN_POLYLINE_DOTTED);

                    } else {
                        tracemappathpolyline.setPoints(points);
                        tracemappathpolyline.setPattern(PATTERN_POLYLINE_DOTTED);
                    }
                }
                // When a user position exists, this moves the camera to it and adds the user
                // marker once. When it is null, the call does nothing.
                setuserlocationonmap(mapcenterlocation);
            }
        } catch (Exception e) {
            // Any drawing error is only logged, and the indicator below is hidden either way.
            e.printStackTrace();
        }
        if (aviloadingindicator != null) {
            aviloadingindicator.hide();
        }

    }




    /**
     * Moves the camera to location at zoom 10. The 30x30 blue circle, centred by the 0.5,0.5
     * anchor, is always placed at mapcenterlocation, whatever location was passed.
     */
    public void setuserlocationonmap(LatLng location) {
        if (googlemap != null && location != null) {
            googlemap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 10.0f));
            if (mapcenterlocation != null) {
                BitmapDescriptor bitmapDescriptor = common.getMarkerIconFromDrawable(ContextCompat.getDrawable(applicationdroidphoneinfo.getactivity(), R.drawable.ic_blue_location_circle), 30, 30);
                googlemap.addMarker(new MarkerOptions()
                        .position(mapcenterlocation)
                        .anchor(0.5f, 0.5f)
                        .icon(bitmapDescriptor));
            }
        }
    }



    // Convert a view to bitmap
    public Bitmap createDrawableFromView(Context context, ipaddresses ipaddress) {

        LayoutInflater inflater = (LayoutInflater) applicationdroidphoneinfo.getactivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_snippet_ipaddresses, null);
        String ipaddresstext = "";

        final TextView textViewipaddress = (TextView) view.findViewById(R.id.txt_ipaddress);
        ImageView imageViewflag = (ImageView) view.findViewById(R.id.img_flag);
        SvgLoader.pluck().with(applicationdroidphoneinfo.getactivity()).load(ipaddress.getFlagurl(), imageViewflag);

        ipaddresstext = "";
        if (!ipaddress.getCity().trim().isEmpty() && !ipaddress.getCity().equalsIgnoreCase("null")) {
            ipaddresstext = ipaddresstext.concat(ipaddress.getCity().trim());
        }
        if (!ipaddress.getRegion().trim().isEmpty() && !ipaddress.getRegion().equalsIgnoreCase("null")) {
            ipaddresstext = ipaddresstext.concat(ipaddresstext.trim().isEmpty() ? ipaddress.getRegion().trim() : "," + ipaddress.getRegion().trim());
        }
        if (!ipaddress.getCountry().trim().isEmpty() && !ipaddress.getCountry().equalsIgnoreCase("null")) {
            ipaddresstext = ipaddresstext.concat(ipaddresstext.trim().isEmpty() ? ipaddress.getCountry().trim() : "," + ipaddress.getCountry().trim());
        }
        textViewipaddress.setText(ipaddress.getIpaddress() + "\n" + ipaddresstext);

        // Get device display dimensions
        Activity activity = (Activity) context;
        // context must be an Activity for this cast. loadipaddresspins passes the application's
        // activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Set layout view size
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The raw pixel counts carry no MeasureSpec mode bits, so they are read as UNSPECIFIED and
        // the view measures to its content size. That measured size then sets the bitmap's
        // dimensions.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();

        // Get a bitmap from the view
        Bitmap bitmap = Bitmap.createBitmap(
                view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );

        // Drawing the laid-out view onto a canvas backed by the bitmap gives the image used as the
        // marker icon.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        if (ipaddressupdatedreceiver != null) {
            // Registration happens once per view, guarded by rootview, so this single unregister
            // on the same activity balances it.
            applicationdroidphoneinfo.getactivity().unregisterReceiver(ipaddressupdatedreceiver);
        }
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
     * Packs the string into the fragment's arguments under "object", so it survives fragment
     * recreation.
     */
    public static ipconnectionfragment newInstance(String object) {
        ipconnectionfragment fragment = new ipconnectionfragment();
        Bundle args = new Bundle();
        args.putString("object", object);
        fragment.setArguments(args);
        return fragment;
    }
}
