/*
 * Click handler set on the adapter of PersonalCommunityFragment; it opens the user edit activity
 * and marks the fragment to reload the profile on its next resume.
 */
package app.community.ui;

import android.content.Context;
import android.view.View;

import com.torbedor.iReader.nativeBookStore.activity.ActivityUserEdit;

class EditUserClickListener implements View.OnClickListener {
    final PersonalCommunityFragment fragment;

    EditUserClickListener(PersonalCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityUserEdit.start((Context) fragment.getActivity());
        fragment.needsRefresh = true;
    }
}
