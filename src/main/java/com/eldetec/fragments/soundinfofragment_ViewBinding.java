/*
 * Attaches a soundinfofragment to its layout: the constructor finds three views by id and assigns
 * them to the fragment's fields, and unbind clears those fields again.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldetec.utils.visualizeraudiorecorder;
import com.eldetec.utils.visualizerview;
import com.droid.phoneinfo.R;

public class soundinfofragment_ViewBinding implements Unbinder {
  private soundinfofragment target;

  public soundinfofragment_ViewBinding(soundinfofragment target, View source) {
    this.target = target;

    target.myvisualizerview = Utils.findRequiredViewAsType(source, R.id.myvisualizerview, "field 'myvisualizerview'", visualizeraudiorecorder.class);
    // The field barvisualizerview is read from the barvisualizer id; the field name and the id
    // differ.
    target.barvisualizerview = Utils.findRequiredViewAsType(source, R.id.barvisualizer, "field 'barvisualizerview'", visualizerview.class);
    target.txt_enable_permission = Utils.findRequiredViewAsType(source, R.id.txt_enable_permission, "field 'txt_enable_permission'", TextView.class);
  }

  @Override
  public void unbind() {
    soundinfofragment target = this.target;
    // Nulling target after the check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myvisualizerview = null;
    target.barvisualizerview = null;
    target.txt_enable_permission = null;
  }
}
