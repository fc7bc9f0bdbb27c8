/*
 * Grid adapter for books chosen to publish, where the list holds the books plus one shared add
 * item that renders as an add tile. setBooks, updateBooks and removeBook rebuild the list, keeping
 * the add item first while room remains and dropping it once maxCount books are present;
 * updateBooks and removeBook also report to the registered OnBookListChangeListener. getView sizes
 * cells from the screen width, with CoverImageListener filling in downloaded covers and
 * DeleteClickListener routing delete taps to removeBook.
 */
package app.courtyard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.Util;

import app.community.model.BookItem2;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class BookPublishAdapter extends BaseAdapter {

    private Context context;
    /**
     * 书本数据
     */
    private List<BookItem2> books = new ArrayList<BookItem2>();
    /**
     * This same object is re-inserted and looked up by setBooks, removeBook and getBooks.
     */
    private BookItem2 addItem = new BookItem2();

    private int coverBackground = 0;
    protected int paddingDp = 0;
    private int maxCount = 9;
    private boolean showName = false;
    private View.OnClickListener addClickListener;

    private OnBookListChangeListener listener;

    public interface OnBookListChangeListener {
        public void onBooksChanged(List<BookItem2> books);
    }

    class ItemHolder {
        public ImageView cover;
        public ImageView deleteButton;
        public TextView nameView;
    }

    public BookPublishAdapter(Context context) {
        super();
        this.context = context;
        // flag 1 marks the "add book" placeholder item
        addItem.flag = 1;
        books.add(addItem);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Three cells per row: screen width minus 56 dp plus paddingDp, split by three. For
        // example, a 1080 px screen where that margin comes to 168 px gives (1080 - 168) / 3 = 304
        // px.
        final int itemWidth = (DeviceInfor.DisplayWidth() - Util.dipToPixel(context, 56 + paddingDp)) / 3;
        // Integer division happens first, so a 304 px width gives 304 / 3 * 4 = 101 * 4 = 404 px.
        final int itemHeight = itemWidth / 3 * 4;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.courtyard_publish_book_item_layout, null);
            ItemHolder holder = new ItemHolder();

            holder.cover = (ImageView) convertView.findViewById(R.id.iv_book);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);

            convertView.setTag(holder);

            holder.cover.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
        }

        final BookItem2 item = books.get(position);
        final ItemHolder holder = (ItemHolder) convertView.getTag();
        if (item.flag == 0) {
            // A recycled view may carry the add tile's click listener and background, so both are
            // cleared for a real book.
            holder.cover.setOnClickListener(null);

            holder.cover.setBackgroundDrawable(null);
            // Shows the loader's bitmap at once if it returns one, otherwise the default cover.
            Bitmap bm = VolleyLoader.getInstance().get(item.imageUrl, itemWidth, itemHeight);
            if (bm == null)
                holder.cover.setImageResource(R.drawable.store_item_book_default_cover);
            else
                holder.cover.setImageBitmap(bm);
            // 从网络加载
            if (!TextUtils.isEmpty(item.imageUrl) && item.imageUrl.startsWith("http")) {
                final String filePath = FileDownloadConfig.getDownloadFullIconPathHashCode(item.imageUrl);
                // The file path is derived from the URL's hash; CoverImageListener sets the bitmap
                // when it arrives valid.
                VolleyLoader.getInstance().get(item.imageUrl, filePath, new CoverImageListener(this, holder));
            }
            //删除按钮
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The position is fixed at bind time; removeBook later deletes whatever entry sits at
            // that index.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));

            if (showName) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(item.name);
            }
        } else {
            // Add tile: no delete button, blank name, a configured or white background and the add
            // icon, with clicks going to addClickListener.
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.nameView.setText("");
            try {
                if (coverBackground != 0)
                    holder.cover.setBackgroundDrawable(context.getResources().getDrawable(coverBackground));
                else
                    holder.cover.setBackgroundColor(context.getResources().getColor(R.color.public_white));
            } catch (Resources.NotFoundException e) {
                ErrorLogger.logException(e);
            }
            holder.cover.setImageResource(R.drawable.courtyard_add_book);
            holder.cover.setOnClickListener(addClickListener);
        }

        return convertView;
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setBooks(List<BookItem2> books) {
        this.books.clear();
        this.books.add(addItem);
        // Books are inserted after the add item at index 0.
        this.books.addAll(1, books);
        // With the default maxCount of 9, nine books make size 10, so the add item at index 0 is
        // removed and no add tile shows; eight books leave it in place.
        if (this.books.size() >= maxCount + 1)
            this.books.remove(0);
        notifyDataSetChanged();
    }

    public void updateBooks(List<BookItem2> books) {
        setBooks(books);
        if(listener!=null){
            listener.onBooksChanged(getBooks());
        }
    }

    public void removeBook(int position) {
        BEvent.gaEvent("publish_page", "addbook", "delete", null);
        // Removing a book frees a slot, so the add item is restored at the front if setBooks had
        // dropped it.
        books.remove(position);
        if (!books.contains(addItem))
            books.add(0, addItem);
        if(listener!=null)
            listener.onBooksChanged(getBooks());
        notifyDataSetChanged();
    }

    public List<BookItem2> getBooks() {
        // A copy without the add item, so callers never see the placeholder and editing the result
        // leaves the adapter's list alone.
        List<BookItem2> list = new ArrayList<BookItem2>(books);
        list.remove(addItem);
        return list;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCoverBackground(int id) {
        this.coverBackground = id;
    }

    public void setPadding(int padding) {
        this.paddingDp = padding;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public void setOnBookListChangeListener(OnBookListChangeListener listener){
        this.listener = listener;
    }
}
