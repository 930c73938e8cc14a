/*
 * Stand-in for the LatLng of the Google Maps SDK (Google Play services), which no public registry
 * serves: a point in degrees. android-maps-utils' SphericalUtil reads the two public fields.
 */
package com.google.android.gms.maps.model;

public final class LatLng
{
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
