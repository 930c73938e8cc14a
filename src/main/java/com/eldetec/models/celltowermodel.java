/*
 * Plain holder of one cell's numeric identifiers, signal level, registration flag and text labels,
 * with a getter and setter per field, though some fields have only a setter.
 */
package com.eldetec.models;

/**
 * One cell from a telephony scan, filled in by the network and cell tower screens. The text
 * fields start as "" and a null from the caller is stored as "", so the list adapter can trim them.
 */
public class celltowermodel {

    /**
     * Every int starts at 0 and the boolean at false until a setter runs, so an identifier that
     * was never set reads the same as a reported 0.
     */
    private int mcc;
    private int mnc;
    private int cid;
    private int lac;
    private int ci;
    private int psc;
    private int basestationid;
    private int systemid;
    private int networkid;
    /**
     * Signal level as the caller gives it; it is stored unchanged, with no range check.
     */
    private int dbm;
    private boolean registered;
    private String type = "";
    private String country = "";
    private String countrycode = "";
    private String network = "";
    private String iso = "";
    private String bands = "";

    /**
     * Maps only null to the empty string; any other string, blank ones included, is kept as given.
     */
    private static String nonull(String value) {
        return value == null ? "" : value;
    }

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setCi(int ci) {
        this.ci = ci;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setBasestationid(int basestationid) {
        this.basestationid = basestationid;
    }

    public void setSystemid(int systemid) {
        this.systemid = systemid;
    }

    public void setNetworkid(int networkid) {
        this.networkid = networkid;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // Routed through nonull, so getType never returns null.
        this.type = nonull(type);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = nonull(country);
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = nonull(countrycode);
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = nonull(network);
    }

    public void setIso(String iso) {
        this.iso = nonull(iso);
    }

    public String getBands() {
        return bands;
    }

    public void setBands(String bands) {
        this.bands = nonull(bands);
    }
}
