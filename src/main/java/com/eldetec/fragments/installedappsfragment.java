/*
 * Lists the user-installed apps on the device in a vertical RecyclerView and saves a JSON summary
 * of them as a setting. onCreateView inflates and binds the layout once, then starts a worker
 * thread. That thread runs getInstalledApps and passes the result back to the UI thread through
 * the activity held by applicationdroidphoneinfo. getInstalledApps reads the package list, drops
 * system packages, sorts the rest by label and saves each app's name, package and version before
 * it returns the list. The installedApps field is shared: the worker thread assigns it and the UI
 * runnable reads it.
 */
package com.eldetec.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldetec.adapters.installedappsadapter;
import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.models.installedapps;
import com.eldetec.utils.config;
import com.eldetec.utils.xdata;
import com.droid.phoneinfo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class installedappsfragment extends Fragment {



    /**
     * Filled by ButterKnife.bind in onCreateView from the view with id recycler_itemlist.
     */
    @BindView(R.id.recycler_itemlist)
    RecyclerView recycler_itemlist;

    /**
     * Kept between onCreateView calls, so a recreated view reuses this layout instead of loading
     * the app list again.
     */
    View rootview;
    private installedappsadapter adapter;
    /**
     * Starts empty and is replaced by the list that the worker thread builds.
     */
    private List<installedapps> installedApps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts loading; later calls return the cached
        // view as it is.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_installedapps, container, false);
            ButterKnife.bind(this, rootview);

            // Querying packages and loading labels and icons happen off the UI thread; the views
            // are touched only inside the runOnUiThread block.
            Thread gtInstalledAppsThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    installedApps = getInstalledApps();


                    applicationdroidphoneinfo.getactivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If no non-system app was added, the adapter is never set and the
                            // list stays empty.
                            if (installedApps != null && installedApps.size() > 0) {
                                adapter = new installedappsadapter(applicationdroidphoneinfo.getactivity(), installedApps);
                                LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(applicationdroidphoneinfo.getactivity());
                                recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                recycler_itemlist.setLayoutManager(recyclerViewLayoutManager);
                                ((DefaultItemAnimator) recycler_itemlist.getItemAnimator()).setSupportsChangeAnimations(false);
                                recycler_itemlist.setAdapter(adapter);
                                recycler_itemlist.setNestedScrollingEnabled(false);
                            }
                        }
                    });

                }
            });
            gtInstalledAppsThread.start();
        }



        return rootview;
    }


    private List<installedapps> getInstalledApps() {

        PackageManager pm = applicationdroidphoneinfo.getactivity().getPackageManager();

        List<installedapps> installedApps = new ArrayList<>();

        // Flag 0 requests only basic package data, without permissions or components.
        List < PackageInfo > packs = pm.getInstalledPackages(0);

        // An exception in the loop stops it, but apps added before that point are kept, then
        // sorted and saved.
        try {
            for (int n = 0; n < packs.size(); n++) {
                PackageInfo p = packs.get(n);
                // An app is skipped whenever its FLAG_SYSTEM bit is set.
                if (isSystemPackage(p)) {
                    continue;
                }

                String appname = p.applicationInfo.loadLabel(applicationdroidphoneinfo.getactivity().getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(applicationdroidphoneinfo.getactivity().getPackageManager());
                String packagename = p.applicationInfo.packageName;
                // This is the permission that callers need in order to use this app, and it may be
                // null.
                String permissionname = p.applicationInfo.permission;
                String versionname = p.versionName;
                installedApps.add(new installedapps(appname, icon, packagename, permissionname, versionname));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // String.compareTo is case-sensitive, so capitals sort first: "Zoom" comes before
            // "alarm" because 'Z' (90) is less than 'a' (97).
            Collections.sort(installedApps, new Comparator<installedapps>() {
                @Override
                public int compare(installedapps lhs, installedapps rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }


        try {

            // Each entry holds name, package and version; icons and permission are not stored.
            JSONArray jsonArray = new JSONArray();

            for (int n = 0; n < installedApps.size(); n++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", installedApps.get(n).getName());
                jsonObject.put("package", installedApps.get(n).getPackages());
                jsonObject.put("version", installedApps.get(n).getVersionname());
                jsonArray.put(jsonObject);
            }


            // The whole array is saved as one string under config.user_apps_info.
            xdata.getinstance().saveSetting(config.user_apps_info,jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }


        return installedApps;

    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // Tests a single bit: the result is true when FLAG_SYSTEM is set in the app's flags,
        // whatever other bits are set.
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Creates a new fragment with text stored under the key "object" in its arguments Bundle.
     */
    public static installedappsfragment newInstance(String text) {
        installedappsfragment f = new installedappsfragment();
        Bundle b = new Bundle();
        b.putString("object", text);

        f.setArguments(b);
        return f;
    }
}
