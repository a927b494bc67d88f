// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad, nothing ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
