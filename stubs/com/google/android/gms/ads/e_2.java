// Stand-in for Google Mobile Ads' banner view, under the name the app's code uses. It shows no
// ad: resume, pause and destroy do nothing.
package com.google.android.gms.ads;

public class e_2 {

    /** resume */
    public void a() {
    }

    /** pause */
    public void b() {
    }

    /** destroy */
    public void c() {
    }
}
