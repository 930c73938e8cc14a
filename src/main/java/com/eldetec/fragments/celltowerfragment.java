/*
 * Shows the cell towers the phone can see, both as a list in a bottom sheet and as markers on a
 * map. Once the map is ready, a background thread loads an operator table from a bundled JSON
 * asset. A second thread then scans the radio cells, names each registered cell by matching its
 * MCC and MNC against that table, and stores the result in celltowerinfomap, keyed by cell id.
 * fetchtowerlocations then looks up each tower's location over the network, one at a time, and
 * calls itself again from each response until none is pending. At the end it saves the merged
 * tower list as JSON in settings and parses it back into the adapter's list before drawing
 * markers; the map theme follows a setting and is reapplied whenever a theme broadcast arrives.
 */
package com.eldetec.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.adapters.toweritemadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.interfaces.apiresponselistener;
import com.eldetec.models.celltowermodel;
import com.eldetec.models.towerinfo;
import com.eldetec.netutils.xapifetchtower;
import com.eldetec.utils.common;
import com.eldetec.utils.config;
import com.eldetec.utils.taskresult;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.wang.avi.AVLoadingIndicatorView;

import github.nisrulz.stackedhorizontalprogressbar.StackedHorizontalProgressBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class celltowerfragment extends Fragment
{

    /**
     * Cached inflated view. onCreateView builds and wires everything only while this is null, so a
     * later call returns the same hierarchy without registering a second receiver or adding a
     * second map fragment.
     */
    private View                     rootview                   = null;
    @BindView(R.id.toolbar)
    Toolbar                          toolbar;
    @BindView(R.id.relative_bottom_sheet_header)
    RelativeLayout                   relative_bottom_sheet_header;
    @BindView(R.id.img_bottom_sheet_arrow)
    ImageView                        img_bottom_sheet_arrow;
    @BindView(R.id.txt_bottom_sheet_title)
    TextView                         txt_bottom_sheet_title;
    @BindView(R.id.bottom_sheet)
    LinearLayout                     bottom_sheet;
    @BindView(R.id.recycler_itemlist)
    RecyclerView                     recycler_towerlist;
    @BindView(R.id.googlemapcelltowers)
    FrameLayout                      framegooglemap;
    @BindView(R.id.adView)
    AdView                           mAdView;
    @BindView(R.id.aviloadingindicator)
    AVLoadingIndicatorView           aviloadingindicator;
    /**
     * The adapter is built on celltowersarraylist itself, so showcelltowerinfo refills that list
     * in place and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private toweritemadapter toweradapter;
    private BottomSheetBehavior      sheetBehavior;
    private LinearLayoutManager      layoutManager;
    /**
     * Null until the getMapAsync callback in onCreateView runs. The asset load and the cell scan
     * start only from that callback, so the later map methods normally find it set, yet they still
     * check for null.
     */
    private GoogleMap                googlemap;
    /**
     * Saved user position from settings, or null when none is stored. When it is set,
     * loadcelltowermap moves the camera to it and puts a marker there, rather than centering on
     * the first tower.
     */
    private LatLng                   mapcenterlocation;
    private BroadcastReceiver        mapthemeupdatedreceiver;
    /**
     * Operator table parsed from the asset. Once it is non-empty, loadtowerinfofromassets returns
     * early, so the asset is parsed at most once per fragment instance.
     */
    private ArrayList<towerinfo>     cellinfofromassets         = new ArrayList<>();
    /**
     * Raw scan results for both registered and unregistered cells, cleared at the start of each
     * scan. Unregistered cells reach the final list with only their type and signal strength.
     */
    private ArrayList<celltowermodel> celltowers                 = new ArrayList<>();
    private ArrayList<towerinfo>     celltowersarraylist        = new ArrayList<>();
    /**
     * Registered, matched cells keyed by the decimal text of their cell id, so two scan entries
     * with the same cid merge into one. Each value also carries its own location-lookup state,
     * which drives the request chain in fetchtowerlocations.
     */
    private HashMap<String, towerinfo> celltowerinfomap     = new HashMap<>();
    /**
     * latitude and longitude are written only from the saved settings in onMapReady, and
     * mapcenterlocation is built from them.
     */
    private double                   latitude                   = 0.0;
    private double                   longitude                  = 0.0;


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The receiver was registered on the activity rather than the fragment, so it has to be
        // removed here, or the activity would keep delivering theme broadcasts to this fragment
        // after it is destroyed.
        if (null != mapthemeupdatedreceiver)
            applicationdroidphoneinfo.getactivity().unregisterReceiver(mapthemeupdatedreceiver);
    }

    public static celltowerfragment newInstance(String object)
    {
        // Stores the string under the argument key "object" through setArguments, so the framework
        // keeps it if it recreates the fragment.
        celltowerfragment fragment = new celltowerfragment();
        Bundle bundle = new Bundle();
        bundle.putString("object", object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootview == null)
        {
            rootview = inflater.inflate(R.layout.fragment_celltowers, container, false);
            ButterKnife.bind(this, rootview);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // The map fragment is added as a child inside the FrameLayout. Its GoogleMap can only
            // be used once the getMapAsync callback below has run.
            final SupportMapFragment mapfragment = new SupportMapFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.googlemapcelltowers, mapfragment)
                    .commit();

            toweradapter = new toweritemadapter(applicationdroidphoneinfo.getactivity(), celltowersarraylist);
            layoutManager = new LinearLayoutManager(applicationdroidphoneinfo.getactivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_towerlist.setLayoutManager(layoutManager);
            ((DefaultItemAnimator) recycler_towerlist.getItemAnimator()).setSupportsChangeAnimations(false);
            // With change animations off and a zero change duration, notifyDataSetChanged redraws
            // rows directly instead of crossfading old and new content.
            recycler_towerlist.getItemAnimator().setChangeDuration(0);
            recycler_towerlist.setAdapter(toweradapter);
            recycler_towerlist.setNestedScrollingEnabled(false);

            /*
             * Register map theme update receiver
             */
            IntentFilter filterr = new IntentFilter(config.broadcast_mapthemeupdated);
            // The receiver keeps no state of its own; each broadcast just rereads the theme
            // setting through updatemaptheme.
            mapthemeupdatedreceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    updatemaptheme();
                }
            };
            applicationdroidphoneinfo.getactivity().registerReceiver(mapthemeupdatedreceiver, filterr);

            // The indicator stays visible across the whole asset, scan and lookup chain. It is
            // hidden by loadcellinfo when permission is missing or no cell matched, and otherwise
            // at the end of loadcelltowermap.
            if (null != aviloadingindicator) aviloadingindicator.show();

            if (googlemap == null)
            {
                // Everything data-related starts inside this callback: theme, saved center, then
                // the asset load that in turn starts the scan.
                mapfragment.getMapAsync(new OnMapReadyCallback()
                {
                    @Override
                    public void onMapReady(GoogleMap googleMap)
                    {
                        googlemap = googleMap;
                        /*
                         *  Apply the selected map theme
                         */
                        updatemaptheme();

                        /*
                         * Use the saved user location as map center
                         */
                        if (!xdata.getinstance().getSetting("lat").trim().isEmpty() && !xdata.getinstance().getSetting("lat").equals("0.0"))
                        {
                            // Coordinates are stored as text. An empty lat or the text "0.0" means
                            // no saved location, and mapcenterlocation then stays null; for
                            // example lat "12.5" and lng "3.25" give a center of (12.5, 3.25). lng
                            // is parsed without a check of its own.
                            latitude = Double.parseDouble(xdata.getinstance().getSetting("lat"));
                            longitude = Double.parseDouble(xdata.getinstance().getSetting("lng"));
                            mapcenterlocation = new LatLng(latitude, longitude);
                        }

                        // Runs on the UI thread, but the work is done on the thread that
                        // loadtowerinfofromassets starts.
                        loadtowerinfofromassets();
                    }
                });
            }

            txt_bottom_sheet_title.setText("Connected Cell Towers");
            // The bottom sheet holds the tower list, and its header doubles as a toggle button.
            sheetBehavior = BottomSheetBehavior.from(bottom_sheet);

            /*
             *   Bottom Sheet Callbacks
             */
            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
            {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState)
                {
                    // The arrow angle follows the sheet state: 0 when collapsed and 180 when
                    // expanded, the same values the header click handler sets.
                    switch (newState)
                    {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        {
                            img_bottom_sheet_arrow.setRotation(0);
                            soothscrolllisttotop();
                        }
                        break;

                        case BottomSheetBehavior.STATE_EXPANDED:
                        {
                            img_bottom_sheet_arrow.setRotation(180);
                        }
                        break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset)
                {
                }
            });

            relative_bottom_sheet_header.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Any state other than expanded, including dragging or settling, counts as
                    // closed, so a click expands the sheet.
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                    {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        img_bottom_sheet_arrow.setRotation(180);
                    }
                    else
                    {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        img_bottom_sheet_arrow.setRotation(0);

                        soothscrolllisttotop();
                    }
                }
            });
        }

        return rootview;
    }

    public void updatemaptheme()
    {
        // An empty, unknown or unmatched theme name keeps this default style. Names are compared
        // ignoring case, so "dark" and "Dark" both select the dark style.
        int maptheme = R.raw.map_default;

        try
        {
            String themename = xdata.getinstance().getSetting(applicationdroidphoneinfo.getactivity().getResources().getString(R.string.pref_key_googlemaptheme));

            if (themename.equalsIgnoreCase("Aubergine"))
            {
                maptheme = R.raw.map_aubergine;
            }
            else if (themename.equalsIgnoreCase("Dark"))
            {
                maptheme = R.raw.map_dark;
            }
            else if (themename.equalsIgnoreCase("Night"))
            {
                maptheme = R.raw.map_night;
            }
            else if (themename.equalsIgnoreCase("Retro"))
            {
                maptheme = R.raw.map_retro;
            }
            else if (themename.equalsIgnoreCase("Silver"))
            {
                maptheme = R.raw.map_silver;
            }
            else if (themename.equalsIgnoreCase("Standard"))
            {
                maptheme = R.raw.map_standard;
            }

            // With no map yet nothing is applied. onMapReady calls this method again once the map
            // exists, so a broadcast received earlier is not lost.
            if (googlemap != null)
                googlemap.setMapStyle(MapStyleOptions.loadRawResourceStyle(applicationdroidphoneinfo.getactivity(), maptheme));
        }
        catch (Resources.NotFoundException ignored) { }
    }

    public void soothscrolllisttotop()
    {
        celltowersarraylist.size();
    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
    }

    public void loadtowerinfofromassets()
    {
        /*
         *   Load Task in thread
         */
        if (cellinfofromassets.size() > 0)
            return;

        // Parsing runs off the UI thread. The scan is started from inside this thread only after
        // every row has been added, so matching always sees the full table.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String json;
                    InputStream is = applicationdroidphoneinfo.getactivity().getAssets().open("mcc-mnc-list.json");
                    // Reads the whole asset in one read call into a buffer sized from available(),
                    // decodes it as UTF-8, and parses it as a single JSON array of operator
                    // objects.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    json = new String(buffer, "UTF-8");

                    JSONArray jsonarray = new JSONArray(json);
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        towerinfo towerinfo = new towerinfo();

                        JSONObject object = jsonarray.getJSONObject(i);
                        // The network name is the brand, then a space and the operator, with
                        // either part left out when its text is "null". For example brand "A" with
                        // operator "B" gives "A B", and brand "null" with operator "B" gives " B".
                        // A row with a brand but no operator key makes getString throw, and the
                        // outer catch then ends the whole load without starting the scan.
                        if (object.has("brand"))
                        {
                            String name = "";
                            if (!object.getString("brand").equalsIgnoreCase("null"))
                                name = object.getString("brand");

                            if (!object.getString("operator").equalsIgnoreCase("null"))
                                name += " " + object.getString("operator");

                            towerinfo.setNetwork(name);
                        }


                        if (object.has("countryName"))
                            towerinfo.setCountry(object.getString("countryName"));

                        if (object.has("mcc"))
                            towerinfo.setMcc(object.getString("mcc"));

                        if (object.has("countryCode"))
                            towerinfo.setIso(object.getString("countryCode"));

                        if (object.has("country_code"))
                            towerinfo.setCountrycode(object.getString("country_code"));

                        if (object.has("mnc"))
                            towerinfo.setMnc(object.getString("mnc"));

                        // Every row is added, even one with none of the expected keys; such a
                        // row's fields stay at the model's defaults.
                        cellinfofromassets.add(towerinfo);
                    }

                    loadcellinfo();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void loadcellinfo()
    {
        /*
         *   Load Task in thread
         */
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Emptied first so a repeated scan does not keep cells from the previous one.
                    celltowers.clear();
                    TelephonyManager telephonyManager = (TelephonyManager) applicationdroidphoneinfo.getactivity().getSystemService(Context.TELEPHONY_SERVICE);
                    int api = Build.VERSION.SDK_INT;

                    // A NullPointerException anywhere in this block ends the scan silently, with
                    // no lookup and no change to the loading indicator.
                    try
                    {
                        // Without coarse location permission the scan stops, the loading
                        // indicator is hidden and nothing is shown.
                        if (ActivityCompat.checkSelfPermission(applicationdroidphoneinfo.getactivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        {
                            hideloadingindicator();
                            return;
                        }

                        // getAllCellInfo may return null or an empty list. celltowers then stays
                        // empty, nothing is matched, and the indicator is hidden below.
                        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                        if (cellInfoList != null && cellInfoList.size() > 0)
                        {
                            for (final CellInfo info : cellInfoList)
                            {
                                // One model per cell. Cell info of any class other than the four
                                // handled below matches no branch and is dropped.
                                celltowermodel cellobject = new celltowermodel();

                                if (info instanceof CellInfoGsm)
                                {
                                    final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                                    final CellIdentityGsm identityGsm = ((CellInfoGsm) info).getCellIdentity();

                                    // Type strings end with a space. fetchtowerlocations trims and
                                    // lowercases them for the request, so "GSM " is sent as "gsm".
                                    cellobject.setType("GSM ");
                                    cellobject.setDbm(gsm.getDbm());
                                    cellobject.setCid(identityGsm.getCid());
                                    cellobject.setMcc(identityGsm.getMcc());
                                    cellobject.setMnc(identityGsm.getMnc());
                                    cellobject.setLac(identityGsm.getLac());

                                    cellobject.setRegistered(info.isRegistered());
                                    celltowers.add(cellobject);
                                }
                                else if (info instanceof CellInfoLte)
                                {
                                    final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                                    final CellIdentityLte identityLte = ((CellInfoLte) info).getCellIdentity();

                                    cellobject.setType("LTE ");
                                    cellobject.setDbm(lte.getDbm());
                                    cellobject.setMcc(identityLte.getMcc());
                                    cellobject.setMnc(identityLte.getMnc());
                                    // For LTE the CI is written to both ci and cid, and the TAC
                                    // goes into lac, so LTE cells are keyed and looked up through
                                    // the same cid and lac fields as GSM cells.
                                    cellobject.setCi(identityLte.getCi());
                                    cellobject.setCid(identityLte.getCi());
                                    cellobject.setLac(identityLte.getTac());

                                    cellobject.setRegistered(info.isRegistered());
                                    celltowers.add(cellobject);
                                }
                                else if (info instanceof CellInfoWcdma)
                                {
                                    final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                                    final CellIdentityWcdma identityWcdma = ((CellInfoWcdma) info).getCellIdentity();

                                    cellobject.setType("WCDMA ");
                                    cellobject.setDbm(wcdma.getDbm());
                                    cellobject.setLac(identityWcdma.getLac());
                                    cellobject.setMcc(identityWcdma.getMcc());
                                    cellobject.setMnc(identityWcdma.getMnc());
                                    cellobject.setCid(identityWcdma.getCid());
                                    // WCDMA also records the primary scrambling code, which the
                                    // later matching and the lookup do not use.
                                    cellobject.setPsc(identityWcdma.getPsc());

                                    cellobject.setRegistered(info.isRegistered());
                                    celltowers.add(cellobject);
                                }
                                else if (info instanceof CellInfoCdma)
                                {
                                    final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                                    final CellIdentityCdma identityCdma = ((CellInfoCdma) info).getCellIdentity();

                                    cellobject.setType("CDMA ");
                                    cellobject.setDbm(cdma.getDbm());
                                    // CDMA sets no cid, mcc, mnc or lac and carries base station,
                                    // system and network ids instead. Matching and the lookup read
                                    // only mcc, mnc, cid and lac.
                                    cellobject.setBasestationid(identityCdma.getBasestationId());
                                    cellobject.setSystemid(identityCdma.getSystemId());
                                    cellobject.setNetworkid(identityCdma.getNetworkId());

                                    cellobject.setRegistered(info.isRegistered());
                                    celltowers.add(cellobject);
                                }
                            }
                        }

                        // Every asset row is checked against every cell, and only registered cells
                        // are matched. MCC and MNC are compared as text against the integer's
                        // decimal form, so cell 310/260 matches a row with mcc "310" and mnc
                        // "260", but an asset mnc of "01" never matches an MNC of 1. If several
                        // rows match one cell, each match overwrites the last, so the last
                        // matching row's names remain.
                        if (cellinfofromassets.size() > 0 && celltowers.size() > 0)
                        {
                            for (int k = 0; k < cellinfofromassets.size(); k++)
                            {
                                for (int j = 0; j < celltowers.size(); j++)
                                {
                                    if (celltowers.get(j).isRegistered())
                                    {
                                        if (cellinfofromassets.get(k).getMnc().equals("" + celltowers.get(j).getMnc()))
                                        {
                                            if (cellinfofromassets.get(k).getMcc().equals("" + celltowers.get(j).getMcc()))
                                            {
                                                celltowers.get(j).setCountry(cellinfofromassets.get(k).getCountry());
                                                celltowers.get(j).setCountrycode(cellinfofromassets.get(k).getCountrycode());
                                                celltowers.get(j).setNetwork(cellinfofromassets.get(k).getNetwork());
                                                celltowers.get(j).setIso(cellinfofromassets.get(k).getIso());

                                                // An existing entry for this cid is reused. Only
                                                // network and cell fields are overwritten, so its
                                                // location and its updated flag stay as they were,
                                                // and a cell already looked up in this fragment is
                                                // not requested again.
                                                towerinfo towerinfo = null;
                                                if (celltowerinfomap.size() > 0 && celltowerinfomap.containsKey("" + celltowers.get(j).getCid()))
                                                {
                                                    towerinfo = getcelltowerarrayitembykey("" + celltowers.get(j).getCid());
                                                }
                                                else towerinfo = new towerinfo();

                                                towerinfo.setCountry(cellinfofromassets.get(k).getCountry());
                                                towerinfo.setCountrycode(cellinfofromassets.get(k).getCountrycode());
                                                towerinfo.setNetwork(cellinfofromassets.get(k).getNetwork());
                                                towerinfo.setIso(cellinfofromassets.get(k).getIso());
                                                towerinfo.setMnc("" + celltowers.get(j).getMnc());
                                                towerinfo.setMcc("" + celltowers.get(j).getMcc());
                                                towerinfo.setLac(celltowers.get(j).getLac());
                                                towerinfo.setDbm(celltowers.get(j).getDbm());
                                                towerinfo.setCid(celltowers.get(j).getCid());
                                                towerinfo.setType(celltowers.get(j).getType());

                                                savecelltoweritemsintohashmap("" + celltowers.get(j).getCid(), towerinfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // With no matched serving cell, no lookup or list update happens; only
                        // the loading indicator is hidden.
                        if (celltowerinfomap.size() > 0)
                        {
                            fetchtowerlocations();
                        }
                        else hideloadingindicator();
                    }
                    catch (NullPointerException ignored) { }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    // Posted to the UI thread, since the scan thread calls it.
    public void hideloadingindicator()
    {
        applicationdroidphoneinfo.getactivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != aviloadingindicator) aviloadingindicator.hide();
            }
        });
    }

    /**
     * Returns null both when the map is empty and when the key is absent, so callers must check
     * containsKey first, as loadcellinfo does.
     */
    public towerinfo getcelltowerarrayitembykey(String key)
    {
        if (celltowerinfomap != null && celltowerinfomap.size() > 0)
            return celltowerinfomap.get(key);
        else return null;
    }

    public void savecelltoweritemsintohashmap(String key, towerinfo towerinfo)
    {
        celltowerinfomap.put(key, towerinfo);
    }

    public void fetchtowerlocations()
    {
        towerinfo finalItem = null;

        // Takes the first entry whose location is not yet updated, in HashMap iteration order,
        // which is not fixed. Only one request is in flight at a time: n pending towers take n
        // requests in a row, then one final pass runs the else branch.
        for (Map.Entry<String, towerinfo> entry : celltowerinfomap.entrySet())
        {
            towerinfo item = entry.getValue();
            if (!item.isTowerlocationupdated())
            {
                finalItem = item;
                break;
            }
        }

        if (finalItem != null)
        {
            // The request body holds token, radio type, mcc, mnc and a one-element cells array
            // with lac and cid, plus an "address" field set to "1".
            final JSONObject cellobject = new JSONObject();
            try
            {
                cellobject.put("token", "YOUR_UNWIREDLABS_TOKEN");
                cellobject.put("radio", finalItem.getType().toLowerCase().trim());
                cellobject.put("mcc", finalItem.getMcc());
                cellobject.put("mnc", finalItem.getMnc());

                final JSONObject jsonobj = new JSONObject();
                jsonobj.put("lac", finalItem.getLac());
                jsonobj.put("cid", finalItem.getCid());

                final JSONArray jsonarry = new JSONArray();
                jsonarry.put(jsonobj);

                cellobject.put("cells", jsonarry);
                cellobject.put("address", "1");
            }
            catch (Exception e)
            {
                // If building the JSON fails, the request is still sent below with whatever fields
                // were set before the failure.
                e.printStackTrace();
            }

            // An empty endpoint setting is filled with the first of the two known endpoints. The
            // request always goes to whatever value is saved at this moment.
            if (xdata.getinstance().getSetting(config.item_celltowers).trim().isEmpty())
                xdata.getinstance().saveSetting(config.item_celltowers, "https://us2.unwiredlabs.com/v2/process.php?");

            final towerinfo finalItem1 = finalItem;
            xapifetchtower xapifetchlatlng = new xapifetchtower(applicationdroidphoneinfo.getactivity(), xdata.getinstance().getSetting(config.item_celltowers), cellobject, new apiresponselistener()
            {
                @Override
                public void onResponse(taskresult result)
                {
                    // On success, lat and lon are parsed from their text form. A parse failure is
                    // caught, leaving any fields already set, and the tower is still marked done
                    // below.
                    if (result.isSuccess())
                    {
                        try
                        {
                            JSONObject object = result.getData();

                            if (object.has("lat"))
                                finalItem1.setLatitude(Double.parseDouble(object.getString("lat")));

                            if (object.has("lon"))
                                finalItem1.setLongitude(Double.parseDouble(object.getString("lon")));

                            if (object.has("address"))
                                finalItem1.setAddress(object.getString("address"));

                            // On this particular request-limit notice the saved endpoint switches
                            // to the other known endpoint, so the next request in the chain goes
                            // there. Any other saved value is switched to the first endpoint.
                            if (object.has("notice"))
                            {
                                String message = object.getString("notice");
                                if (message.contains("We allow 50 free fallback requests to LocationAPI for OpenCelliD users"))
                                {
                                    /*
                                     * Switch to the other endpoint when the request limit notice is returned
                                     */
                                    if (xdata.getinstance().getSetting(config.item_celltowers).equalsIgnoreCase("https://us2.unwiredlabs.com/v2/process.php?"))
                                        xdata.getinstance().saveSetting(config.item_celltowers, "https://ap1.unwiredlabs.com/v2/process.php?");
                                    else
                                        xdata.getinstance().saveSetting(config.item_celltowers, "https://us2.unwiredlabs.com/v2/process.php?");
                                }
                            }

                            savecelltoweritemsintohashmap("" + finalItem1.getCid(), finalItem1);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Set whether or not the lookup succeeded and lat and lon came back, so
                    // every response removes this tower from the pending set and the chain moves
                    // on.
                    finalItem1.setTowerlocationupdated(true);

                    /*
                     * Fetch the location of the next tower
                     */
                    fetchtowerlocations();
                }
            });
            xapifetchlatlng.execute();
        }
        else
        {
            /*
             * We have completed all api calls ... now update the UI
             */
            JSONArray jsonarray = new JSONArray();
            // One output entry per matched, registered cell, with lat, lng and address written as
            // text. A tower whose lookup returned no location is written with a lat and lng of
            // 0.0, and loadcelltowermap later skips it.
            for (Map.Entry<String, towerinfo> entry : celltowerinfomap.entrySet())
            {
                towerinfo item = entry.getValue();

                try
                {
                    JSONObject object = new JSONObject();
                    object.put("cid", item.getCid());
                    object.put("dbm", item.getDbm());
                    object.put("network", item.getNetwork());
                    object.put("type", item.getType());
                    object.put("country", item.getCountry());
                    object.put("lac", item.getLac());
                    object.put("lat", "" + item.getLatitude());
                    object.put("lng", "" + item.getLongitude());
                    object.put("address", "" + item.getAddress());
                    object.put("registered", "true");
                    jsonarray.put(object);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Unregistered scan cells are appended with only type, dbm and registered "false".
            // They have no cid and no location, so they show in the list but never on the map.
            for (celltowermodel tower : celltowers)
            {
                if (!tower.isRegistered())
                {
                    try
                    {
                        JSONObject object = new JSONObject();
                        object.put("type", tower.getType());
                        object.put("dbm", tower.getDbm());
                        object.put("registered", "false");
                        jsonarray.put(object);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // An empty array is saved as an empty string, which showcelltowerinfo treats as
            // nothing to show. Reading the value back from settings means the last built list is
            // what gets displayed.
            if (jsonarray.length() > 0)
                xdata.getinstance().saveSetting("json_towerlist", jsonarray.toString());
            else
                xdata.getinstance().saveSetting("json_towerlist", "");

            /*
             * Show cell info from settings if available
             */
            showcelltowerinfo(xdata.getinstance().getSetting("json_towerlist"));
        }
    }

    public void showcelltowerinfo(String celltower_data)
    {
        // Empty input returns at once, without clearing the list or hiding the loading indicator.
        if (celltower_data.trim().isEmpty())
        {
            return;
        }

        try
        {
            if (celltower_data.trim().length() == 0 || celltower_data.equalsIgnoreCase("null") || celltower_data.equalsIgnoreCase("NA"))
            {
                if (celltowers.size() != 0)
                {
                    celltowersarraylist.clear();
                }
            }

            try
            {
                // After this clear the list size is zero, so the size check below is true whenever
                // the parsed array has at least one element.
                celltowersarraylist.clear();

                /*
                 * Parse JSON Array Tower Objects
                 */
                JSONArray array = new JSONArray(celltower_data);
                if (array.length() > 0 && celltowersarraylist.size() != array.length())
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        towerinfo tower = new towerinfo();
                        JSONObject object = array.getJSONObject(i);
                        // Numbers are read with getString and parsed again, because
                        // fetchtowerlocations put cid, dbm and lac as integers and lat and lng as
                        // text. Entries without cid, lac, lat or lng keep the model's defaults for
                        // those fields.
                        if (object.has("cid")) tower.setCid(Integer.parseInt(object.getString("cid")));
                        if (object.has("dbm")) tower.setDbm(Integer.parseInt(object.getString("dbm")));
                        if (object.has("type")) tower.setType(object.getString("type"));
                        if (object.has("network")) tower.setNetwork(object.getString("network"));
                        if (object.has("country")) tower.setCountry(object.getString("country"));
                        if (object.has("address")) tower.setAddress(object.getString("address"));
                        if (object.has("lac")) tower.setLac(Integer.parseInt(object.getString("lac")));
                        if (object.has("lat"))  tower.setLatitude(Double.parseDouble(object.getString("lat")));
                        if (object.has("lng")) tower.setLongitude(Double.parseDouble(object.getString("lng")));
                        if (object.has("registered")) tower.setRegistered(object.getString("registered").equalsIgnoreCase("true"));

                        celltowersarraylist.add(tower);
                    }

                    /*
                     * update recycler view
                     */
                    toweradapter.notifyDataSetChanged();
                    // The markers are drawn only after the list is rebuilt and the adapter
                    // notified, so the map and the list show the same towers.
                    loadcelltowermap();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setuserlocationonmap(final LatLng location)
    {
        // Moves the camera to the given point at zoom 10, then adds a 30 by 30 blue dot at
        // mapcenterlocation if it is set. With a null argument or no map, it does nothing.
        if (googlemap != null && location != null)
        {
            googlemap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 10f));

            /*
             * Add user marker at map center location
             */
            if (mapcenterlocation != null)
            {
                BitmapDescriptor markerlabel = common.getMarkerIconFromDrawable(ContextCompat.getDrawable(applicationdroidphoneinfo.getactivity(), R.drawable.ic_blue_location_circle), 30, 30);
                googlemap.addMarker
                        (
                                new MarkerOptions()
                                        .position(mapcenterlocation)
                                        .anchor(0.5f, 0.5f)
                                        .icon(markerlabel)
                        );
            }
        }
    }

    public void loadcelltowermap()
    {
        try
        {
            if (googlemap != null && celltowersarraylist != null && celltowersarraylist.size() > 0)
            {
                // Removes every earlier marker and circle first, so repeated calls do not stack
                // duplicates.
                googlemap.clear();

                /*
                 *  Add a marker for each tower with a known location
                 */
                List<LatLng> MARKER_PATH = new ArrayList<>();
                for (int i = 0; i < celltowersarraylist.size(); i++)
                {
                    // A tower is drawn only when both coordinates are non-zero. That excludes
                    // every unregistered entry and every tower whose lookup returned no location.
                    if (celltowersarraylist.get(i).getLatitude() != 0.0 && celltowersarraylist.get(i).getLongitude() != 0.0)
                    {
                        // Only the first list element can center the camera, and only when there
                        // is no saved center. If that first element has no location, the camera is
                        // not moved to any tower.
                        if (i == 0 && mapcenterlocation == null)
                            setuserlocationonmap(new LatLng(celltowersarraylist.get(i).getLatitude(), celltowersarraylist.get(i).getLongitude()));

                        MARKER_PATH.add(new LatLng(celltowersarraylist.get(i).getLatitude(), celltowersarraylist.get(i).getLongitude()));

                        googlemap.addMarker
                                (
                                        new MarkerOptions()
                                                .position(new LatLng(celltowersarraylist.get(i).getLatitude(), celltowersarraylist.get(i).getLongitude()))
                                                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(applicationdroidphoneinfo.getactivity(), celltowersarraylist.get(i)))
                                                )
                                );
                    }
                }
                // When a saved center exists, this moves the camera there and adds the user
                // marker; when it is null, the call does nothing.
                setuserlocationonmap(mapcenterlocation);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Placed after the try, so the indicator is hidden whether or not drawing succeeded.
        if (null != aviloadingindicator) aviloadingindicator.hide();
    }

    // Convert a view to bitmap
    public Bitmap createDrawableFromView(Context context, towerinfo towerpoint)
    {
        /*
         * Get point and  set values in tv objects
         */
        final LayoutInflater inflater = (LayoutInflater) applicationdroidphoneinfo.getactivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds a marker icon by inflating the snippet layout with no parent, filling it from the
        // tower, and drawing it off screen into a bitmap.
        final View view = inflater.inflate(R.layout.layout_snippet_celltowers, null);

        TextView tv_signal = view.findViewById(R.id.tv_signal);
        TextView tv_cid = view.findViewById(R.id.txt_cid);
        TextView tv_network = view.findViewById(R.id.txt_network);

        StackedHorizontalProgressBar progress_dbm = view.findViewById(R.id.progress_bar_dbm);

        tv_network.setText(towerpoint.getNetwork());
        tv_signal.setText(towerpoint.getDbm() + "(dBm)");
        tv_cid.setText("CID : " + towerpoint.getCid());

        tv_network.setIncludeFontPadding(false);
        // Top padding is a quarter of the text size, so 40 px text gives 10 px. The network row
        // uses the signal view's size, while the cid row uses its own.
        tv_network.setPadding(1, ((int) (tv_signal.getTextSize() * 0.25f)) + 0, 1, 1);

        tv_signal.setIncludeFontPadding(false);
        tv_signal.setPadding(1, ((int) (tv_signal.getTextSize() * 0.25f)) + 0, 1, 1);

        tv_cid.setIncludeFontPadding(false);
        tv_cid.setPadding(1, ((int) (tv_cid.getTextSize() * 0.25f)) + 0, 1, 1);

        // Maps dBm to a 0 to 100 scale where -30 dBm gives 100 and -140 dBm gives 0. For example
        // -85 gives 100 - (55 × 100 / 110) = 50, and the result is truncated to int.
        double progress = 100.00 - ((Math.abs(towerpoint.getDbm()) - 30.00) * 100.00) / 110.00;

        progress_dbm.setMax(100);
        progress_dbm.setProgress((int) progress);

        // Above -70 dBm the bar is green; -70 itself and anything weaker is yellow.
        if (towerpoint.getDbm() > -70)
        {
            progress_dbm.setProgressDrawable(applicationdroidphoneinfo.getactivity().getDrawable(R.drawable.horizontal_progress_green));
        }
        else
        {
            progress_dbm.setProgressDrawable(applicationdroidphoneinfo.getactivity().getDrawable(R.drawable.horizontal_progress_yellow));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is measured and laid out against the screen size, and the bitmap takes the
        // measured width and height, so its size follows the snippet's content.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();

        Bitmap drawbitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawbitmap);
        view.draw(canvas);

        return drawbitmap;
    }

    private void populatecelltowermap()
    {
        if (googlemap != null && mapcenterlocation != null)
        {
            setcelltowerdefaultmapzoomlevel(mapcenterlocation.latitude, mapcenterlocation.longitude);
        }
    }

    /**
     * Sizes the camera so that a circle around the point fits. The circle is created only to
     * compute the zoom and then stays on the map, hidden.
     */
    public void setcelltowerdefaultmapzoomlevel(double latitude, double longitude)
    {
        if (null == googlemap) return;

        // The radius is 5000 × 1.60934, about 8047 m.
        Circle mapCircle = googlemap.addCircle(
                new CircleOptions()
                        .center(new LatLng(latitude, longitude))
                        .radius(5000 * 1.60934) //in m's
                        .strokeColor(Color.TRANSPARENT)
        );
        mapCircle.setVisible(false);

        // The zoom is derived from the circle by common.getzoomlevelfromcircle, and the camera is
        // then centered on the point at that zoom.
        int dynamiczoomlevel = common.getzoomlevelfromcircle(mapCircle);

        googlemap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude),
                dynamiczoomlevel
        ));
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
