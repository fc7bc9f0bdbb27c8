/*
 * Click handler that pops the top fragment off the BookStoreFragmentManager singleton.
 */
package app.courtyard;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BookStoreClickListener implements View.OnClickListener
{

    final CourtyardPersonalAdapter host;

    BookStoreClickListener(CourtyardPersonalAdapter host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        BookStoreFragmentManager.getInstance().popFragment();
    }

}
