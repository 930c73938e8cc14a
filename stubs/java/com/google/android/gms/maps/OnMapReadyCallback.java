/*
 * Stand-in for the OnMapReadyCallback of the Google Maps SDK (Google Play services), which no
 * public registry serves: told once the map of a SupportMapFragment can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
    void onMapReady(GoogleMap googleMap);
}
