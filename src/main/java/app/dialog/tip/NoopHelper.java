/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package app.dialog.tip;

public class NoopHelper {
    public static void noop() {}
}
