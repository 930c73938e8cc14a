package com.eldetec.models;

/**
 * One access point from a Wi-Fi scan: SSID, BSSID, capabilities, frequency text, level in dBm and
 * whether it carries the SSID the phone is connected to.
 */
public class wifimodel {

    private String name;
    private String bssid;
    private String capabilities;
    private String frequency;
    private int level;
    private boolean isssidconnected;

    public wifimodel(String name, String bssid, String capabilities, String frequency, int level, boolean isssidconnected) {
        this.name = name;
        this.bssid = bssid;
        this.capabilities = capabilities;
        this.frequency = frequency;
        this.level = level;
        this.isssidconnected = isssidconnected;
    }

    public String getName() {
        return name;
    }

    public String getBssid() {
        return bssid;
    }

    public int getLevel() {
        return level;
    }

    public boolean isIsssidconnected() {
        return isssidconnected;
    }
}
