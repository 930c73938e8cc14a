/*
 * Shows live details of the current Wi-Fi connection and a list of nearby networks, refreshed
 * every four seconds while the fragment is visible. onResume starts a Handler loop once Wi-Fi
 * permission is held; each tick requests a scan and reads the connection info into the gauge and
 * text views. A broadcast receiver rebuilds the shared wifilist from each scan result set and
 * redraws the adapter. Connection and scan details are also saved through xdata settings. onStop
 * ends the loop and unregisters the receiver, and the next resume starts both again.
 */
package com.eldetec.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.activity.baseactivity;
import com.eldetec.adapters.wifiitemadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.interfaces.itemchanged;
import com.eldetec.models.wifimodel;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;
import com.github.anastr.speedviewlib.PointerSpeedometer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The timer loop and the scan receiver share wifilist and connectedwifiname, and both run on the
 * main thread.
 */
public class wififragment extends Fragment {
    @BindView(R.id.recycler_itemlist)
    RecyclerView recycler_itemlist;
    @BindView(R.id.txt_providername)
    TextView txt_providername;
    @BindView(R.id.txt_dbm)
    TextView txt_dbm;
    @BindView(R.id.txt_bssid)
    TextView txt_bssid;
    @BindView(R.id.txt_network_id)
    TextView txt_network_id;
    @BindView(R.id.txt_frequency)
    TextView txt_frequency;
    @BindView(R.id.pointerSpeedometer)
    PointerSpeedometer pointerSpeedometer;
    @BindView(R.id.layout_wifi_graphical)
    LinearLayout layout_wifi_graphical;
    @BindView(R.id.layout_wifilist)
    LinearLayout layout_wifilist;
    private Runnable doafterallpermissionsgranted;
    View rootview;
    private WifiManager wifiManager;
    private BroadcastReceiver wifiReceiver;
    private Handler myHandler;
    private Runnable myRunnable;
    @BindView(R.id.txt_enable_permission)
    TextView txt_enable_permission;
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<wifimodel> wifilist = new ArrayList<>();
    private wifiitemadapter mwifiitemadapter;
    private static final int request_permissions = 101;
    private String connectedwifiname = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding, adapter setup and the click listener run only
        // the first time the view is created.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_wifi, container, false);
            ButterKnife.bind(this, rootview);
            wifiManager = (WifiManager) applicationdroidphoneinfo.getactivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            mwifiitemadapter = new wifiitemadapter(applicationdroidphoneinfo.getactivity(), wifilist);
            LinearLayoutManager linearlayoutManage = new LinearLayoutManager(applicationdroidphoneinfo.getactivity());
            linearlayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_itemlist.setLayoutManager(linearlayoutManage);
            ((DefaultItemAnimator) recycler_itemlist.getItemAnimator()).setSupportsChangeAnimations(false);
            recycler_itemlist.setAdapter(mwifiitemadapter);
            recycler_itemlist.setNestedScrollingEnabled(false);

