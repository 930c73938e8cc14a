/*
 * Holds one installed app's values, all set once in the constructor; there are no setters.
 */
package com.eldetec.models;

import android.graphics.drawable.Drawable;

/**
 * One installed app: label, icon, package name, the permission its application declares and its
 * version name.
 */
public class installedapps {

    private String name;
    private Drawable icon;
    private String packages;
    private String permission;
    private String versionname;

    /**
     * Arguments are stored as given, with no null checks, so a null passes straight through to its
     * getter.
     */
    public installedapps(String name, Drawable icon, String packages, String permission, String versionname) {
        this.name = name;
        this.icon = icon;
        this.packages = packages;
        this.permission = permission;
        this.versionname = versionname;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackages() {
        return packages;
    }

    public String getVersionname() {
        return versionname;
    }
}
