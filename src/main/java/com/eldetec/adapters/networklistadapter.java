/*
 * Lists cell towers from celltowermodel entries, one row each with network name, serving or
 * neighbor tag, country, type, bands and a signal icon. onBindViewHolder reads the entry at the
 * row position; blank text fields show a dash placeholder, and the icon comes from the level that
 * common.getsignalstrength derives from the entry's dBm. The list is the caller's own, and its
 * size drives getItemCount.
 */
package com.eldetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.models.celltowermodel;
import com.eldetec.utils.common;
import com.droid.phoneinfo.R;

import java.util.ArrayList;

public class networklistadapter extends RecyclerView.Adapter<networklistadapter.MyViewHolder> {

    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_tower_strength;

        public TextView txt_providername,tv_country,tv_type,tv_location,txt_servicetype,tv_bands;

        public MyViewHolder(View view) {
            super(view);
            img_tower_strength=(ImageView) view.findViewById(R.id.img_tower_strength);
            txt_providername=(TextView) view.findViewById(R.id.txt_providername);
            tv_country=(TextView) view.findViewById(R.id.tv_country);
            tv_type=(TextView) view.findViewById(R.id.tv_type);
            tv_location=(TextView) view.findViewById(R.id.tv_location);
            txt_servicetype=(TextView) view.findViewById(R.id.txt_servicetype);
            tv_bands=(TextView) view.findViewById(R.id.tv_bands);
        }
    }

    ArrayList<celltowermodel> arraylist =new ArrayList<celltowermodel>();

    public networklistadapter(Context context,ArrayList<celltowermodel> arraylists) {
        this.context=context;
        this.arraylist=arraylists;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_network_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txt_providername.setText(arraylist.get(position).getNetwork());

        // Registered entries are tagged as the serving cell; all others as neighbors.
        if (arraylist.get(position).isRegistered()) {
            holder.txt_servicetype.setText("#Serving");
        } else {
            holder.txt_servicetype.setText("#Neighbor");
        }


        // Each text is trimmed first, so a value made only of spaces counts as empty and shows "
        // -" instead of the blank text.
        holder.tv_country.setText(""+(arraylist.get(position).getCountry().trim().isEmpty() ? "    -" : arraylist.get(position).getCountry().trim()));
        holder.tv_type.setText(""+(arraylist.get(position).getType().trim().isEmpty() ? "    -" : arraylist.get(position).getType().trim()));

        holder.tv_bands.setText(""+(arraylist.get(position).getBands().trim().isEmpty() ? "    -" : arraylist.get(position).getBands().trim()));

        // The level picks one of six icons by descending thresholds where the first match wins;
        // for example a level of 65 fails 90 and 70 but passes 60 and gets icon_tower_four, and
        // anything under 20, including negatives, gets icon_tower_one.
        int signallevel=common.getsignalstrength(arraylist.get(position).getDbm());

        if (signallevel >= 90) {
           holder.img_tower_strength.setImageResource(R.drawable.icon_tower_six);
        } else if(signallevel >=70) {
            holder.img_tower_strength.setImageResource(R.drawable.icon_tower_five);
        } else if(signallevel >=60) {
            holder.img_tower_strength.setImageResource(R.drawable.icon_tower_four);
        } else if(signallevel >=40) {
            holder.img_tower_strength.setImageResource(R.drawable.icon_tower_three);
        } else if(signallevel >=20) {
            holder.img_tower_strength.setImageResource(R.drawable.icon_tower_two);
        }else{
            holder.img_tower_strength.setImageResource(R.drawable.icon_tower_one);
        }


        // The tint is applied on every bind, after the icon is set, so recycled rows always show
        // the icon in white whatever the drawable's own colours.
        holder.img_tower_strength.setColorFilter(Color.WHITE); // White Tint

    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }
}
