/*
 * Starts the profile load of PersonalCommunityFragment through its presenter; the fragment posts
 * it once when its view is created.
 */
package app.community.ui;

class LoadDataTask implements Runnable {
    final PersonalCommunityFragment fragment;

    LoadDataTask(PersonalCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.presenter.loadUserInfo();
    }
}
