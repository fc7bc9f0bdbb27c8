/*
 * Stand-in for the Google Mobile Ads reward item (named q.a_2 in the code): the reward's type and
 * amount.
 */
package q;

public interface a_2 {
    String a();

    int b();
}