            txt_enable_permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkwifipermission();
                }
            });

        }
        return rootview;
    }


    /**
     * Only switches the permission prompt for the list when the callback passes a non-null item;
     * polling itself is started by onResume once the permission check passes.
     */
    public void checkwifipermission() {
        baseactivity.getinstance().checkwifipermission(new itemchanged() {
            @Override
            public void onItemChanged(Object item) {
                if (item != null) {
                    txt_enable_permission.setVisibility(View.GONE);
                    layout_wifilist.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so polling restarts each time the fragment comes back after
        // onStop.
        if (baseactivity.getinstance().iswifipermissionnabled(applicationdroidphoneinfo.getactivity())) {
            doafterallpermissionsgranted();
        }
    }

    private void doafterallpermissionsgranted() {
        txt_enable_permission.setVisibility(View.GONE);
        layout_wifilist.setVisibility(View.VISIBLE);
        runupdatetimer();
    }

    /**
     * Any earlier runnable is removed first, so repeated calls leave a single loop posting instead
     * of several.
     */
    public void runupdatetimer() {
        if (myHandler != null) {
            if (myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
        }
        // The Handler is created on the calling thread, the main thread from onResume, so the
        // runnable can touch views directly.
        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                String dbm = "";
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Starts a scan on each tick; its results arrive later through the receiver, not
                // within this run.
                getwifinetworks();
                if (mWifi.isConnected()) {
                    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                    // If the info is missing or the SSID is empty, the detail views keep their
                    // previous values while txt_dbm is set to an empty string below.
                    if (wifiinfo != null && !TextUtils.isEmpty(wifiinfo.getSSID())) {
                        connectedwifiname = wifiinfo.getSSID();
                        // the SSID is reported wrapped in quotes
                        connectedwifiname = connectedwifiname.replace("\"", "");
                        // For example, an RSSI of -65 shows "-65" in txt_dbm and moves the gauge
                        // pointer to -65.
                        int dbmint = wifiinfo.getRssi();
                        dbm = "" + dbmint;
                        pointerSpeedometer.setSpeedAt(dbmint);
                        txt_bssid.setText("" + wifiinfo.getBSSID());
                        txt_frequency.setText("" + wifiinfo.getFrequency());
                        txt_network_id.setText("" + wifiinfo.getNetworkId());
                        layout_wifi_graphical.setVisibility(View.VISIBLE);
                        xdata.getinstance().saveSetting(config.wifi_name, connectedwifiname);
                        // The BSSID and frequency are saved from the text views just set, so a
                        // 2412 frequency is stored as the string "2412".
                        xdata.getinstance().saveSetting(config.wifi_bssid, txt_bssid.getText().toString());
                        xdata.getinstance().saveSetting(config.wifi_frequency, txt_frequency.getText().toString());
                    }
                } else {
                    xdata.getinstance().saveSetting(config.wifi_name, "");
                    xdata.getinstance().saveSetting(config.wifi_bssid, "");
                    xdata.getinstance().saveSetting(config.wifi_frequency, "");
                    // This message replaces the stored name, so the receiver's name comparison
                    // sees it until a later tick finds a connection again.
                    connectedwifiname = "Not connected to wifi!";
                    dbm = "-100";
                    pointerSpeedometer.setSpeedAt(-100);
                    txt_bssid.setText("");
                    txt_frequency.setText("");
                    txt_network_id.setText("");
                    layout_wifi_graphical.setVisibility(View.GONE);
                }
                txt_dbm.setText(dbm);
                txt_providername.setText("" + connectedwifiname);

                // Re-posting itself every 4000 ms keeps the refresh going until onStop removes the
                // callbacks.
                myHandler.postDelayed(this, 4000);
            }
        };
        myHandler.post(myRunnable);
    }

    public void getwifinetworks() {
        // The receiver is registered once and reused; onStop sets it to null so a fresh one is
        // registered after the next resume.
        if (wifiReceiver == null) {
            wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    List<ScanResult> newresults = wifiManager.getScanResults();
                    // The list is emptied and redrawn before rebuilding, so if an exception stops
                    // the loop partway, only the rows added so far are shown.
                    wifilist.clear();
                    mwifiitemadapter.notifyDataSetChanged();
                    try {
                        JSONArray wifinearby = new JSONArray();
                        String allresults = "";
                        for (ScanResult result : newresults) {
                            if (allresults.isEmpty()) {
                                allresults = "" + result.SSID;
                            } else {
                                allresults += ", " + result.SSID;
                            }
                            // Compared case-insensitively with the quote-stripped name from the
                            // last tick, so at most the networks carrying that SSID are flagged.
                            boolean isconnected = connectedwifiname.equalsIgnoreCase(result.SSID);
                            wifilist.add(new wifimodel(result.SSID,
                                    result.BSSID,
                                    result.capabilities,
                                    "0",
                                    result.level,
                                    isconnected
                            ));

                            JSONObject object = new JSONObject();
                            object.put("name", result.SSID);
                            object.put("bssid", result.BSSID);
                            // Two results, "A" at -40 and "B" at -70, give a JSON array of two
                            // objects, each holding name, bssid and dbm, saved as one string.
                            object.put("dbm", result.level);
                            wifinearby.put(object);
                        }
                        xdata.getinstance().saveSetting(config.wifi_nearby_info, wifinearby.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mwifiitemadapter.notifyDataSetChanged();
                }
            };
            // The receiver is registered on the activity returned here, and onStop unregisters it
            // on that same activity.
            applicationdroidphoneinfo.getactivity().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        // Called on every tick, so scans are requested every four seconds while the loop runs.
        wifiManager.startScan();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (myHandler != null) {
            if (myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
        }
        try {
            if (wifiReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered; the catch keeps
                // onStop from failing in that case.
                applicationdroidphoneinfo.getactivity().unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wifiReceiver = null;
    }


    /**
     * Stores the given text in the arguments bundle under the key "object".
     */
    public static wififragment newInstance(String text) {
        Bundle args = new Bundle();
        wififragment fragment = new wififragment();
        args.putString("object", text);
        fragment.setArguments(args);
        return fragment;
    }
}
