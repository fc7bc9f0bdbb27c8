/*
 * Click handler that passes the bound TitleItem's titleText to the adapter's openUserPage to show
 * that user's page.
 */
package app.courtyard;

import android.view.View;

import app.community.model.TitleItem;

class UserProfileClickListener implements View.OnClickListener
{

    final CourtyardPersonalAdapter adapter;
    final TitleItem user;

    UserProfileClickListener(CourtyardPersonalAdapter adapter, TitleItem user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view)
    {
        adapter.openUserPage(user.titleText);
    }

}
