/*
 * Shows a list of cpufrequency entries in a RecyclerView, one row per entry with its name and
 * frequency. The constructor keeps the caller's list by reference, getItemCount reports its size,
 * and onBindViewHolder copies the entry at a position into a row inflated by onCreateViewHolder.
 */
package com.eldetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.models.cpufrequency;
import com.droid.phoneinfo.R;

import java.util.ArrayList;

public class cpufrequencyadapter extends RecyclerView.Adapter<cpufrequencyadapter.MyViewHolder> {

    Context context;

    /**
     * Holds the two text views of one inflated adapter_cpu_frequency row, so binding does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_cpu_name,txt_cpu_frequency;

        public MyViewHolder(View view) {
            super(view);
            txt_cpu_name=(TextView) view.findViewById(R.id.txt_cpu_name);
            txt_cpu_frequency=(TextView) view.findViewById(R.id.txt_cpu_frequency);

        }
    }

    /**
     * Replaced by the constructor argument, so the adapter reads and sizes the caller's own list;
     * later changes to that list appear only after the adapter is notified.
     */
    ArrayList<cpufrequency> arraylist=new ArrayList();


    public cpufrequencyadapter(Context context,ArrayList<cpufrequency> arraylists) {
        this.context=context;
        this.arraylist=arraylists;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_cpu_frequency, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txt_cpu_name.setText(arraylist.get(position).getName());
        holder.txt_cpu_frequency.setText(arraylist.get(position).getFrequency());

    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }
}
