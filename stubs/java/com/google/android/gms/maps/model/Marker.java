/*
 * Stand-in for the Marker of the Google Maps SDK (Google Play services), which no public registry
 * serves: a marker that GoogleMap.addMarker placed. Its public fields let tests see what was
 * placed; the constructor is the stand-in GoogleMap's way to make one.
 */
package com.google.android.gms.maps.model;

public final class Marker
{
    public final LatLng position;
    /** Null when the options named no icon (the default pin). */
    public final BitmapDescriptor icon;
    public final float anchorU;
    public final float anchorV;

    public Marker(MarkerOptions options)
    {
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }
}
