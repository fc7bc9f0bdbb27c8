package app.courtyard;

import android.view.View;

import app.community.model.TitleItem;

class UserNameClickListener implements View.OnClickListener
{

    final BookListAdapter2 adapter;
    final TitleItem user;

    UserNameClickListener(BookListAdapter2 adapter, TitleItem user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view)
    {
        // The title text is passed on as the user name for the user page.
        adapter.openUserPage(user.titleText);
    }

}
