/*
 * Stand-in for the Google Mobile Ads ad request (named c_2 in the code) and its builder a_2,
 * whose a() builds it.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
