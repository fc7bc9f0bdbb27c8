/*
 * Passes the clicked view to ActivityUpdateCover's cover handler, ignoring position and id.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class CoverItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityUpdateCover activity;

    CoverItemClickListener(ActivityUpdateCover activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.onCoverClicked(view);
    }
}
