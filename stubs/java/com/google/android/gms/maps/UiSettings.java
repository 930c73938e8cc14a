/*
 * Stand-in for the UiSettings of the Google Maps SDK (Google Play services), which no public
 * registry serves: the map's control switches, kept in public fields that tests can read.
 */
package com.google.android.gms.maps;

public final class UiSettings
{
    public boolean zoomControlsEnabled = false;
    public boolean myLocationButtonEnabled = true;

    UiSettings()
    {
    }

    public void setZoomControlsEnabled(boolean enabled)
    {
        this.zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled)
    {
        this.myLocationButtonEnabled = enabled;
    }
}
