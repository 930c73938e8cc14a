/*
 * Stand-in for the PolylineOptions of the Google Maps SDK (Google Play services), which no public
 * registry serves: what GoogleMap.addPolyline is asked to draw.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions
{
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = Color.BLACK;

    public PolylineOptions()
    {
    }

    public PolylineOptions add(LatLng point)
    {
        points.add(point);
        return this;
    }

    /** Stroke width in pixels. */
    public PolylineOptions width(float width)
    {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color)
    {
        this.color = color;
        return this;
    }
}
