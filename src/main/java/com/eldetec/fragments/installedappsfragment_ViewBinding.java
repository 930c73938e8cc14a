/*
 * Binds the installed apps fragment's list field to the RecyclerView with id recycler_itemlist in
 * source, and sets it to null on unbind.
 */
package com.eldetec.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;

public class installedappsfragment_ViewBinding implements Unbinder {
  private installedappsfragment target;

  public installedappsfragment_ViewBinding(installedappsfragment target, View source) {
    this.target = target;

    target.recycler_itemlist = Utils.findRequiredViewAsType(source, R.id.recycler_itemlist, "field 'recycler_itemlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    installedappsfragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_itemlist = null;
  }
}
