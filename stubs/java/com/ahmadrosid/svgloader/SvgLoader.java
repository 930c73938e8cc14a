/*
 * Stand-in for the SvgLoader of the SVG-loader library, which no public registry serves: a small
 * working loader built on AndroidSVG. load() fetches the SVG at the URL over HTTP(S) off the main
 * thread, parses it with AndroidSVG, renders it to a Picture and sets it on the ImageView on the
 * main thread. Rendered images are kept in a small memory cache; a URL already in it is set at
 * once when load() runs on the main thread. Any failure (bad URL, HTTP error, unparsable SVG)
 * leaves the ImageView unchanged.
 */
package com.ahmadrosid.svgloader;

import android.app.Activity;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SvgLoader
{
    private static final String TAG = "SvgLoader";
    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(2, runnable ->
    {
        Thread thread = new Thread(runnable, "svgloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final LruCache<String, Picture> CACHE = new LruCache<>(32);

    private Activity activity;

    private SvgLoader()
    {
    }

    public static SvgLoader pluck()
    {
        return new SvgLoader();
    }

    public SvgLoader with(Activity activity)
    {
        this.activity = activity;
        return this;
    }

    public void load(final String url, final ImageView imageView)
    {
        if (url == null || url.trim().isEmpty() || imageView == null)
            return;

        Picture cached = CACHE.get(url);
        if (cached != null && Looper.myLooper() == Looper.getMainLooper())
        {
            show(imageView, cached);
            return;
        }

        FETCHER.execute(() ->
        {
            final Picture picture = cached != null ? cached : fetch(url);
            if (picture == null)
                return;
            Runnable setter = () -> show(imageView, picture);
            if (activity != null)
                activity.runOnUiThread(setter);
            else
                new Handler(Looper.getMainLooper()).post(setter);
        });
    }

    private static Picture fetch(String url)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300)
            {
                Log.w(TAG, "HTTP " + code + " for " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream())
            {
                Picture picture = SVG.getFromInputStream(in).renderToPicture();
                CACHE.put(url, picture);
                return picture;
            }
        }
        catch (Exception e)
        {
            Log.w(TAG, "cannot load " + url + ": " + e);
            return null;
        }
        finally
        {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static void show(ImageView imageView, Picture picture)
    {
        // Hardware canvases before API 28 cannot draw a Picture; a software layer always can.
        imageView.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        imageView.setImageDrawable(new PictureDrawable(picture));
    }
}
