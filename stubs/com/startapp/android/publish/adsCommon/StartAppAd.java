// Stand-in for the StartApp ad SDK's ad: it shows no ad and logs the call.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    /**
     * The context serves only the log's class name; the SDK would show an ad with it.
     */
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd on " + context.getClass().getSimpleName());
    }
}
