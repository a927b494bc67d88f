// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad, nothing ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
