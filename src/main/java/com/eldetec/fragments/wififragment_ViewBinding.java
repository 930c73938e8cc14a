/*
 * Connects wififragment's annotated fields to the views in its inflated layout and clears them
 * again. The constructor looks up each view by id and assigns it with a type check. unbind then
 * drops the fragment and sets every bound field to null.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;
import com.github.anastr.speedviewlib.PointerSpeedometer;

public class wififragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private wififragment target;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type; the quoted
   * field name is used in that error message.
   */
  public wififragment_ViewBinding(wififragment target, View source) {
    this.target = target;

    target.recycler_itemlist = Utils.findRequiredViewAsType(source, R.id.recycler_itemlist, "field 'recycler_itemlist'", RecyclerView.class);
    target.txt_providername = Utils.findRequiredViewAsType(source, R.id.txt_providername, "field 'txt_providername'", TextView.class);
    target.txt_dbm = Utils.findRequiredViewAsType(source, R.id.txt_dbm, "field 'txt_dbm'", TextView.class);
    target.txt_bssid = Utils.findRequiredViewAsType(source, R.id.txt_bssid, "field 'txt_bssid'", TextView.class);
    target.txt_network_id = Utils.findRequiredViewAsType(source, R.id.txt_network_id, "field 'txt_network_id'", TextView.class);
    target.txt_frequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txt_frequency'", TextView.class);
    target.pointerSpeedometer = Utils.findRequiredViewAsType(source, R.id.pointerSpeedometer, "field 'pointerSpeedometer'", PointerSpeedometer.class);
    target.layout_wifi_graphical = Utils.findRequiredViewAsType(source, R.id.layout_wifi_graphical, "field 'layout_wifi_graphical'", LinearLayout.class);
    target.layout_wifilist = Utils.findRequiredViewAsType(source, R.id.layout_wifilist, "field 'layout_wifilist'", LinearLayout.class);
    target.txt_enable_permission = Utils.findRequiredViewAsType(source, R.id.txt_enable_permission, "field 'txt_enable_permission'", TextView.class);
  }

  /**
   * Can be called only once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    wififragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_itemlist = null;
    target.txt_providername = null;
    target.txt_dbm = null;
    target.txt_bssid = null;
    target.txt_network_id = null;
    target.txt_frequency = null;
    target.pointerSpeedometer = null;
    target.layout_wifi_graphical = null;
    target.layout_wifilist = null;
    target.txt_enable_permission = null;
  }
}
