/*
 * Stand-in for the CircleOptions of the Google Maps SDK (Google Play services), which no public
 * registry serves: what GoogleMap.addCircle is asked to draw.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class CircleOptions
{
    LatLng center;
    double radius;
    int strokeColor = Color.BLACK;

    public CircleOptions()
    {
    }

    public CircleOptions center(LatLng center)
    {
        this.center = center;
        return this;
    }

    /** Radius in metres. */
    public CircleOptions radius(double radius)
    {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color)
    {
        this.strokeColor = color;
        return this;
    }
}
