/*
 * Shows live GPS readings and a map that zooms to the first fix. onCreateView builds the view
 * once, binds its widgets, adds a SupportMapFragment as a child and requests the map. onResume
 * shows either the permission prompt or the data layout, then starts a loop that every 500 ms
 * reads speed, accuracy, altitude, address and coordinates through xdata.getSetting and writes
 * them into the text views. onStop cancels the loop and clears hasmapzoomed. The map's my-location
 * layer is switched on from onMapReady or from the permission callback, whichever finds both the
 * map and the permission present.
 */
package com.eldetec.fragments;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.activity.baseactivity;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.interfaces.itemchanged;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

public class locationfragment extends Fragment implements OnMapReadyCallback   {


    /**
     * These hold the loop that is currently posted, so runupdatetimer and onStop can remove
     * exactly that runnable.
     */
    private Handler myHandler;
    private Runnable myRunnable;
    @BindView(R.id.googlemaplocation)
    FrameLayout framegooglemap;
    @BindView(R.id.txt_speed)
    TextView txt_speed;
    @BindView(R.id.txt_altitude)
    TextView txt_altitude;
    @BindView(R.id.txt_accuracy)
    TextView txt_accuracy;
    @BindView(R.id.txt_location_address)
    TextView txt_location_address;
    @BindView(R.id.txt_enable_permission)
    TextView txt_enable_permission;
    @BindView(R.id.layout_location)
    LinearLayout layout_location;

    private GoogleMap googlemap;
    private LatLng mapcenterlocation;
    private Marker userlocationmarker;
    private View rootview;
    /**
     * Set to true once the camera has moved to a fix. onStop sets it back to false.
     */
    private boolean hasmapzoomed = false;





