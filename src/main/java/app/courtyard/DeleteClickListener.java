/*
 * Delete-button handler that asks BookPublishAdapter to remove the entry at the row position
 * captured when the view was bound.
 */
package app.courtyard;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{

    final BookPublishAdapter adapter;
    final int position;

    DeleteClickListener(BookPublishAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.removeBook(position);
    }

}
