/*
 * Shows the device's sensor list and live tilt values read from xdata. onCreateView inflates once,
 * reads every sensor from SensorManager, saves a JSON summary under config.sensor_data and builds
 * the adapter only when at least one sensor came back. onResume starts a Handler loop that copies
 * the acceleration_x, acceleration_y and acceleration_z settings into three text views and rotates
 * the phone image by the phone_attitude setting; onStop removes that loop. This class only reads
 * those values; nothing here writes them.
 */
package com.eldetec.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.adapters.sensorsitemadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.utils.config;
import com.eldetec.utils.simpledivideritemdecoration;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class orientationfragment extends Fragment {


    private View rootview;

    @BindView(R.id.img_phone_orientation)
    ImageView img_phone_orientation;
    @BindView(R.id.recycler_itemlist)
    RecyclerView recycler_itemlist;

    @BindView(R.id.txt_acc_x)
    TextView txt_acc_x;
    @BindView(R.id.txt_acc_y)
    TextView txt_acc_y;
    @BindView(R.id.txt_acc_z)
    TextView txt_acc_z;


    /**
     * Replaced by the SensorManager result in getallsensordata; it stays as this empty list when
     * no sensor manager is available.
     */
    private List<Sensor> itemlist = new ArrayList<>();
    private sensorsitemadapter adapter;
    private Handler myHandler;
    private Runnable myRunnable;
    private SensorManager msensormanager;

    public orientationfragment() {
        // Required empty public constructor
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding happen only once, so the sensor list is read and saved a single
        // time per fragment instance.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_orientation, container, false);
            ButterKnife.bind(this, rootview);
            msensormanager = (SensorManager) applicationdroidphoneinfo.getactivity().getSystemService(Context.SENSOR_SERVICE);

            getallsensordata();
            // With no sensors, no layout manager or adapter is set and the RecyclerView stays
            // empty.
            if (itemlist != null && itemlist.size() > 0) {
                adapter = new sensorsitemadapter(applicationdroidphoneinfo.getactivity(), itemlist);
                LinearLayoutManager layouyManager = new LinearLayoutManager(applicationdroidphoneinfo.getactivity());
                layouyManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler_itemlist.setLayoutManager(layouyManager);
                recycler_itemlist.addItemDecoration(new simpledivideritemdecoration(applicationdroidphoneinfo.getactivity()));
                ((DefaultItemAnimator) recycler_itemlist.getItemAnimator()).setSupportsChangeAnimations(false);
                recycler_itemlist.setAdapter(adapter);
                recycler_itemlist.setNestedScrollingEnabled(true);
            }
        }
        return rootview;
    }

    //get sensors data...
    public void getallsensordata() {
        // Each sensor is saved as name, vendor, numeric type, maximum range, maximum delay and
        // power, and the array replaces the previous value under config.sensor_data. A JSON error
        // only skips saving; itemlist is already set.
        if (msensormanager != null) {
            itemlist = msensormanager.getSensorList(Sensor.TYPE_ALL);
            try {
                JSONArray arrray = new JSONArray();
                for (int i = 0; i < itemlist.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", itemlist.get(i).getName());
                    obj.put("vendor", itemlist.get(i).getVendor());
                    obj.put("type", itemlist.get(i).getType());
                    obj.put("maxrange", itemlist.get(i).getMaximumRange());
                    obj.put("maxdelay", itemlist.get(i).getMaxDelay());
                    obj.put("power", itemlist.get(i).getPower());
                    arrray.put(obj);
                }
                xdata.getinstance().saveSetting(config.sensor_data, arrray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static orientationfragment newInstance(String object) {
        orientationfragment f = new orientationfragment();

        Bundle args = new Bundle();
        args.putString("object", object);
        f.setArguments(args);
        return f;
    }

    /**
     * The old runnable is removed before a new Handler is created, so repeated resumes never leave
     * two loops running. The Handler binds to the calling thread's Looper, which is the main
     * thread when called from onResume.
     */
    public void runupdatetimer() {
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            public void run() {
                if (txt_acc_x != null) {
                    // A blank setting shows "-"; otherwise the raw text gets a degree sign, for
                    // example "12.5" shows as "12.5°". getSetting must return non-null here
                    // because trim is called on it.
                    txt_acc_x.setText(xdata.getinstance().getSetting(config.acceleration_x).trim().isEmpty() ? "-" : xdata.getinstance().getSetting(config.acceleration_x) + "°");
                }
                if (txt_acc_y != null) {
                    txt_acc_y.setText(xdata.getinstance().getSetting(config.acceleration_y).trim().isEmpty() ? "-" : xdata.getinstance().getSetting(config.acceleration_y) + "°");
                }
                if (txt_acc_z != null) {
                    txt_acc_z.setText(xdata.getinstance().getSetting(config.acceleration_z).trim().isEmpty() ? "-" : xdata.getinstance().getSetting(config.acceleration_z) + "°");
                }

                // A non-blank phone_attitude must parse with Float.parseFloat; the value is used
                // as degrees for setRotation on the image.
                if (!xdata.getinstance().getSetting(config.phone_attitude).trim().isEmpty()) {
                    if (img_phone_orientation != null) {
                        img_phone_orientation.setRotation(Float.parseFloat(xdata.getinstance().getSetting(config.phone_attitude)));
                    }
                }
                // Re-posts itself with a 1 ms delay, so updates repeat as fast as the main looper
                // allows until onStop or the next runupdatetimer removes it.
                myHandler.postDelayed(this, 1);
            }
        };
        myHandler.post(myRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        runupdatetimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the update loop when the fragment is no longer visible; onResume starts a fresh
        // one.
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
    }
}
