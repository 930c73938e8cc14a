/*
 * Stand-in for the ad request of the Google Mobile Ads SDK (Google Play services), which no
 * public registry serves. It carries nothing; AdView.loadAd ignores it.
 */
package com.google.android.gms.ads;

public final class AdRequest
{
    private AdRequest()
    {
    }

    public static final class Builder
    {
        public Builder()
        {
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
