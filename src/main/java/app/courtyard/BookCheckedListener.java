/*
 * Checkbox handler for one row of SelectBookAdapter: it adds or removes the row's book in the
 * adapter's shared selectedBooks map, refuses a new check once maxSelect books are chosen, and
 * posts an app message when the selection drops to zero or holds exactly one.
 */
package app.courtyard;

import android.widget.CompoundButton;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;

class BookCheckedListener implements CompoundButton.OnCheckedChangeListener
{

    final SelectBookAdapter adapter;
    final BookItem book;

    BookCheckedListener(SelectBookAdapter adapter, BookItem book)
    {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked)
    {
        if (adapter.selectedBooks.size() >= adapter.maxSelect && isChecked)
        {
            // Detaching the listener first keeps the revert below from re-entering this method
            // with isChecked false.
            view.setOnCheckedChangeListener(null);
            view.setChecked(false);
            view.setOnCheckedChangeListener(this);
            APP.showToast(String.format(APP.getResources().getString(R.string.courtyard_select_max), adapter.maxSelect));
        } else
        {
            if (isChecked)
            {
                BEvent.gaEvent("search", "select", null, null);
                // The map is keyed by book id, so checking the same book twice keeps a single
                // entry.
                adapter.selectedBooks.put(book.mBookID, book);
            } else
            {
                adapter.selectedBooks.remove(book.mBookID);
            }

            if (adapter.selectedBooks.size() == 0)
                APP.sendEmptyMessage(13000002);
            else if (adapter.selectedBooks.size() == 1)
                APP.sendEmptyMessage(13000001);
        }
    }
}
