/*
 * Lists the phone's visible cell towers once coarse location is granted. On each resume with that
 * permission, loadtowerinfofromassets parses an operator table from a JSON asset into
 * cellinfofromassets the first time. It then calls loadcellinfo, which scans towers on a worker
 * thread and labels them by MCC and MNC. On the UI thread, loadcellinfo copies the result into
 * celltowers, the list the adapter holds, stores a JSON summary through xdata and refreshes the
 * adapter. Without the permission, a tappable text asks baseactivity to request it. A second
 * request path through getallpermissions and onRequestPermissionsResult checks both coarse
 * location and network state.
 */
package com.eldetec.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.activity.baseactivity;
import com.eldetec.adapters.networklistadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.interfaces.itemchanged;
import com.eldetec.models.celltowermodel;
import com.eldetec.models.towerinfo;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class networkfragment extends Fragment {

    View rootview;
    @BindView(R.id.txt_enable_permission)
    TextView txt_enable_permission;
    @BindView(R.id.recycler_itemlist)
    RecyclerView recycler_itemlist;

    private networklistadapter adapter;
    private LinearLayoutManager layoutManager;

    private Handler myHandler;
    private Runnable myRunnable;

    /**
     * Operator table parsed from the asset. It is filled once and reused by every later scan, and
     * it is also the lock that keeps two parses from running at the same time.
     */
    private ArrayList<towerinfo> cellinfofromassets = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in onCreateView and is only cleared and
     * refilled, never replaced, so the adapter always sees the latest scan.
     */
    private ArrayList<celltowermodel> celltowers = new ArrayList<>();
    private boolean hascelltowerfetched = false;

    /**
     * Stores the string under the key "object" in the arguments bundle, which the fragment keeps
     * when it is recreated; nothing in this class reads it back.
     */
    public static networkfragment newInstance(String object) {
        networkfragment f = new networkfragment();

        Bundle args = new Bundle();
        args.putString("object", object);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once, and later calls return the same hierarchy, so
        // the adapter and listener are set up a single time per fragment instance.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_network_list, container, false);
            ButterKnife.bind(this, rootview);

            // The adapter gets the celltowers field itself, which is why loadcellinfo refills that
            // list in place instead of assigning a new one.
            adapter = new networklistadapter(applicationdroidphoneinfo.getactivity(), celltowers);
            layoutManager = new LinearLayoutManager(applicationdroidphoneinfo.getactivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_itemlist.setLayoutManager(layoutManager);
            ((DefaultItemAnimator) recycler_itemlist.getItemAnimator()).setSupportsChangeAnimations(false);
            recycler_itemlist.getItemAnimator().setChangeDuration(0);
            recycler_itemlist.setAdapter(adapter);
            recycler_itemlist.setNestedScrollingEnabled(false);

            // Tapping the prompt only asks baseactivity to request location; the callback passed
            // there is empty, so loading starts from onResume, not from the callback.
            txt_enable_permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checklocationpermission();
                }
            });
        }
        return rootview;
    }

    public void checklocationpermission() {
        baseactivity.getinstance().checklocationpermission(new itemchanged() {
            @Override
            public void onItemChanged(Object item) {

            }
        });
    }

    /**
     * Runs on every resume. If the permission is granted it hides the prompt and loads, so
     * returning to the fragment rescans towers; otherwise it shows the prompt and leaves the list
     * as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (baseactivity.getinstance().checkLocationPermission(applicationdroidphoneinfo.getactivity())) {
            txt_enable_permission.setVisibility(View.GONE);
            doafterallpermissionsgranted();
        } else {
            txt_enable_permission.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A method and a Runnable field share this name; calls with parentheses reach this method, and
     * the bare name reaches the field.
     */
    private void doafterallpermissionsgranted() {
        runupdatetimer();
    }

    /**
     * Removes a pending myRunnable when both handler and runnable are set, then starts the asset
     * load and scan.
     */
    public void runupdatetimer() {
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        loadtowerinfofromassets();
    }

    /**
     * Set when a permission request comes back fully granted. The next getallpermissions call runs
     * it once and clears it to null, so it fires at most once per grant.
     */
    private Runnable doafterallpermissionsgranted;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
     * results for other requests are ignored.
     */
    private static final int request_permissions = 101;

    /**
     * Has three cases: a stored runnable from a granted request is run and cleared; otherwise,
     * with nothing denied, loading starts at once; otherwise the still-denied permissions are
     * requested.
     */
    public void getallpermissions() {
        if (doafterallpermissionsgranted != null) {
            doafterallpermissionsgranted.run();
            doafterallpermissionsgranted = null;
        } else {
            if (getdeniedpermissions().isEmpty()) {
                doafterallpermissionsgranted();
            } else {
                // getdeniedpermissions is evaluated three times here, and each call re-checks the
                // permissions, so all three see the same current state.
                ActivityCompat.requestPermissions(getActivity(), getdeniedpermissions().toArray(new String[getdeniedpermissions().size()]), request_permissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Example: grantResults {GRANTED, DENIED} breaks at index 1 and calls getallpermissions,
        // which requests the denied one again. An empty array, as on a cancelled request, leaves
        // requestdenied false and stores the runnable instead. No loading starts here directly.
        if (requestCode == request_permissions) {
            boolean requestdenied = false;
            for (int permission : grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestdenied = true;
                    break;
                }
            }
            if (requestdenied) {
                getallpermissions();
            } else {
                doafterallpermissionsgranted = new Runnable() {
                    @Override
                    public void run() {
                        doafterallpermissionsgranted();
                    }
                };
            }
        }
    }

    /**
     * Returns the subset of coarse location and network state that the current activity does not
     * hold, in that order; the list is empty when both are granted.
     */
    public List<String> getdeniedpermissions() {
        String[] selected_str_items = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};
        List<String> deniedpermissions = new ArrayList<>();
        for (String item : selected_str_items) {
            if (ContextCompat.checkSelfPermission(applicationdroidphoneinfo.getactivity(), item) != PackageManager.PERMISSION_GRANTED) {
                deniedpermissions.add(item);
            }
        }
        return deniedpermissions;
    }


    /**
     * If the asset list is already filled, only loadcellinfo runs. Otherwise parsing runs on a
     * background thread, and loadcellinfo is started from that thread after the loop.
     */
    public void loadtowerinfofromassets() {
        if (cellinfofromassets.size() > 0) {
            loadcellinfo();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One parse at a time: a second resume's thread waits, then finds the list filled.
                    synchronized (cellinfofromassets) {
                    if (cellinfofromassets.size() == 0) {
                        // The whole asset is read in one call into a buffer sized by available(),
                        // then decoded as UTF-8 and parsed as a JSON array of operator objects.
                        InputStream is = applicationdroidphoneinfo.getactivity().getAssets().open("mcc-mnc-list.json");
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        String json = new String(buffer, "UTF-8");
                        JSONArray jsonarray = new JSONArray(json);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            towerinfo operatorinfo = new towerinfo();
                            JSONObject obj = jsonarray.getJSONObject(i);
                            // The title joins brand, operator and countryCode with spaces,
                            // skipping keys that are missing or hold the text "null". For example,
                            // brand "X" with no operator and countryCode "us" gives "X us", while
                            // a missing brand with operator "Op" gives " Op" with a leading space.
                            String networktitle = "";
                            if (obj.has("brand") && !obj.getString("brand").equalsIgnoreCase("null")) {
                                networktitle = obj.getString("brand");
                            }
                            if (obj.has("operator") && !obj.getString("operator").equalsIgnoreCase("null")) {
                                networktitle += " " + obj.getString("operator");
                            }
                            if (obj.has("countryCode") && !obj.getString("countryCode").equalsIgnoreCase("null")) {
                                networktitle += " " + obj.getString("countryCode");
                            }
                            operatorinfo.setNetwork(networktitle);

                            // Both country and iso come from countryCode, while countrycode comes
                            // from the separate key country_code.
                            if (obj.has("countryCode")) {
                                operatorinfo.setCountry(obj.getString("countryCode"));
                            }
                            if (obj.has("mcc")) {
                                operatorinfo.setMcc(obj.getString("mcc"));
                            }
                            if (obj.has("countryCode")) {
                                operatorinfo.setIso(obj.getString("countryCode"));
                            }
                            if (obj.has("country_code")) {
                                operatorinfo.setCountrycode(obj.getString("country_code"));
                            }
                            if (obj.has("mnc")) {
                                operatorinfo.setMnc(obj.getString("mnc"));
                            }
                            // Bands are left unset when the key is missing or holds the text
                            // "null", so matched towers may carry no band.
                            if (obj.has("bands") && !obj.getString("bands").equalsIgnoreCase("null")) {
                                operatorinfo.setBand(obj.getString("bands"));
                            }
                            cellinfofromassets.add(operatorinfo);
                        }
                    }
                    }
                    // Runs after the lock is released, on this worker thread, even when another
                    // thread did the parse. loadcellinfo then starts its own thread.
                    loadcellinfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Scans on a new thread with getAllCellInfo and matches each tower to asset entries by MCC and
     * MNC. Then, on the UI thread, it refills celltowers, saves a JSON summary and refreshes the
     * adapter.
     */
    public void loadcellinfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Every call scans into a new list of its own, which hides the adapter's
                    // list in this thread; that one is refilled from it on the UI thread.
                    final ArrayList<celltowermodel> celltowers = new ArrayList<>();
                    TelephonyManager mTelephonyManager = (TelephonyManager) applicationdroidphoneinfo.getactivity().getSystemService(Context.TELEPHONY_SERVICE);

                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;

                    try {
                        // Without coarse location the scan is skipped and the shown list stays as
                        // it was.
                        if (ActivityCompat.checkSelfPermission(applicationdroidphoneinfo.getactivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // A null or empty result leaves the local list empty. The UI step then
                        // still runs and clears the shown list.
                        final List<CellInfo> info = mTelephonyManager.getAllCellInfo();
                        if (info != null && info.size() > 0) {
                            for (final CellInfo cellInfo : info) {
                                celltowermodel celltower = new celltowermodel();
                                // Only GSM, LTE, WCDMA and CDMA cells are kept; other CellInfo
                                // types are dropped. LTE stores its Ci as both ci and cid and its
                                // TAC as lac. CDMA stores base station, system and network ids and
                                // sets no MCC or MNC.
                                if (cellInfo instanceof CellInfoGsm) {
                                    CellSignalStrengthGsm gsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                                    CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();
                                    celltower.setType("GSM ");
                                    celltower.setDbm(gsm.getDbm());
                                    celltower.setCid(identityGsm.getCid());
                                    celltower.setMcc(identityGsm.getMcc());
                                    celltower.setMnc(identityGsm.getMnc());
                                    celltower.setLac(identityGsm.getLac());
                                    celltower.setRegistered(cellInfo.isRegistered());
                                    celltowers.add(celltower);
                                } else if (cellInfo instanceof CellInfoLte) {
                                    CellSignalStrengthLte lte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                                    CellIdentityLte identityLte = ((CellInfoLte) cellInfo).getCellIdentity();
                                    celltower.setType("LTE ");
                                    celltower.setDbm(lte.getDbm());
                                    celltower.setMcc(identityLte.getMcc());
                                    celltower.setMnc(identityLte.getMnc());
                                    celltower.setCi(identityLte.getCi());
                                    celltower.setCid(identityLte.getCi());
                                    celltower.setLac(identityLte.getTac());
                                    celltower.setRegistered(cellInfo.isRegistered());
                                    celltowers.add(celltower);
                                } else if(cellInfo instanceof CellInfoWcdma) {
                                    CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                                    CellIdentityWcdma identityWcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();
                                    celltower.setType("WCDMA ");
                                    celltower.setDbm(wcdma.getDbm());
                                    celltower.setLac(identityWcdma.getLac());
                                    celltower.setMcc(identityWcdma.getMcc());
                                    celltower.setMnc(identityWcdma.getMnc());
                                    celltower.setCid(identityWcdma.getCid());
                                    celltower.setPsc(identityWcdma.getPsc());
                                    celltower.setRegistered(cellInfo.isRegistered());
                                    celltowers.add(celltower);
                                }else if(cellInfo instanceof CellInfoCdma) {
                                    CellSignalStrengthCdma cdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                                    CellIdentityCdma identityCdma = ((CellInfoCdma) cellInfo).getCellIdentity();
                                    celltower.setType("CDMA ");
                                    celltower.setDbm(cdma.getDbm());
                                    celltower.setBasestationid(identityCdma.getBasestationId());
                                    celltower.setSystemid(identityCdma.getSystemId());
                                    celltower.setNetworkid(identityCdma.getNetworkId());
                                    celltower.setRegistered(cellInfo.isRegistered());
                                    celltowers.add(celltower);
                                }
                            }
                        }
                        // Every asset entry is compared with every tower, and a later matching
                        // entry overwrites earlier labels. The tower's numbers are turned into
                        // strings with "" + value. Example: MCC 310 and MNC 26 compare as "310"
                        // and "26", so an asset MNC written as "026" would not match.
                        if (cellinfofromassets.size() > 0 && celltowers.size() > 0) {
                            for (int j = 0; j < cellinfofromassets.size(); j++) {
                                for (int i = 0; i < celltowers.size(); i++) {
                                    if (cellinfofromassets.get(j).getMnc().equals("" + celltowers.get(i).getMnc()) && cellinfofromassets.get(j).getMcc().equals("" + celltowers.get(i).getMcc())) {
                                        celltowers.get(i).setCountry(cellinfofromassets.get(j).getCountry());
                                        celltowers.get(i).setCountrycode(cellinfofromassets.get(j).getCountrycode());
                                        celltowers.get(i).setNetwork(cellinfofromassets.get(j).getNetwork());
                                        celltowers.get(i).setIso(cellinfofromassets.get(j).getIso());
                                        celltowers.get(i).setBands(cellinfofromassets.get(j).getBand());
                                    }
                                }
                            }
                        }
                        // The shared list is swapped and the adapter notified on the UI thread, so
                        // the RecyclerView's data only changes on the thread that lays it out.
                        applicationdroidphoneinfo.getactivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                networkfragment.this.celltowers.clear();
                                networkfragment.this.celltowers.addAll(celltowers);
                                try {
                                    // Each tower becomes an object with type "#Serving" when
                                    // registered or "#Neighbor" otherwise, plus country, band,
                                    // service, dbm and provider. The array replaces the previous
                                    // value under config.network_cell_data.
                                    JSONArray arrary = new JSONArray();
                                    for (int m = 0; m < celltowers.size(); m++) {
                                        JSONObject obj = new JSONObject();
                                        if (celltowers.get(m).isRegistered()) {
                                            obj.put("type", "#Serving");
                                        } else {
                                            obj.put("type", "#Neighbor");
                                        }
                                        obj.put("country", celltowers.get(m).getCountry());
                                        obj.put("band", celltowers.get(m).getBands());
                                        obj.put("service", celltowers.get(m).getType());
                                        obj.put("dbm", celltowers.get(m).getDbm());
                                        obj.put("provider", celltowers.get(m).getNetwork());
                                        arrary.put(obj);
                                    }
                                    xdata.getinstance().saveSetting(config.network_cell_data, arrary.toString());
                                } catch (Exception w) {
                                    w.printStackTrace();
                                }
                                adapter.notifyDataSetChanged();


                            }
                        });
                    } catch (NullPointerException e) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
    }
}
