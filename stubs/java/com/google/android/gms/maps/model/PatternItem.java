/*
 * Stand-in for the PatternItem of the Google Maps SDK (Google Play services), which no public
 * registry serves: one element (Dot or Gap) of a polyline's stroke pattern.
 */
package com.google.android.gms.maps.model;

public abstract class PatternItem
{
    PatternItem()
    {
    }
}
