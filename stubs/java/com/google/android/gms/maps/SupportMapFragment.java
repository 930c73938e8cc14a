/*
 * Stand-in for the SupportMapFragment of the Google Maps SDK (Google Play services), which no
 * public registry serves. Its view is a plain placeholder (no tiles are drawn); getMapAsync hands
 * this fragment's GoogleMap to the callback on the main thread, posted once the fragment's view
 * exists (posted at once if it already does), as the real map does once it is ready.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment
{
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler mainhandler = new Handler(Looper.getMainLooper());
    private boolean viewcreated = false;

    public SupportMapFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(Color.rgb(229, 227, 223));
        return placeholder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        viewcreated = true;
        deliverpending();
    }

    @Override
    public void onDestroyView()
    {
        viewcreated = false;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback)
    {
        pending.add(callback);
        if (viewcreated)
            deliverpending();
    }

    private void deliverpending()
    {
        for (final OnMapReadyCallback callback : pending)
        {
            mainhandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onMapReady(map);
                }
            });
        }
        pending.clear();
    }
}
