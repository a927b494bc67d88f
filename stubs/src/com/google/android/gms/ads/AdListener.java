// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad, nothing ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
