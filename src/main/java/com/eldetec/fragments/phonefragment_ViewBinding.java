/*
 * Wires a phonefragment to its layout. The constructor finds each required view in the source view
 * by its resource id, casts it to the field's type and assigns it to the matching field of the
 * target, and unbind later sets every one of those fields back to null. The binding holds the
 * target between the two calls and drops it in unbind, so a binding serves one
 * construct-then-unbind cycle.
 */
package com.eldetec.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.droid.phoneinfo.R;
import com.hookedonplay.decoviewlib.DecoView;

public class phonefragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private phonefragment target;

  /**
   * source must be the inflated root that contains every id below. Utils.findRequiredViewAsType
   * throws an IllegalStateException naming the field when an id is absent or the view has a
   * different class, so a layout change that drops or retypes one of these views fails here, at
   * bind time, and not later when the fragment first touches the field.
   */
  public phonefragment_ViewBinding(phonefragment target, View source) {
    this.target = target;

    // Device identity views: the model image plus the manufacturer, model and OS text.
    target.img_phone_model = Utils.findRequiredViewAsType(source, R.id.img_phone_model, "field 'img_phone_model'", ImageView.class);
    target.txt_manufacturer = Utils.findRequiredViewAsType(source, R.id.txt_manufacturer, "field 'txt_manufacturer'", TextView.class);
    target.txt_model = Utils.findRequiredViewAsType(source, R.id.txt_model, "field 'txt_model'", TextView.class);
    target.txt_android_os = Utils.findRequiredViewAsType(source, R.id.txt_android_os, "field 'txt_android_os'", TextView.class);
    // Storage block: a DecoView chart followed by used, free, total and percentage text views; the
    // memory block below follows the same five-view pattern.
    target.pie_chart_storage = Utils.findRequiredViewAsType(source, R.id.pie_chart_storage, "field 'pie_chart_storage'", DecoView.class);
    target.txt_used_storage = Utils.findRequiredViewAsType(source, R.id.txt_used_storage, "field 'txt_used_storage'", TextView.class);
    target.txt_free_storage = Utils.findRequiredViewAsType(source, R.id.txt_free_storage, "field 'txt_free_storage'", TextView.class);
    target.txt_total_storage = Utils.findRequiredViewAsType(source, R.id.txt_total_storage, "field 'txt_total_storage'", TextView.class);
    target.txt_storage_per = Utils.findRequiredViewAsType(source, R.id.txt_storage_per, "field 'txt_storage_per'", TextView.class);
    target.pie_chart_memory = Utils.findRequiredViewAsType(source, R.id.pie_chart_memory, "field 'pie_chart_memory'", DecoView.class);
    target.txt_used_memory = Utils.findRequiredViewAsType(source, R.id.txt_used_memory, "field 'txt_used_memory'", TextView.class);
    target.txt_free_memory = Utils.findRequiredViewAsType(source, R.id.txt_free_memory, "field 'txt_free_memory'", TextView.class);
    target.txt_total_memory = Utils.findRequiredViewAsType(source, R.id.txt_total_memory, "field 'txt_total_memory'", TextView.class);
    target.txt_memory_per = Utils.findRequiredViewAsType(source, R.id.txt_memory_per, "field 'txt_memory_per'", TextView.class);
    // Battery block: level, charging type and temperature text plus a ProgressBar.
    target.txt_battery = Utils.findRequiredViewAsType(source, R.id.txt_battery, "field 'txt_battery'", TextView.class);
    target.txt_charging_type = Utils.findRequiredViewAsType(source, R.id.txt_charging_type, "field 'txt_charging_type'", TextView.class);
    target.txt_temperature = Utils.findRequiredViewAsType(source, R.id.txt_temperature, "field 'txt_temperature'", TextView.class);
    target.progress_battery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'progress_battery'", ProgressBar.class);
    // Processor block: architecture and ABI text, and a RecyclerView for the per-core frequency
    // list.
    target.txt_architectures = Utils.findRequiredViewAsType(source, R.id.txt_architectures, "field 'txt_architectures'", TextView.class);
    target.txt_supported_abis = Utils.findRequiredViewAsType(source, R.id.txt_supported_abis, "field 'txt_supported_abis'", TextView.class);
    target.cpu_frequency_recycler = Utils.findRequiredViewAsType(source, R.id.cpu_frequency_recycler, "field 'cpu_frequency_recycler'", RecyclerView.class);
    // Display, locale, status and time views, all plain TextViews.
    target.txt_screensize = Utils.findRequiredViewAsType(source, R.id.txt_screensize, "field 'txt_screensize'", TextView.class);
    target.txt_brightness = Utils.findRequiredViewAsType(source, R.id.txt_brightness, "field 'txt_brightness'", TextView.class);
    target.txt_orientation = Utils.findRequiredViewAsType(source, R.id.txt_orientation, "field 'txt_orientation'", TextView.class);
    target.txt_language = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txt_language'", TextView.class);
    target.txt_country = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txt_country'", TextView.class);
    target.txt_currency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'txt_currency'", TextView.class);
    target.txt_airplane = Utils.findRequiredViewAsType(source, R.id.txt_airplane, "field 'txt_airplane'", TextView.class);
    target.txt_gps = Utils.findRequiredViewAsType(source, R.id.txt_gps, "field 'txt_gps'", TextView.class);
    target.txt_jailbroken = Utils.findRequiredViewAsType(source, R.id.txt_jailbroken, "field 'txt_jailbroken'", TextView.class);
    target.txt_phonetime = Utils.findRequiredViewAsType(source, R.id.txt_phonetime, "field 'txt_phonetime'", TextView.class);
    target.txt_timezone = Utils.findRequiredViewAsType(source, R.id.txt_timezone, "field 'txt_timezone'", TextView.class);
    target.txt_phoneuptime = Utils.findRequiredViewAsType(source, R.id.txt_phoneuptime, "field 'txt_phoneuptime'", TextView.class);
  }

  @Override
  public void unbind() {
    phonefragment target = this.target;
    // The target is read into a local and the field is nulled before clearing, so a second call to
    // unbind reaches this check with null and throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigned. A field added there must also be nulled
    // here, or the fragment keeps a reference to its old view tree after unbinding.
    target.img_phone_model = null;
    target.txt_manufacturer = null;
    target.txt_model = null;
    target.txt_android_os = null;
    target.pie_chart_storage = null;
    target.txt_used_storage = null;
    target.txt_free_storage = null;
    target.txt_total_storage = null;
    target.txt_storage_per = null;
    target.pie_chart_memory = null;
    target.txt_used_memory = null;
    target.txt_free_memory = null;
    target.txt_total_memory = null;
    target.txt_memory_per = null;
    target.txt_battery = null;
    target.txt_charging_type = null;
    target.txt_temperature = null;
    target.progress_battery = null;
    target.txt_architectures = null;
    target.txt_supported_abis = null;
    target.cpu_frequency_recycler = null;
    target.txt_screensize = null;
    target.txt_brightness = null;
    target.txt_orientation = null;
    target.txt_language = null;
    target.txt_country = null;
    target.txt_currency = null;
    target.txt_airplane = null;
    target.txt_gps = null;
    target.txt_jailbroken = null;
    target.txt_phonetime = null;
    target.txt_timezone = null;
    target.txt_phoneuptime = null;
  }
}
