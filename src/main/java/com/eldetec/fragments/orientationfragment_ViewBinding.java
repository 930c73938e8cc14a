/*
 * Connects an orientationfragment to its inflated layout. The constructor looks up five views in
 * the source view by id and stores them in the fragment's fields, and unbind clears those fields
 * again. Construction must come first, and unbind may run only once per binding.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;

public class orientationfragment_ViewBinding implements Unbinder {
  private orientationfragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has another type, so the
   * layout must contain all five views.
   */
  public orientationfragment_ViewBinding(orientationfragment target, View source) {
    this.target = target;

    target.txt_acc_x = Utils.findRequiredViewAsType(source, R.id.txt_acc_x, "field 'txt_acc_x'", TextView.class);
    target.txt_acc_y = Utils.findRequiredViewAsType(source, R.id.txt_acc_y, "field 'txt_acc_y'", TextView.class);
    target.txt_acc_z = Utils.findRequiredViewAsType(source, R.id.txt_acc_z, "field 'txt_acc_z'", TextView.class);
    target.img_phone_orientation = Utils.findRequiredViewAsType(source, R.id.img_phone_orientation, "field 'img_phone_orientation'", ImageView.class);
    target.recycler_itemlist = Utils.findRequiredViewAsType(source, R.id.recycler_itemlist, "field 'recycler_itemlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    orientationfragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_acc_x = null;
    target.txt_acc_y = null;
    target.txt_acc_z = null;
    target.img_phone_orientation = null;
    target.recycler_itemlist = null;
  }
}
