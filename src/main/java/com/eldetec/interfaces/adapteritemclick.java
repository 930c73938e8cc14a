package com.eldetec.interfaces;

/**
 * Callback for a clicked item; the permission dialog passes null for either button.
 */
public interface adapteritemclick {
    void onItemClicked(Object item);
}
