package com.eldetec.interfaces;

/**
 * Callback for a finished job that yields text, such as the comma-separated traceroute IPs.
 */
public interface completioninterface {
    void oncomplete(String result);
}
