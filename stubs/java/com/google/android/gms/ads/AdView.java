/*
 * Stand-in for the banner view of the Google Mobile Ads SDK (Google Play services), which no
 * public registry serves. An empty FrameLayout that layouts can name; loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Does nothing: no ad is fetched or shown. */
    public void loadAd(AdRequest request)
    {
    }
}
