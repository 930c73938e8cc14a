/*
 * Stand-in for the MarkerOptions of the Google Maps SDK (Google Play services), which no public
 * registry serves: what GoogleMap.addMarker is asked to draw.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions()
    {
    }

    public MarkerOptions position(LatLng position)
    {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v)
    {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon)
    {
        this.icon = icon;
        return this;
    }
}
