/*
 * Opens the shelf book picker, passing the books already in bookAdapter (without the add item)
 * under "selected" and a limit of 3 under "max_select".
 */
package app.courtyard;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookclub.ActivityBookShelfSelectBook;

import java.io.Serializable;

class SelectBookClickListener implements View.OnClickListener
{

    final CourtyardPersonalAdapter adapter;

    SelectBookClickListener(CourtyardPersonalAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(APP.getCurrActivity(), ActivityBookShelfSelectBook.class);
        intent.putExtra("selected", (Serializable) adapter.bookAdapter.getBooks());
        intent.putExtra("max_select", 3);
        // Started from the fragment so its result, with request code 5, returns to that fragment.
        adapter.fragment.startActivityForResult(intent, 5);
    }

}
