/*
 * Binds networkfragment's two views by id for ButterKnife and clears them again. The constructor
 * finds recycler_itemlist and txt_enable_permission under the given view and assigns them to the
 * fragment's fields. unbind sets both fields to null, and a second unbind throws because target is
 * already cleared.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;

public class networkfragment_ViewBinding implements Unbinder {
  private networkfragment target;

  public networkfragment_ViewBinding(networkfragment target, View source) {
    this.target = target;

    target.recycler_itemlist = Utils.findRequiredViewAsType(source, R.id.recycler_itemlist, "field 'recycler_itemlist'", RecyclerView.class);
    target.txt_enable_permission = Utils.findRequiredViewAsType(source, R.id.txt_enable_permission, "field 'txt_enable_permission'", TextView.class);
  }

  @Override
  public void unbind() {
    networkfragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_itemlist = null;
    target.txt_enable_permission = null;
  }
}
