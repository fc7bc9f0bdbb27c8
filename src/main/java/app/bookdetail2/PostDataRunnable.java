/*
 * Main-thread task behind postData. It calls the owner's showError and hideError, each of which
 * posts its own task, and then passes the data to onDataReady before those tasks run.
 */
package app.bookdetail2;

class PostDataRunnable implements Runnable {
    final LoadingFragmentBase owner;
    final Object data;

    PostDataRunnable(LoadingFragmentBase instance, Object data) {
        owner = instance;
        this.data = data;
    }

    @Override
    public void run() {
        owner.showError();
        owner.hideError();
        ((LoadingFragmentBase<Object>) owner).onDataReady(data);
    }
}
