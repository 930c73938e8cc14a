/*
 * Lists wifimodel entries in a RecyclerView, one row_wifi_item row each with name, BSSID, a
 * connected marker and a signal icon. onBindViewHolder reads the entry at the row position, shows
 * the marker only for the connected network and picks one of three icons from the signal level;
 * clear empties the caller's list, which the adapter holds by reference.
 */
package com.eldetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.models.wifimodel;
import com.droid.phoneinfo.R;

import java.util.ArrayList;

public class wifiitemadapter extends RecyclerView.Adapter<wifiitemadapter.MyViewHolder> {

    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_wifi_signal;
        public TextView txt_item_name,txt_item_bssid,txt_item_connected;

        public MyViewHolder(View view) {
            super(view);
            txt_item_name=(TextView) view.findViewById(R.id.txt_item_name);
            txt_item_bssid=(TextView) view.findViewById(R.id.txt_item_bssid);
            txt_item_connected=(TextView) view.findViewById(R.id.txt_item_connected);
            img_wifi_signal=(ImageView) view.findViewById(R.id.img_wifi_signal);
        }
    }

     /**
      * Overwritten by the constructor, so the adapter reads the caller's list directly rather than
      * a copy.
      */
     ArrayList<wifimodel> wifiitems =new ArrayList<wifimodel>();

    public wifiitemadapter(Context context,ArrayList<wifimodel> wifiitems) {
        this.context=context;
        this.wifiitems=wifiitems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_wifi_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Clearing the shared list also empties it for the caller; notifyDataSetChanged then redraws
     * the RecyclerView with no rows.
     */
    public void clear() {
        wifiitems.clear();
        notifyItemRangeRemoved(0, wifiitems.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txt_item_name.setText(wifiitems.get(position).getName());
        holder.txt_item_bssid.setText(wifiitems.get(position).getBssid());
        // Visibility is set in both branches because rows are recycled, so a row reused from the
        // connected network would otherwise keep its marker.
        if (wifiitems.get(position).isIsssidconnected()) {
            holder.txt_item_connected.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_item_connected.setVisibility(View.GONE);
        }
        // Levels of -60 or above draw signal_high, -61 down to -75 draw signal_medium, and the
        // rest signal_low; for example -70 draws signal_medium and -80 draws signal_low.
        if (wifiitems.get(position).getLevel() >= -60) {
            holder.img_wifi_signal.setImageResource(R.drawable.signal_high);
        }
        else
            if (wifiitems.get(position).getLevel() >= -75 && wifiitems.get(position).getLevel() <=-61) {
                holder.img_wifi_signal.setImageResource(R.drawable.signal_medium);
            }
            else
            {
                holder.img_wifi_signal.setImageResource(R.drawable.signal_low);
            }

    }

    @Override
    public int getItemCount() {
        return wifiitems.size();
    }
}
