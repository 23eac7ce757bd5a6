// Stand-in for Google Mobile Ads' interstitial ad. The app only holds one; it shows nothing.
package com.google.android.gms.ads;

/**
 * Unlike the library's class, this stub has no Context constructor and no loadAd or show.
 */
public class InterstitialAd {
}
