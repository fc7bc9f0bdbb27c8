/*
 * No-op result, error and completion hooks that subclasses override as needed.
 */
package app.bookstore;

public class Callback<T> {
    public void onResult(T data, boolean successful) {
    }

    public void onError(String error) {
    }

    public void onComplete() {

    }
}
