/*
 * Stand-in for the Polyline of the Google Maps SDK (Google Play services), which no public
 * registry serves: a line that GoogleMap.addPolyline placed. Its public fields let tests see it;
 * the constructor is the stand-in GoogleMap's way to make one.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline
{
    /** The vertices, a copy of what was last given. */
    public List<LatLng> points;
    /** The stroke pattern last given; null for a solid line. */
    public List<PatternItem> pattern;
    public final float width;
    public final int color;

    public Polyline(PolylineOptions options)
    {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    public void setPoints(List<LatLng> points)
    {
        this.points = new ArrayList<>(points);
    }

    public void setPattern(List<PatternItem> pattern)
    {
        this.pattern = pattern == null ? null : new ArrayList<>(pattern);
    }
}
