/*
 * Stand-in for the Google Mobile Ads rewarded-video listener (named q.c_2 in the code): a() loaded,
 * a(a_2) rewarded, b() opened, c() started, d() closed, e() left the app, a(int) failed to load
 * with an error code, f() completed.
 */
package q;

public interface c_2 {
    void a();

    void a(a_2 rewardItem);

    void b();

    void c();

    void d();

    void e();

    void a(int errorCode);

    void f();
}
