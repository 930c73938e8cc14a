/*
 * Stand-in for the Circle of the Google Maps SDK (Google Play services), which no public registry
 * serves: a circle that GoogleMap.addCircle placed. Its public fields let tests see it; the
 * constructor is the stand-in GoogleMap's way to make one.
 */
package com.google.android.gms.maps.model;

public final class Circle
{
    public final LatLng center;
    /** Radius in metres. */
    public final double radius;
    public final int strokeColor;
    public boolean visible = true;

    public Circle(CircleOptions options)
    {
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
    }

    public double getRadius()
    {
        return radius;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
