/*
 * Posted from UserCenterFragment.onLoadStateChanged; when run it redraws the header from Account
 * and then starts a user info load if still logged in.
 */
package app.bookshelf;

class UserCenterRefreshRunnable implements Runnable {

    final UserCenterFragment fragment;

    UserCenterRefreshRunnable(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshUserInfo();
        this.fragment.loadUserInfoIfLoggedIn();
    }
}
