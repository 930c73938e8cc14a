package com.eldetec.models;

/**
 * One traceroute hop and where it is, from the local table or the IP geolocation service. The
 * text fields start as "", so the map snippet can trim them; servercalled marks a hop whose
 * lookup is done.
 */
public class ipaddresses {

    private String ipaddress = "";
    private String city = "";
    private String region = "";
    private String zip = "";
    private String country = "";
    private String flagurl = "";
    private double latitude;
    private double longitude;
    private boolean servercalled;

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlagurl() {
        return flagurl;
    }

    public void setFlagurl(String flagurl) {
        this.flagurl = flagurl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isServercalled() {
        return servercalled;
    }

    public void setServercalled(boolean servercalled) {
        this.servercalled = servercalled;
    }
}
