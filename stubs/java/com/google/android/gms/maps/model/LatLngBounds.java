/*
 * Stand-in for the LatLngBounds of the Google Maps SDK (Google Play services), which no public
 * registry serves: the box between a south-west and a north-east corner.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds
{
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast)
    {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
