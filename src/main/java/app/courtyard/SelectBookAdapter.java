/*
 * Checkable list of shelf books with a selection capped at maxSelect: each row binds a
 * BookCheckedListener that edits the shared selectedBooks map, which keeps selection order and
 * outlives list swaps. setBooks changes the shown list while remembering the first one for
 * resetBooks, and getSelectedBooks and addSelectedBooks convert between the shelf BookItem and the
 * BookItem2 form used elsewhere.
 */
package app.courtyard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.Util;

import app.bookdetail.CommonViewHolder;
import app.community.model.BookItem2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectBookAdapter extends RecyclerView.Adapter {
    /**
     * 书本数据
     */
    private List<BookItem> books;
    /**
     * The first list passed to setBooks; resetBooks restores it after later lists replace it.
     */
    private List<BookItem> originalBooks;

    /**
     * Keyed by book id in the order books were checked, and shared with BookCheckedListener.
     */
    LinkedHashMap<Integer, BookItem> selectedBooks = new LinkedHashMap<>();
    int maxSelect = 9;

    private Context context;

    public SelectBookAdapter(Activity activity) {
        super();
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommonViewHolder holder = (CommonViewHolder) viewHolder;
        bindHolder(holder, position);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;

        View view;

        view = LayoutInflater.from(context).inflate(R.layout.park_select_book_item_layout, null);
        holder = CommonViewHolder.create(context, view);

        return holder;
    }

    public void bindHolder(CommonViewHolder holder, int position) {
        ImageView cover = (ImageView) holder.findView(R.id.book_cover);
        TextView nameView = (TextView) holder.findView(R.id.book_name);
        TextView authorView = (TextView) holder.findView(R.id.author_name);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);

        BookItem item = books.get(position);

        // Detaching first stops setChecked on a recycled row from firing the previous row's
        // listener and changing its selection.
        checkBox.setOnCheckedChangeListener(null);
        // A row is checked when its id is in the map, so selections persist when books are swapped
        // or rows recycled.
        checkBox.setChecked(selectedBooks.get(item.mBookID) != null);
        checkBox.setOnCheckedChangeListener(new BookCheckedListener(this, item));

        // Uses the loader's bitmap at 90 x 120 dp, or the default cover when it returns null.
        Bitmap bm = VolleyLoader.getInstance()
                .get(item.mCoverPath, Util.dipToPixel(context, 90.0F), Util.dipToPixel(context, 120.0F));
        if (bm == null)
            cover.setImageResource(R.drawable.store_item_book_default_cover);
        else
            cover.setImageBitmap(bm);

        nameView.setText(item.mName);
        authorView.setText(item.mAuthor);
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    public void setBooks(List<BookItem> books) {
        this.books = books;
        // Only the first call sets originalBooks, so a later replacement list can be undone by
        // resetBooks.
        if (originalBooks == null)
            originalBooks = books;
        notifyDataSetChanged();
    }

    public List<BookItem2> getSelectedBooks() {
        List<BookItem2> books = new ArrayList<>();
        // Values come out in insertion order, and only id, author, name and cover are copied.
        for (Object obj : selectedBooks.values().toArray()) {
            BookItem item = (BookItem) obj;
            BookItem2 book = new BookItem2();
            book.bookId = item.mBookID;
            book.author = item.mAuthor;
            book.name = item.mName;
            book.imageUrl = item.mCoverPath;
            books.add(book);
        }
        return books;
    }

    public void addSelectedBooks(List<BookItem2> books) {
        for (BookItem2 item : books) {
            BookItem shelfBook = new BookItem();
            shelfBook.mCoverPath = item.imageUrl;
            shelfBook.mBookID = item.bookId;
            shelfBook.mName = item.name;
            shelfBook.mAuthor = item.author;
            // An entry with an id already present is replaced; maxSelect is not checked and no
            // refresh is triggered.
            selectedBooks.put(item.bookId, shelfBook);
        }
    }


    public void setMaxSelect(int max) {
        this.maxSelect = max;
    }

    public void resetBooks() {
        books = originalBooks;
        notifyDataSetChanged();
    }

}
