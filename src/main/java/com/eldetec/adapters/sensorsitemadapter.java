/*
 * Lists Android Sensor objects in a RecyclerView, one adapter_sensors row per sensor with its
 * name, type string, vendor and numeric specifications. The caller's list is kept by reference;
 * onBindViewHolder reads the sensor at the row position, and clear empties that same list and
 * refreshes the view.
 */
package com.eldetec.adapters;

import android.content.Context;
import android.hardware.Sensor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.droid.phoneinfo.R;

import java.util.ArrayList;
import java.util.List;

public class sensorsitemadapter extends RecyclerView.Adapter<sensorsitemadapter.MyViewHolder> {

    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name,txt_vendor,txt_type,txt_maxrange,txt_maxdelay,txt_power,txt_resolution,txt_version;

        public MyViewHolder(View view) {
            super(view);
            txt_name=(TextView) view.findViewById(R.id.txt_name);
            txt_vendor=(TextView) view.findViewById(R.id.txt_vendor);
            txt_type=(TextView) view.findViewById(R.id.txt_type);
            txt_maxrange=(TextView) view.findViewById(R.id.txt_maxrange);
            txt_maxdelay=(TextView) view.findViewById(R.id.txt_maxdelay);
            txt_power=(TextView) view.findViewById(R.id.txt_power);
            txt_resolution=(TextView) view.findViewById(R.id.txt_resolution);
            txt_version=(TextView) view.findViewById(R.id.txt_version);
        }
    }

    /**
     * Replaced by the constructor argument, so the adapter and its caller share one list.
     */
    List<Sensor> arrayitems =new ArrayList<Sensor>();

    public sensorsitemadapter(Context context,List<Sensor> arrayitems) {
        this.context=context;
        this.arrayitems=arrayitems;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sensors, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * Clearing the shared list also empties the caller's list; notifyDataSetChanged then has the
     * RecyclerView rebind against a size of zero.
     */
    public void clear() {
        arrayitems.clear();
        notifyItemRangeRemoved(0, arrayitems.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txt_name.setText(arrayitems.get(position).getName());
        holder.txt_type.setText(arrayitems.get(position).getStringType());
        holder.txt_vendor.setText(arrayitems.get(position).getVendor());
        // The numeric values (float range, resolution and power, int delay and version) are joined
        // to "" to make Strings, because TextView.setText given an int would treat it as a string
        // resource id; a range of 2.0 shows as "2.0".
        holder.txt_maxrange.setText(""+arrayitems.get(position).getMaximumRange());
        holder.txt_maxdelay.setText(""+arrayitems.get(position).getMaxDelay());
        holder.txt_resolution.setText(""+arrayitems.get(position).getResolution());
        holder.txt_power.setText(""+arrayitems.get(position).getPower());
        holder.txt_version.setText(""+arrayitems.get(position).getVersion());
    }

    @Override
    public int getItemCount() {
        return arrayitems.size();
    }
}
