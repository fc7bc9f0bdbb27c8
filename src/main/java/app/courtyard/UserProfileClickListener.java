package app.courtyard;

import android.view.View;

import app.community.model.TitleItem;

class UserProfileClickListener implements View.OnClickListener
{

    final BookListAdapter2 adapter;
    final TitleItem user;

    UserProfileClickListener(BookListAdapter2 adapter, TitleItem user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view)
    {
        // The title text is passed on as the user name for the profile.
        adapter.openUserProfile(user.titleText);
    }

}
