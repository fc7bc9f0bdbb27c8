/*
 * Load-more list of a user's books: each row shows a cover, title and author from a BookItem2, and
 * a tap opens that book in the book store. All rows are one kind, and createBean supplies a fresh
 * BookItem2 through newBookInfo, which subclasses can override.
 */
package app.courtyard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;
import app.bookstore.ImageLoaderHelper;
import app.community.model.BookItem2;

public class PersonalBookListAdapter extends LoadMoreAdapter2 {

    public PersonalBookListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = getActivity2().getLayoutInflater().inflate(R.layout.courtyard_personal_book_list_item_layout, null);
        return CommonViewHolder.create(getActivity2(), view);
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        // Items are cast to BookItem2, so the list must hold only that type.
        BookItem2 itemBean = (BookItem2) getItems().get(position);
        BookItem2 item = itemBean;
        ImageView cover = (ImageView) holder.findView(R.id.book_cover);
        TextView nameView = (TextView) holder.findView(R.id.book_name);
        TextView authorView = (TextView) holder.findView(R.id.author_name);

        ImageLoaderHelper.loadImage(cover, item.imageUrl, R.drawable.store_item_book_default_cover);

        nameView.setText(item.name);
        authorView.setText(item.author);

        // A new listener per bind ties the click to this row's current book.
        holder.itemView.setOnClickListener(new BookClickListener(this, item));
    }

    void openBookStore(BookItem2 book) {
        // The numeric id is passed as a string alongside the cover URL and name.
        BookStoreFragmentManager.getInstance().startFragmentFromView(String.valueOf(book.bookId),
                book.imageUrl, book.name, null, false, null);

    }

    @Override
    protected LoadMoreBean createBean() {
        return newBookInfo();
    }

    @Override
    protected int getItemKind(int position) {
        // Returning 0 for every position gives a single row kind.
        return 0;
    }

    protected BookItem2 newBookInfo() {
        return new BookItem2();
    }

}
