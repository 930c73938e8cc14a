/*
 * Shows installed app entries in a RecyclerView, each row giving name, package, version name and
 * icon. The adapter keeps the caller's list by reference; onCreateViewHolder inflates
 * adapter_installedapps rows, onBindViewHolder fills one from the entry at its position, and clear
 * empties that shared list and has the view redraw.
 */
package com.eldetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.models.installedapps;
import com.droid.phoneinfo.R;

import java.util.ArrayList;
import java.util.List;

public class installedappsadapter extends RecyclerView.Adapter<installedappsadapter.MyViewHolder> {

    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_appname,txt_packagnename,txt_versionname;
        public ImageView img_appicon;

        public MyViewHolder(View view) {
            super(view);
            txt_appname=(TextView) view.findViewById(R.id.txt_appname);
            txt_packagnename=(TextView) view.findViewById(R.id.txt_packagnename);
            txt_versionname=(TextView) view.findViewById(R.id.txt_versionname);
            img_appicon=(ImageView) view.findViewById(R.id.img_appicon);
        }
    }

     /**
      * Overwritten by the constructor, so this is the same List object the caller passed in, not a
      * copy.
      */
     List<installedapps> itemsarray =new ArrayList<installedapps>();

    public installedappsadapter(Context context,List<installedapps> itemsarray) {
        this.context=context;
        this.itemsarray=itemsarray;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_installedapps, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * Empties the shared list, so the caller's list is emptied too; notifyDataSetChanged then
     * makes the RecyclerView rebind with a count of zero.
     */
    public void clear() {
        itemsarray.clear();
        notifyItemRangeRemoved(0, itemsarray.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txt_appname.setText(itemsarray.get(position).getName());
        holder.txt_packagnename.setText(itemsarray.get(position).getPackages());
        holder.txt_versionname.setText(itemsarray.get(position).getVersionname());
        holder.img_appicon.setImageDrawable(itemsarray.get(position).getIcon());
        // Lets the ImageView adjust its bounds to keep the icon drawable's aspect ratio.
        holder.img_appicon.setAdjustViewBounds(true);
    }

    @Override
    public int getItemCount() {
        return itemsarray.size();
    }
}
