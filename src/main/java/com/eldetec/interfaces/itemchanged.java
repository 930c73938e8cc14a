package com.eldetec.interfaces;

/**
 * Callback with one item; the permission checks pass a non-null item when granted.
 */
public interface itemchanged {
    void onItemChanged(Object item);
}