    public locationfragment() {
        // Required empty public constructor
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment

        if (rootview == null) {

            rootview= inflater.inflate(R.layout.fragment_location, container, false);
            ButterKnife.bind(this, rootview);


            FragmentManager fm = getChildFragmentManager();
            SupportMapFragment fragment = new SupportMapFragment();
            fm.beginTransaction().add(R.id.googlemaplocation, fragment).commit();
            // onMapReady runs later. Until then googlemap stays null, which setmapzoomlevel
            // and the permission callback both check for.
            fragment.getMapAsync(this);

               // Tapping the prompt starts the permission flow. It is the only way out of the
               // prompt state besides a granted check in onResume.
               txt_enable_permission.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       checklocationpermission();
                   }
               });


        }
        return rootview;
    }


    public void runupdatetimer() {

        // Removing the previous runnable first keeps a single loop alive. Without it, each
        // onResume would add another chain firing every 500 ms.
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            public void run() {




                if(txt_speed!=null) {
                    // Blank or whitespace-only speed shows "0". Accuracy "12" shows "+/- 12 Feet",
                    // and a blank value shows "-". Non-blank values are shown untrimmed.
                    txt_speed.setText(xdata.getinstance().getSetting(config.gpsspeed).trim().isEmpty()  ? "0" : xdata.getinstance().getSetting(config.gpsspeed));

                }
                if(txt_accuracy!=null) {
                    txt_accuracy.setText(xdata.getinstance().getSetting(config.gpsaccuracy).trim().isEmpty() ? "-" : "+/- " + xdata.getinstance().getSetting(config.gpsaccuracy).concat(" Feet") );                    }
                if(txt_altitude!=null) {
                    txt_altitude.setText(xdata.getinstance().getSetting(config.gpsaltitude).trim().isEmpty() ? "-" : xdata.getinstance().getSetting(config.gpsaltitude).concat(" Feet"));
                }

                if(txt_location_address!=null) {
                    txt_location_address.setText(xdata.getinstance().getSetting(config.userlocation).trim());
                }



                // Zooming waits until a latitude string exists and the map is ready. hasmapzoomed
                // limits it to the first such fix after each start.
                if (!xdata.getinstance().getSetting(config.gpslatitude).trim().isEmpty() ) {


                // The Location is built only to carry the parsed latitude and longitude into
                // setmapzoomlevel, so its provider name is left empty.
                Location location=new Location("");
                location.setLatitude(Double.parseDouble(xdata.getinstance().getSetting(config.gpslatitude)));
                location.setLongitude(Double.parseDouble(xdata.getinstance().getSetting(config.gpslongitude)));

            if(!hasmapzoomed && googlemap!=null)
            {
                hasmapzoomed=true;
                setmapzoomlevel(location);

            }


                }

                // Reposting itself keeps the loop running until onStop or the next runupdatetimer
                // call removes it.
                myHandler.postDelayed(this, 500);


            }
        };

        myHandler.post(myRunnable);
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        googlemap = googleMap;
        // setMyLocationEnabled needs location permission, so it runs only when the check passes.
        // The built-in zoom and my-location buttons are hidden.
        if (baseactivity.getinstance().checkLocationPermission(applicationdroidphoneinfo.mactvitiy)) {

            googlemap.setMyLocationEnabled(true);

            googlemap.getUiSettings().setZoomControlsEnabled(false);
            googlemap.getUiSettings().setMyLocationButtonEnabled(false);

        }
    }

    /**
     * A non-null item from the callback counts as granted: the prompt is hidden, the data layout
     * is shown and initlocation is called. The map layer is enabled here too, because onMapReady
     * may have run before permission was granted.
     */
    public void checklocationpermission() {
        baseactivity.getinstance().checklocationpermission(new itemchanged() {
            public void onItemChanged(Object item) {


                if (item != null)  {
                    txt_enable_permission.setVisibility(View.GONE);
                    layout_location.setVisibility(View.VISIBLE);
                    baseactivity.getinstance().initlocation();

                    if (baseactivity.getinstance().checkLocationPermission(applicationdroidphoneinfo.mactvitiy)  &&  googlemap!=null) {

                        googlemap.setMyLocationEnabled(true);

                        googlemap.getUiSettings().setZoomControlsEnabled(false);
                        googlemap.getUiSettings().setMyLocationButtonEnabled(false);

                    }


                }
            }
        });
    }


    /**
     * Moves the camera to bounds whose corners lie 1609.34 m from the fix at headings 225
     * (south-west) and 45 (north-east), with 100 px padding. Example: at a fix of (0, 0), each
     * corner is about 1138 m off on both axes, roughly ±0.0102 degrees. Exceptions are printed and
     * swallowed.
     */
    public void setmapzoomlevel(Location location)
    {

        try{

            LatLng mylatlong = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng southwestpoint =SphericalUtil.computeOffset(mylatlong,1609.34  , 225);

            try{
                LatLng northeastpoint =SphericalUtil.computeOffset(mylatlong,1609.34  , 45);
                LatLngBounds latLngBounds = new LatLngBounds(southwestpoint, northeastpoint);
                CameraUpdate animate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
                if(googlemap!=null)
                googlemap.animateCamera(animate);


            }
            catch (Exception ex)
            {   ex.printStackTrace();
            }

        }
        catch (Exception ex)
        {   ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Even when permission is already granted, checklocationpermission is still called so that
        // its callback runs initlocation and enables the map layer. The timer starts in both
        // branches, and without data the fields show their placeholders.
        if (baseactivity.getinstance().checkLocationPermission(applicationdroidphoneinfo.getactivity())) {
        txt_enable_permission.setVisibility(View.GONE);
        layout_location.setVisibility(View.VISIBLE);
        checklocationpermission();

    }
        else
    {
        txt_enable_permission.setVisibility(View.VISIBLE);
        layout_location.setVisibility(View.GONE);
    }
        runupdatetimer();

}

    @Override
    public void onStop() {
        super.onStop();
        // Clearing this makes the first fix after the next resume zoom the map again.
        hasmapzoomed=false;
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
    }
    /**
     * Stores the text under the "object" key in the arguments. This class never reads it back.
     */
    public static locationfragment newInstance(String text) {

        locationfragment f = new locationfragment();
        Bundle b = new Bundle();
        b.putString("object", text);

        f.setArguments(b);

        return f;
    }


}
