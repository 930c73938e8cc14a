/*
 * Stand-in for the Gap of the Google Maps SDK (Google Play services), which no public registry
 * serves: a gap, in pixels, in a polyline's stroke pattern.
 */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem
{
    public final float length;

    public Gap(float length)
    {
        this.length = length;
    }
}
