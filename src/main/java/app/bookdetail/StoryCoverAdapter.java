/*
 * Feeds a load-more RecyclerView of chat-story covers grouped into pages. setItems and appendItems
 * cut a flat book list into BookListPage groups. Each page's load state picks its layout: state 0
 * uses a horizontal group view, and states 1 and 2 use a mixed one, each bound with its page and a
 * click listener. getItemKind and bindViewHolder both read the page's load state, so the view type
 * and the binding stay in step.
 */
package app.bookdetail;

import android.app.Activity;
import android.view.ViewGroup;

import com.torbedor.iReader.nativeBookStore.model.BookItem2;
import com.torbedor.iReader.nativeBookStore.model.BookListPage;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.nativeBookStore.ui.view.StoryCoverHorGroupView;
import com.torbedor.iReader.nativeBookStore.ui.view.StoryCoverMixGroupView;

import java.util.ArrayList;
import java.util.List;

public class StoryCoverAdapter extends LoadMoreAdapter2 {
    /**
     * Page sizes for one round of ten books: two, three, three, two.
     */
    public static final int[] groupSizes = {2, 3, 3, 2};
    /**
     * Package-visible for the click listeners, which read it when tapped.
     */
    String channelId;
    private Activity activity;

    @Override
    protected LoadMoreBean createBean() {
        return createItem();
    }

    public StoryCoverAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * createBean returns this empty page for the load-more base class.
     */
    protected BookListPage createItem() {
        return new BookListPage();
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0:
                return CommonViewHolder.create(this.activity, new StoryCoverHorGroupView(this.activity));
            case 1:
            case 2:
                return CommonViewHolder.create(this.activity, new StoryCoverMixGroupView(this.activity));
            default:
                return null;
        }
    }

    @Override
    protected void bindViewHolder(CommonViewHolder commonViewHolder, int i) {
        BookListPage bookListPage = (BookListPage) getItems().get(i);
        switch (getItemKind(i)) {
            case 0:
                StoryCoverHorGroupView storyCoverHorGroupView = (StoryCoverHorGroupView) commonViewHolder.itemView;
                storyCoverHorGroupView.setData(bookListPage);
                storyCoverHorGroupView.setItemClickLis(new StoryCoverClickListener(this, bookListPage));
                return;
            case 1:
            case 2:
                StoryCoverMixGroupView storyCoverMixGroupView = (StoryCoverMixGroupView) commonViewHolder.itemView;
                storyCoverMixGroupView.setData(bookListPage);
                storyCoverMixGroupView.setItemClickLis(new StoryCoverClickListener2(this, bookListPage));
                return;
            default:
                return;
        }
    }

    @Override
    protected int getItemKind(int i) {
        return ((BookListPage) getItems().get(i)).getLoadState();
    }

    @Override
    public int getItemCount() {
        return getItems() == null ? 0 : getItems().size();
    }

    public void setItems(List<BookItem2> list) {
        // Null or empty input is ignored, so the current pages stay shown.
        if (list != null && list.size() != 0) {
            setData(toStoryItems(list));
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<BookItem2> list) {
        // Unlike setItems, this passes null input on, and groupItems returns null for it.
        appendData(toStoryItems(list));
    }

    private List<BookListPage> toStoryItems(List<BookItem2> list) {
        return groupItems(list, null);
    }

    // Splits the books into pages sized by groupSizes, ten books per round
    private List<BookListPage> groupItems(List<BookItem2> list, List<BookListPage> pages) {
        if (list == null) {
            return null;
        }
        if (pages == null) {
            pages = new ArrayList<>();
        }
        // i counts books within this round; a round takes at most ten books, split 2, 3, 3, 2.
        int i = 0;
        for (int group = 0; group < groupSizes.length && i < list.size(); group++) {
            BookListPage bookListPage = new BookListPage();
            pages.add(bookListPage);
            int groupCount = 0;
            while (groupCount < groupSizes[group] && i < list.size()) {
                bookListPage.addItem(list.get(i));
                // The state follows the book's index in the round: books 0-1 give 0, 2-4 give 1,
                // 5-7 give 2 and 8-9 give 0. These bounds line up with the page sizes, so every
                // book in a page sets the same state.
                if (i < 2) {
                    bookListPage.setLoadState(0);
                } else if (i < 5) {
                    bookListPage.setLoadState(1);
                } else if (i < 8) {
                    bookListPage.setLoadState(2);
                } else {
                    bookListPage.setLoadState(0);
                }
                groupCount++;
                i++;
            }
        }
        // Books past the first ten are grouped recursively into the same list. Thirteen books give
        // pages of 2, 3, 3 and 2 with states 0, 1, 2, 0, then pages of 2 and 1 with states 0 and
        // 1.
        return list.size() > 10 ? groupItems(list.subList(10, list.size()), pages) : pages;
    }
}
