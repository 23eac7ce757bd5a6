// Stand-in for the StartApp ad SDK's start: it shows no ad and logs the call.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
        // The appId and returnAds are only logged; the SDK would start with them.
        Log.i("StartAppSDK", "init " + appId + " returnAds=" + returnAds);
    }
}
