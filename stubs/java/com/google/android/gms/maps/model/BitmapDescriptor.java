/*
 * Stand-in for the BitmapDescriptor of the Google Maps SDK (Google Play services), which no
 * public registry serves: the image of a marker. Tests can read the bitmap it holds.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor
{
    /** The marker image, as given to BitmapDescriptorFactory.fromBitmap. */
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }
}
