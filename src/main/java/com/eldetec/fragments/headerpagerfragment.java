/*
 * Shows one pager page whose background color comes from the string passed to newInstance.
 */
package com.eldetec.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.droid.phoneinfo.R;

public class headerpagerfragment extends Fragment {
    View rootview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.pageradapter, container, false);
        ConstraintLayout root = rootview.findViewById(R.id.root);


        // Expects the "object" argument that newInstance puts in the arguments Bundle; it is read
        // again each time the view is created.
        String object = getArguments().getString("object");

        // The whole string is matched, ignoring case: "1" gives white, "2" red, "3" yellow and "4"
        // black, while any other value, such as "5", keeps the layout's own background.
        if (object.equalsIgnoreCase("1")) {
            root.setBackgroundColor(Color.WHITE);
        } else if (object.equalsIgnoreCase("2")) {
            root.setBackgroundColor(Color.RED);
        } else if (object.equalsIgnoreCase("3")) {
            root.setBackgroundColor(Color.YELLOW);
        } else if (object.equalsIgnoreCase("4")) {
            root.setBackgroundColor(Color.BLACK);
        }





        return rootview;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The text goes in the arguments Bundle, so the system keeps it when it recreates the
     * fragment.
     */
    public static headerpagerfragment newInstance(String text) {

        headerpagerfragment f = new headerpagerfragment();
        Bundle b = new Bundle();
        b.putString("object", text);

        f.setArguments(b);

        return f;
    }
}
