// Stand-in for Google Mobile Ads' AdListener: the ads SDK is not available here.
package com.google.android.gms.ads;

/**
 * Ad events; the stand-in InterstitialAd never raises them.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
