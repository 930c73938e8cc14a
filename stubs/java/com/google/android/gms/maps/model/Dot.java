/*
 * Stand-in for the Dot of the Google Maps SDK (Google Play services), which no public registry
 * serves: a dot in a polyline's stroke pattern.
 */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem
{
    public Dot()
    {
    }
}
