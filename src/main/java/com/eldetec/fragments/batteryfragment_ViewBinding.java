/*
 * Connects the seven bound view fields of batteryfragment to views in its layout and clears them
 * again on unbind. The constructor looks up each view by ID in source and casts it to its field
 * type. ButterKnife's findRequiredViewAsType throws when a view is missing or of another type.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;
import com.google.android.gms.ads.AdView;

public class batteryfragment_ViewBinding implements Unbinder {
  private batteryfragment target;

  public batteryfragment_ViewBinding(batteryfragment target, View source) {
    this.target = target;

    target.txt_battery = Utils.findRequiredViewAsType(source, R.id.txt_battery, "field 'txt_battery'", TextView.class);
    target.txt_charging_type = Utils.findRequiredViewAsType(source, R.id.txt_charging_type, "field 'txt_charging_type'", TextView.class);
    target.txt_temperature = Utils.findRequiredViewAsType(source, R.id.txt_temperature, "field 'txt_temperature'", TextView.class);
    target.txt_technology = Utils.findRequiredViewAsType(source, R.id.txt_technology, "field 'txt_technology'", TextView.class);
    target.txt_health = Utils.findRequiredViewAsType(source, R.id.txt_health, "field 'txt_health'", TextView.class);
    target.txt_voltage = Utils.findRequiredViewAsType(source, R.id.txt_voltage, "field 'txt_voltage'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    batteryfragment target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice. Nulling each field drops the fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_battery = null;
    target.txt_charging_type = null;
    target.txt_temperature = null;
    target.txt_technology = null;
    target.txt_health = null;
    target.txt_voltage = null;
    target.adView = null;
  }
}
