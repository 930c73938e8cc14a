package com.eldetec.models;

/**
 * One CPU core row: the core name and its current frequency text.
 */
public class cpufrequency {

    private String name;
    private String frequency;

    public cpufrequency(String name, String frequency) {
        this.name = name;
        this.frequency = frequency;
    }

    public String getName() {
        return name;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
