/*
 * Binds locationfragment's seven annotated view fields by finding each id in the inflated root and
 * checking its type, and sets them back to null on unbind.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;

public class locationfragment_ViewBinding implements Unbinder {
  private locationfragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has the wrong type. The quoted
   * field name is used in that error message.
   */
  public locationfragment_ViewBinding(locationfragment target, View source) {
    this.target = target;

    target.framegooglemap = Utils.findRequiredViewAsType(source, R.id.googlemaplocation, "field 'framegooglemap'", FrameLayout.class);
    target.txt_speed = Utils.findRequiredViewAsType(source, R.id.txt_speed, "field 'txt_speed'", TextView.class);
    target.txt_altitude = Utils.findRequiredViewAsType(source, R.id.txt_altitude, "field 'txt_altitude'", TextView.class);
    target.txt_accuracy = Utils.findRequiredViewAsType(source, R.id.txt_accuracy, "field 'txt_accuracy'", TextView.class);
    target.txt_location_address = Utils.findRequiredViewAsType(source, R.id.txt_location_address, "field 'txt_location_address'", TextView.class);
    target.txt_enable_permission = Utils.findRequiredViewAsType(source, R.id.txt_enable_permission, "field 'txt_enable_permission'", TextView.class);
    target.layout_location = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layout_location'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    locationfragment target = this.target;
    // A second unbind call throws, because target is set to null on the first call. After
    // unbinding, the polling runnable's null checks see the four cleared text views and skip them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framegooglemap = null;
    target.txt_speed = null;
    target.txt_altitude = null;
    target.txt_accuracy = null;
    target.txt_location_address = null;
    target.txt_enable_permission = null;
    target.layout_location = null;
  }
}
