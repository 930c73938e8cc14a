/*
 * Holds the generated view bindings for ipconnectionfragment. The constructor finds the map
 * container and the loading indicator in the inflated view and assigns them to the fragment's
 * fields. unbind sets those fields back to null.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ipconnectionfragment_ViewBinding implements Unbinder {
  private ipconnectionfragment target;

  public ipconnectionfragment_ViewBinding(ipconnectionfragment target, View source) {
    this.target = target;

    target.framegooglemap = Utils.findRequiredViewAsType(source, R.id.googlemapcellipconnection, "field 'framegooglemap'", FrameLayout.class);
    target.aviloadingindicator = Utils.findRequiredViewAsType(source, R.id.aviloadingindicator, "field 'aviloadingindicator'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ipconnectionfragment target = this.target;
    // unbind may run only once. A second call throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framegooglemap = null;
    target.aviloadingindicator = null;
  }
}
