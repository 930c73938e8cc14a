package com.eldetec.utils;

/**
 * Keys under which the screens save their values in xdata (each key's value is its name), and the
 * actions of the app's own broadcasts.
 */
public class config {

    /**
     * Sent when the traceroute IPs were saved (extra "type" = "updatedata") or the map theme
     * changed ("updatemaptheme").
     */
    public static final String broadcast_ipaddressupdated = "com.droid.phoneinfo.ipaddressupdated";
    /**
     * Sent when the map theme setting changed.
     */
    public static final String broadcast_mapthemeupdated = "com.droid.phoneinfo.mapthemeupdated";

    // Orientation sensors: angles in degrees and the phone image's rotation.
    public static final String acceleration_x = "acceleration_x";
    public static final String acceleration_y = "acceleration_y";
    public static final String acceleration_z = "acceleration_z";
    public static final String phone_attitude = "phone_attitude";

    // Battery screen.
    public static final String battery_charging_type = "battery_charging_type";
    public static final String battery_health = "battery_health";
    public static final String battery_level = "battery_level";
    public static final String battery_technology = "battery_technology";
    public static final String battery_temp = "battery_temp";
    public static final String battery_voltage = "battery_voltage";

    // CPU and the developer-mode flag.
    public static final String cpu_architectures = "cpu_architectures";
    public static final String cpu_frequency = "cpu_frequency";
    public static final String supported_abis = "supported_abis";
    public static final String developer_mode = "developer_mode";

    // Location fix.
    public static final String gpsaccuracy = "gpsaccuracy";
    public static final String gpsaltitude = "gpsaltitude";
    public static final String gpslatitude = "gpslatitude";
    public static final String gpslongitude = "gpslongitude";
    public static final String gpsspeed = "gpsspeed";
    public static final String userlocation = "userlocation";

    // Cell towers: the cell-location service URL and the network list as JSON.
    public static final String item_celltowers = "item_celltowers";
    public static final String network_cell_data = "network_cell_data";

    // System screen.
    public static final String os_androidid = "os_androidid";
    public static final String os_apiversion = "os_apiversion";
    public static final String os_builddate = "os_builddate";
    public static final String os_fingerprint = "os_fingerprint";
    public static final String os_googleframeworkid = "os_googleframeworkid";
    public static final String os_googleplayserviceversion = "os_googleplayserviceversion";
    public static final String os_imei = "os_imei";
    public static final String os_securitypatch = "os_securitypatch";
    public static final String os_version = "os_version";

    // Phone screen.
    public static final String phone_airplane = "phone_airplane";
    public static final String phone_brightness = "phone_brightness";
    public static final String phone_country = "phone_country";
    public static final String phone_currency = "phone_currency";
    public static final String phone_gps = "phone_gps";
    public static final String phone_jailbroken = "phone_jailbroken";
    public static final String phone_language = "phone_language";
    public static final String phone_model = "phone_model";
    public static final String phone_name = "phone_name";
    public static final String phone_orientation = "phone_orientation";
    public static final String phone_os = "phone_os";
    public static final String phone_ram_free = "phone_ram_free";
    public static final String phone_ram_total = "phone_ram_total";
    public static final String phone_ram_used = "phone_ram_used";
    public static final String phone_screensize = "phone_screensize";
    public static final String phone_storage_free = "phone_storage_free";
    public static final String phone_storage_total = "phone_storage_total";
    public static final String phone_storage_used = "phone_storage_used";
    public static final String phone_time = "phone_time";
    public static final String phone_timezone = "phone_timezone";
    public static final String phone_uptime = "phone_uptime";

    // Sensor list and installed apps, as JSON.
    public static final String sensor_data = "sensor_data";
    public static final String user_apps_info = "user_apps_info";

    // Wi-Fi screen.
    public static final String wifi_bssid = "wifi_bssid";
    public static final String wifi_frequency = "wifi_frequency";
    public static final String wifi_name = "wifi_name";
    public static final String wifi_nearby_info = "wifi_nearby_info";

    // Traceroute hops, comma-separated IPs.
    public static final String xdata_ipaddresses = "xdata_ipaddresses";
}
