/*
 * Fills the fifteen TextView fields of a systemfragment from its inflated layout and clears them
 * again in unbind. The constructor resolves each id inside source and requires the view to exist
 * and to be a TextView. unbind drops the held target first and then nulls the same fields, so each
 * binding serves one bind-unbind cycle.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;

public class systemfragment_ViewBinding implements Unbinder {
  private systemfragment target;

  /**
   * Lookups run in the order listed. The first id that is missing from source, or bound to a view
   * that isn't a TextView, throws an IllegalStateException and leaves the later fields unassigned.
   */
  public systemfragment_ViewBinding(systemfragment target, View source) {
    this.target = target;

    // Ids such as txt_model, txt_language and txt_manufacturer also appear in the phone screen's
    // binding; each is resolved only within this source view.
    target.txt_model = Utils.findRequiredViewAsType(source, R.id.txt_model, "field 'txt_model'", TextView.class);
    target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
    target.txt_language = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txt_language'", TextView.class);
    target.txt_board = Utils.findRequiredViewAsType(source, R.id.txt_board, "field 'txt_board'", TextView.class);
    target.txt_manufacturer = Utils.findRequiredViewAsType(source, R.id.txt_manufacturer, "field 'txt_manufacturer'", TextView.class);
    target.txt_android_version = Utils.findRequiredViewAsType(source, R.id.txt_android_version, "field 'txt_android_version'", TextView.class);
    target.txt_apiversion = Utils.findRequiredViewAsType(source, R.id.txt_apiversion, "field 'txt_apiversion'", TextView.class);
    target.txt_security_patch = Utils.findRequiredViewAsType(source, R.id.txt_security_patch, "field 'txt_security_patch'", TextView.class);
    target.txt_builddate = Utils.findRequiredViewAsType(source, R.id.txt_builddate, "field 'txt_builddate'", TextView.class);
    target.txt_fingerprint = Utils.findRequiredViewAsType(source, R.id.txt_fingerprint, "field 'txt_fingerprint'", TextView.class);
    target.txt_host = Utils.findRequiredViewAsType(source, R.id.txt_host, "field 'txt_host'", TextView.class);
    target.txt_android_id = Utils.findRequiredViewAsType(source, R.id.txt_android_id, "field 'txt_android_id'", TextView.class);
    target.txt_imei = Utils.findRequiredViewAsType(source, R.id.txt_imei, "field 'txt_imei'", TextView.class);
    target.txt_googleplay_service_version = Utils.findRequiredViewAsType(source, R.id.txt_googleplay_service_version, "field 'txt_googleplay_service_version'", TextView.class);
    target.txt_google_framework_id = Utils.findRequiredViewAsType(source, R.id.txt_google_framework_id, "field 'txt_google_framework_id'", TextView.class);
  }

  @Override
  public void unbind() {
    systemfragment target = this.target;
    // A repeated unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's, so that no view reference outlives the unbind.
    target.txt_model = null;
    target.txt_product = null;
    target.txt_language = null;
    target.txt_board = null;
    target.txt_manufacturer = null;
    target.txt_android_version = null;
    target.txt_apiversion = null;
    target.txt_security_patch = null;
    target.txt_builddate = null;
    target.txt_fingerprint = null;
    target.txt_host = null;
    target.txt_android_id = null;
    target.txt_imei = null;
    target.txt_googleplay_service_version = null;
    target.txt_google_framework_id = null;
  }
}
