// Stand-in for Google Mobile Ads' interstitial ad, under the name the app's code uses. The app
// only holds one; it shows nothing.
package com.google.android.gms.ads;

public class i {
}
