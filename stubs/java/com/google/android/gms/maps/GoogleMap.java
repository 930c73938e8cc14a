/*
 * Stand-in for the GoogleMap of the Google Maps SDK (Google Play services), which no public
 * registry serves. It draws nothing: it keeps what the screens give it so that their code runs
 * through, and tests read that state from the public fields below (the lists are read-only views).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap
{
    private final List<Marker> markerlist = new ArrayList<>();
    private final List<Polyline> polylinelist = new ArrayList<>();
    private final List<Circle> circlelist = new ArrayList<>();
    private final UiSettings uisettings = new UiSettings();

    /** Markers on the map, in the order they were added; clear() empties it. */
    public final List<Marker> markers = Collections.unmodifiableList(markerlist);
    /** Polylines on the map; clear() empties it. */
    public final List<Polyline> polylines = Collections.unmodifiableList(polylinelist);
    /** Circles on the map; clear() empties it. */
    public final List<Circle> circles = Collections.unmodifiableList(circlelist);
    /** The style last set; null until setMapStyle is called. */
    public MapStyleOptions mapStyle;
    /** The last camera update, from moveCamera or animateCamera; null until the first one. */
    public CameraUpdate camera;
    public boolean myLocationEnabled;

    GoogleMap()
    {
    }

    public Marker addMarker(MarkerOptions options)
    {
        Marker marker = new Marker(options);
        markerlist.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options)
    {
        Polyline polyline = new Polyline(options);
        polylinelist.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options)
    {
        Circle circle = new Circle(options);
        circlelist.add(circle);
        return circle;
    }

    /** Removes every marker, polyline and circle; style and camera stay. */
    public void clear()
    {
        markerlist.clear();
        polylinelist.clear();
        circlelist.clear();
    }

    public void moveCamera(CameraUpdate update)
    {
        camera = update;
    }

    /** Applied at once, as moveCamera: the stand-in has no animation. */
    public void animateCamera(CameraUpdate update)
    {
        camera = update;
    }

    /** Keeps the style; always returns true (the style "parsed"). */
    public boolean setMapStyle(MapStyleOptions style)
    {
        mapStyle = style;
        return true;
    }

    public void setMyLocationEnabled(boolean enabled)
    {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings()
    {
        return uisettings;
    }
}
