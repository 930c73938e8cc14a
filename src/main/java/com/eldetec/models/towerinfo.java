/*
 * Plain holder for either an operator row or a serving cell; both kinds share the mcc, mnc,
 * network and country fields, and each field has a matching getter and setter. Unlike
 * celltowermodel, the string setters store values as given, so a null passed in replaces the empty
 * default and comes back from the getter.
 */
package com.eldetec.models;

/**
 * One operator entry from the MCC/MNC asset list, or one serving cell with its looked-up location.
 * The text fields start as "", so the list adapter can trim them.
 */
public class towerinfo {

    /**
     * mcc and mnc are kept as strings, so a code with a leading zero such as "01" keeps it.
     */
    private String mcc = "";
    private String mnc = "";
    private String network = "";
    private String country = "";
    private String iso = "";
    private String countrycode = "";
    private String band = "";
    private String type = "";
    private String address = "";
    /**
     * Numbers start at 0 and flags at false; latitude and longitude stay 0.0 until a location is
     * set.
     */
    private int lac;
    private int cid;
    private int dbm;
    private double latitude;
    private double longitude;
    private boolean registered;
    /**
     * Starts false; only setTowerlocationupdated changes it.
     */
    private boolean towerlocationupdated;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // Stored as given: passing null here replaces the empty default.
        this.address = address;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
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

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isTowerlocationupdated() {
        return towerlocationupdated;
    }

    public void setTowerlocationupdated(boolean towerlocationupdated) {
        this.towerlocationupdated = towerlocationupdated;
    }
}
