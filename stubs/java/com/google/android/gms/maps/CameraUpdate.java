/*
 * Stand-in for the CameraUpdate of the Google Maps SDK (Google Play services), which no public
 * registry serves: a camera move made by CameraUpdateFactory. Its public fields let tests see
 * where the camera was sent.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate
{
    /** The new centre; null for a move to bounds. */
    public final LatLng target;
    /** The new zoom level; NaN for a move to bounds. */
    public final float zoom;
    /** The box to fit; null for a move to a centre and zoom. */
    public final LatLngBounds bounds;
    /** Padding in pixels around the bounds. */
    public final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding)
    {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
