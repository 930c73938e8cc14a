/*
 * Connects the cell tower fragment's fields to the views of its inflated layout, and later lets go
 * of them. The constructor looks up each view in the source view by resource id, checks its type
 * and stores it in the matching field of the target. unbind sets those same fields to null, so the
 * fragment no longer holds the views.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public class celltowerfragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means this binding has already been
   * released.
   */
  private celltowerfragment target;

  public celltowerfragment_ViewBinding(celltowerfragment target, View source) {
    this.target = target;

    // Every lookup is required: if source lacks the id, or the view has another type, the call
    // throws and its message uses the quoted field name.
    target.framegooglemap = Utils.findRequiredViewAsType(source, R.id.googlemapcelltowers, "field 'framegooglemap'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", LinearLayout.class);
    target.img_bottom_sheet_arrow = Utils.findRequiredViewAsType(source, R.id.img_bottom_sheet_arrow, "field 'img_bottom_sheet_arrow'", ImageView.class);
    target.txt_bottom_sheet_title = Utils.findRequiredViewAsType(source, R.id.txt_bottom_sheet_title, "field 'txt_bottom_sheet_title'", TextView.class);
    target.relative_bottom_sheet_header = Utils.findRequiredViewAsType(source, R.id.relative_bottom_sheet_header, "field 'relative_bottom_sheet_header'", RelativeLayout.class);
    // This field takes its view from the id recycler_itemlist, so the layout must use that id.
    target.recycler_towerlist = Utils.findRequiredViewAsType(source, R.id.recycler_itemlist, "field 'recycler_towerlist'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.aviloadingindicator = Utils.findRequiredViewAsType(source, R.id.aviloadingindicator, "field 'aviloadingindicator'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    celltowerfragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framegooglemap = null;
    target.toolbar = null;
    target.bottom_sheet = null;
    target.img_bottom_sheet_arrow = null;
    target.txt_bottom_sheet_title = null;
    target.relative_bottom_sheet_header = null;
    target.recycler_towerlist = null;
    target.mAdView = null;
    target.aviloadingindicator = null;
  }
}
