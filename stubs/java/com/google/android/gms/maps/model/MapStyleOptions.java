/*
 * Stand-in for the MapStyleOptions of the Google Maps SDK (Google Play services), which no public
 * registry serves: a map style, the JSON text read from a raw resource.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions
{
    /** The style JSON text. */
    public final String json;

    private MapStyleOptions(String json)
    {
        this.json = json;
    }

    /** Reads the raw resource as UTF-8 text; a missing or unreadable one throws NotFoundException. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId)
    {
        try (InputStream in = context.getResources().openRawResource(resourceId))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return new MapStyleOptions(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            Resources.NotFoundException notfound = new Resources.NotFoundException("raw resource " + resourceId);
            notfound.initCause(e);
            throw notfound;
        }
    }
}
