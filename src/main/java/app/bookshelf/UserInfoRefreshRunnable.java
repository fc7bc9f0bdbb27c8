/*
 * Posted from UserCenterFragment.onResume after the profile editor; it only redraws the header,
 * since onResume starts the load itself.
 */
package app.bookshelf;

class UserInfoRefreshRunnable implements Runnable {

    final UserCenterFragment fragment;

    UserInfoRefreshRunnable(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshUserInfo();
    }
}
