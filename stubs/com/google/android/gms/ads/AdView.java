// Stand-in for Google Mobile Ads' banner view. It shows no ad: resume, pause and destroy do
// nothing.
package com.google.android.gms.ads;

/**
 * Unlike the library's AdView, which is a ViewGroup, this stub extends no view class.
 */
public class AdView {

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
