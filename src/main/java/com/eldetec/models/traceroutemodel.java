package com.eldetec.models;

/**
 * A located hop for the route line: its position and its distance in metres from the map centre,
 * by which the hops are sorted.
 */
public class traceroutemodel {

    private double lat;
    private double lng;
    private double distence;

    public traceroutemodel(double lat, double lng, double distence) {
        this.lat = lat;
        this.lng = lng;
        this.distence = distence;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistence() {
        return distence;
    }
}
