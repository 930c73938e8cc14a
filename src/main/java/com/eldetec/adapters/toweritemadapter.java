/*
 * Lists towerinfo cell entries in a RecyclerView, each row showing cell id, LAC, country, network,
 * type, address, serving or neighbor tag and the signal in dBm, plus a progress bar scaled from
 * that dBm and coloured by strength. onBindViewHolder reads the entry at the row position and
 * replaces zero ids and blank texts with dash placeholders. The list passed to either constructor
 * is kept by reference and cleared in place by clear.
 */
package com.eldetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.applicationdroidphoneinfo;
import com.eldetec.models.towerinfo;
import com.droid.phoneinfo.R;

import github.nisrulz.stackedhorizontalprogressbar.StackedHorizontalProgressBar;

import java.util.ArrayList;

public class toweritemadapter extends RecyclerView.Adapter<toweritemadapter.MyViewHolder> {

    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_cellid,tv_signal,tv_type,tv_lac,tv_country,tv_location,tv_network,txt_servicetype;
        public LinearLayout root_view;
        public  StackedHorizontalProgressBar progress_bar_dbm;

        public MyViewHolder(View view) {
            super(view);
            tv_cellid=(TextView) view.findViewById(R.id.tv_cellid);
            tv_signal=(TextView) view.findViewById(R.id.tv_signal);
            tv_type=(TextView) view.findViewById(R.id.tv_type);
            tv_lac=(TextView) view.findViewById(R.id.tv_lac);
            tv_country=(TextView) view.findViewById(R.id.tv_country);
            tv_location=(TextView) view.findViewById(R.id.tv_location);
            tv_network=(TextView) view.findViewById(R.id.tv_network);
            txt_servicetype=(TextView) view.findViewById(R.id.txt_servicetype);
            root_view=(LinearLayout) view.findViewById(R.id.root_view);
            progress_bar_dbm= (StackedHorizontalProgressBar)  view.findViewById(R.id.progress_bar_dbm);

        }
    }

    /**
     * Same object as the constructor argument, so clear empties the caller's list as well.
     */
    ArrayList<towerinfo> celltowers =new ArrayList<towerinfo>();
     /**
      * Set only through the three-argument constructor; the two-argument one leaves it false.
      */
     boolean isfrommeta=false;

    public toweritemadapter(Context context, ArrayList<towerinfo> celltowers) {
        this.context=context;
        this.celltowers=celltowers;
    }

    public toweritemadapter(Context context, ArrayList<towerinfo> celltowers,boolean isfrommeta) {
        this.context=context;
        this.celltowers=celltowers;
        this.isfrommeta=isfrommeta;
    }

    /**
     * After emptying the shared list, notifyDataSetChanged makes the RecyclerView rebind with zero
     * items.
     */
    public void clear() {
        celltowers.clear();
        notifyItemRangeRemoved(0, celltowers.size());
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_adapter_tower_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A cell id or LAC of 0 shows a dash instead of the number; the leading "" turns the
        // chosen number or dash into a String, so setText never receives an int it would take as a
        // resource id.
        holder.tv_cellid.setText(""+(celltowers.get(position).getCid()==0 ? "    -" : celltowers.get(position).getCid()));
        holder.tv_country.setText(""+(celltowers.get(position).getCountry().trim().isEmpty() ? "    -" : celltowers.get(position).getCountry().trim()));
        holder.tv_network.setText(""+(celltowers.get(position).getNetwork().trim().isEmpty() ? "    -" : celltowers.get(position).getNetwork().trim()));
        holder.tv_type.setText(""+(celltowers.get(position).getType().trim().isEmpty() ? "    -" : celltowers.get(position).getType().trim()));
        holder.tv_lac.setText(""+(celltowers.get(position).getLac()==0 ? " -" : celltowers.get(position).getLac()));
        // The dBm is shown as stored, so -85 becomes "-85(dBm)".
        holder.tv_signal.setText(celltowers.get(position).getDbm()+"(dBm)");


        // Only a fully blank address falls back to the dash; otherwise the untrimmed address is
        // shown.
        if (celltowers.get(position).getAddress().trim().isEmpty()) {
            holder.tv_location.setText("    -");
        }
        else
        {
            holder.tv_location.setText(celltowers.get(position).getAddress());
        }

        if (celltowers.get(position).isRegistered()) {
            holder.txt_servicetype.setText("#Serving");
        }
        else {
            holder.txt_servicetype.setText("#Neighbor");
        }

        // Dropping the font's built-in padding and then adding a top padding of a quarter of the
        // text size gives a fixed gap; with a text size of 40 px that is 10 px on top and 1 px on
        // the other sides.
        int padding=1;
        holder.tv_signal.setIncludeFontPadding(false);
        float extraPadding = 0.25f * holder.tv_signal.getTextSize();
        holder.tv_signal.setPadding(padding, (int)extraPadding + 0, padding, padding);

        // Maps roughly -30..-140 dBm onto 100..0 percent
        double dbmvalue = 100 - ((Math.abs(celltowers.get(position).getDbm()) - 30.0) * 100.0) / 110.0;

        // With a maximum of 100 the percent maps straight onto the bar; for -85 dBm the formula
        // gives 100 - 55*100/110 = 50, and for -100 dBm about 36.36, cut to 36 by the int cast.
        // Values stronger than -30 or weaker than -140 land above 100 or below 0.
        holder.progress_bar_dbm.setMax(100);
        holder.progress_bar_dbm.setProgress((int) dbmvalue);

        // The test is strict, so -69 dBm draws green while -70 dBm and weaker draw yellow.
        if (celltowers.get(position).getDbm() > -70) {
            holder.progress_bar_dbm.setProgressDrawable(applicationdroidphoneinfo.getactivity().getDrawable(R.drawable.horizontal_progress_green));
        }
        else {
            holder.progress_bar_dbm.setProgressDrawable(applicationdroidphoneinfo.getactivity().getDrawable(R.drawable.horizontal_progress_yellow));
        }

        // Set on every bind, so recycled rows keep black signal text.
        holder.tv_signal.setTextColor(Color.BLACK);

    }

    @Override
    public int getItemCount() {
        return celltowers.size();
    }
}
