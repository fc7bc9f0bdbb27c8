/*
 * Stand-in for the Google Mobile Ads rewarded video ad (named q.b_2 in the code): a(String, c_2)
 * loads an ad for the unit, a(q.c_2) sets the listener, b() shows the loaded ad.
 */
package q;

public interface b_2 {
    void a(String adUnitId, com.google.android.gms.ads.c_2 request);

    void a(c_2 listener);

    void b();
}
