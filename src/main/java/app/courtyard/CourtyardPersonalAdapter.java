/*
 * Drives the list on a user's profile page. It adds header, section-title, read-more, book-row and
 * recommended-book-grid rows on top of the comment rows handled by BaseCommentAdapter, choosing a
 * layout by view type and a binder by each item's itemType. The header binder starts an avatar
 * download, and its AvatarBlurListener stores a blurred bitmap back into this adapter. setData
 * clears that bitmap so a new list triggers one fresh load. One BookPublishAdapter serves the
 * recommend grid and is refreshed through setItems, and the navigation helpers push fragments into
 * the store's fragment container.
 */
package app.courtyard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookclub.view.CourtyardBooksView;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.general.LimitGridView;

import java.util.List;

import app.bookclub.UserProfilePresenter;
import app.bookdetail.CommonViewHolder;
import app.bookquery.CourtyardPostParser;
import app.community.model.ActionItem;
import app.community.model.BookItem2;
import app.community.model.BookclubItem;
import app.community.model.ItemFlags;
import app.community.model.PagedBookListItem;
import app.community.model.TitleItem;
import app.community.model.UserInfoItem;
import app.community.ui.BookListFragment;
import app.community.ui.CourtyardFragment;
import logging.ErrorLogger;

public class CourtyardPersonalAdapter extends BaseCommentAdapter {
    Fragment fragment;

    UserProfilePresenter callback;

    BookPublishAdapter bookAdapter;

    /**
     * Blurred header background produced by AvatarBlurListener; null means it still has to be
     * loaded, which bindUserHeader checks before requesting the avatar.
     */
    Bitmap blurredBitmap;

    /**
     * Supplied through setItemClickListener; it is used for the edit button and, on the signed-in
     * user's own profile, for the avatar.
     */
    private View.OnClickListener itemClickListener;

    public CourtyardPersonalAdapter(Activity activity, UserProfilePresenter callback_, Fragment fragment_) {
        super(activity);
        callback = callback_;
        fragment = fragment_;
        bookAdapter = new BookPublishAdapter(getContext());
    }

    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        switch (viewType) {
            case 10:
                holder = createLayoutViewHolder(R.layout.courtyard_persional_head_item_layout, parent);
                break;
            case 11:
                holder = createLayoutViewHolder(R.layout.courtyard_persional_option_item_layout, parent);
                break;

            case 12:
                holder = createLayoutViewHolder(R.layout.courtyard_item_read_more_layout, parent);
                break;
            case 13:
                holder = createLayoutViewHolder(R.layout.courtyard_persional_books_item_layout, parent);
                break;
            case 14:
                holder = createRecommendHolder();
                break;
            default:
                holder = super.createItemViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        BookclubItem item = getItems().get(position);
        switch (item.itemType) {
            case 10:
                bindUserHeader(holder, position);
                break;
            case 11:
                bindOptionHeader(holder, position);
                break;
            case 12:
                bindBookItem(holder, position);
                break;
            case 13:
                bindBooksRow(holder, position);
                break;
            case 14:
                bindRecommendGrid(holder, position);
                break;
            default:
                super.bindViewHolder(holder, position);
                break;
        }
    }

    private CommonViewHolder createRecommendHolder() {
        CommonViewHolder holder = createLayoutViewHolder(R.layout.courtyard_personal_recommend_book_item_layout, null);
        LimitGridView gridView = (LimitGridView) holder.findView(R.id.book_content);
        gridView.setMaxChildCountPerRow(3);
        // Cell width is the display width minus 71dp, split three ways; with a 1080px display and
        // 71dp at 213px, i = 867 / 3 = 289.
        int i = (DeviceInfor.DisplayWidth() - Util.dipToPixel(getContext(), 71)) / 3;
        // The width left after three cells and 15dp on each side is split over the two gaps; with
        // 15dp at 45px this gives (1080 - 867 - 90) / 2 = 61px, rounded down by integer division.
        gridView.setMinSpacingX((DeviceInfor.DisplayWidth() - i * 3 - Util.dipToPixel(getContext(), 15) * 2) / 2);
        return holder;
    }

    private void bindUserHeader(CommonViewHolder holder, int position) {
        UserInfoItem item = (UserInfoItem) getItems().get(position);
        ImageView avatarView = (ImageView) holder.findView(R.id.avatar);
        TextView nameView = (TextView) holder.findView(R.id.name);
        TextView readCount = (TextView) holder.findView(R.id.num_read);
        TextView viewCount = (TextView) holder.findView(R.id.num_view);
        ImageView backButton = (ImageView) holder.findView(R.id.back_view);
        ImageView sex = (ImageView) holder.findView(R.id.iv_sex);

        View avatarLayout = holder.findView(R.id.avatar_content);
        View editButton = holder.findView(R.id.edit);
        View vipView = holder.findView(R.id.tag_vip);
        View topView = holder.findView(R.id.top_content);

        // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not shift
        // between VIP and other users.
        if (item.vip) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.INVISIBLE);
        }


        // Editing is offered only when the signed-in account name equals the profile's user; the
        // avatar listener is cleared otherwise so a reused holder does not keep the owner's click
        // action.
        if (Account.getInstance().getUserName().equals(item.user)) {
            editButton.setVisibility(View.VISIBLE);
            avatarView.setOnClickListener(itemClickListener);
        } else {
            editButton.setVisibility(View.INVISIBLE);
            avatarView.setOnClickListener(null);
        }
        // When IMenu.MENU_HEAD_HEI is non-zero it becomes the top padding and the avatar's top
        // margin is set to 93dp; with zero these layout values stay untouched.
        if (IMenu.MENU_HEAD_HEI != 0) {
            topView.setPadding(Util.dipToPixel(getContext(), 16), IMenu.MENU_HEAD_HEI, Util.dipToPixel(getContext(), 16), Util.dipToPixel(getContext(), 60));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) avatarLayout
                    .getLayoutParams();
            lp.topMargin = Util.dipToPixel(getContext(), 93);
            avatarLayout.setLayoutParams(lp);
        }

        // The blurred background is loaded only once until the item list is replaced
        if (blurredBitmap == null) {
            // The sex-based placeholder shows until the download finishes; the listener then
            // replaces the avatar bitmap and sets the blurred background on the top view.
            avatarView.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(CourtyardPostParser.avatarResource(item.sex)));
            String path = FileDownloadConfig.getDownloadFullIconPathHashCode(item.avatar);
            VolleyLoader.getInstance().get(item.avatar, path, new AvatarBlurListener(this, avatarView, topView));
        }

        backButton.setOnClickListener(new BookStoreClickListener(this));

        nameView.setText(item.nick);
        readCount.setText(String.valueOf(item.bookCount));
        viewCount.setText(String.valueOf(item.viewCount));

        // Sex values other than 1 and 2 leave the icon as it was.
        if (item.sex == 1) {
            sex.setImageResource(R.drawable.icon_male);
        } else if (item.sex == 2) {
            sex.setImageResource(R.drawable.icon_female);
        }


        editButton.setOnClickListener(itemClickListener);
    }

    private void bindOptionHeader(CommonViewHolder holder, int position) {
        ItemFlags item = (ItemFlags) getItems().get(position);

        TextView nameView = (TextView) holder.findView(R.id.name);
        TextView option = (TextView) holder.findView(R.id.option);
        // Clearing the listener first keeps a recycled holder from carrying a toggle from another
        // row, since only state 257 installs a new one.
        option.setOnClickListener(null);

        // Only state 257 makes the option visible; its text and color follow item.checked, and
        // taps go to a ToggleClickListener bound to this item and position. States not listed
        // leave both views as previously bound.
        switch (item.state) {
            case 272:
                nameView.setText(R.string.courtyard_persional_read_book_other);
                option.setVisibility(View.INVISIBLE);
                break;
            case 257:
                nameView.setText(R.string.courtyard_persional_read_book_mine);
                option.setVisibility(View.VISIBLE);
                if (item.checked) {
                    option.setText(R.string.courtyard_persional_book_close);
                    option.setTextColor(getContext().getResources().getColor(R.color.font_gray));
                } else {
                    option.setText(R.string.courtyard_persional_book_open);
                    option.setTextColor(getContext().getResources().getColor(R.color.md_text_color));
                }

                option.setOnClickListener(new ToggleClickListener(this, item, position));
                break;
            case 4112:
                nameView.setText(R.string.courtyard_persional_recomment_book_other);
                option.setVisibility(View.INVISIBLE);
                break;
            case 4097:
                nameView.setText(R.string.courtyard_persional_recomment_book_mine);
                option.setText(R.string.setting);
                option.setVisibility(View.INVISIBLE);
                break;
            case 65552:
                nameView.setText(R.string.courtyard_persional_publish_other);
                option.setVisibility(View.INVISIBLE);
                break;
            case 65537:
                nameView.setText(R.string.courtyard_persional_publish_mine);
                option.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void bindBooksRow(CommonViewHolder holder, int position) {
        PagedBookListItem item = (PagedBookListItem) getItems().get(position);
        CourtyardBooksView gridView = (CourtyardBooksView) holder.findView(R.id.book_content);
        TextView emptyView = (TextView) holder.findView(R.id.empty_tip);
        // An empty list shows a state-specific tip in place of the grid; states other than the
        // three listed keep whatever tip text the view last had.
        if (item.books.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            switch (item.pageNo) {
                case 272:
                    emptyView.setText(R.string.courtyard_persional_read_book_other_empty);
                    break;
                case 257:
                    emptyView.setText(R.string.courtyard_persional_read_book_mine_empty);
                    break;
                case 4112:
                    emptyView.setText(R.string.courtyard_persional_recomment_book_other_empty);
                    break;
            }
            gridView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // With books present but hasMore false, the grid is still hidden and a hide message is
            // shown, so books appear only when the list is non-empty and hasMore is true.
            if (!item.hasMore) {
                emptyView.setVisibility(View.VISIBLE);
                switch (item.pageNo) {
                    case 272:
                        emptyView.setText(R.string.courtyard_persional_read_book_other_hide);
                        break;
                    case 257:
                        emptyView.setText(R.string.courtyard_persional_read_book_mine_hide);

                        break;
                }
                gridView.setVisibility(View.INVISIBLE);
                return;
            } else {
                emptyView.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.VISIBLE);
                gridView.bindBooks(item.books, true);
            }
        }
    }

    private void bindBookItem(CommonViewHolder holder, int position) {
        TitleItem item = (TitleItem) getItems().get(position);

        // Bit 0x100 of titleType picks which of two click handlers the whole row gets.
        if ((item.titleType & 0x100) != 0) {
            holder.itemView.setOnClickListener(new UserNameClickListener(this, item));
        } else {
            holder.itemView.setOnClickListener(new UserProfileClickListener(this, item));
        }
    }


    /**
     * Both helpers push a new fragment into R.id.fragment_container with the argument in a Bundle;
     * the local variable shadows the fragment field, which is left unchanged.
     */
    void openBookList(String id) {

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        BookListFragment fragment = new BookListFragment();
        BookStoreFragmentManager.getInstance().pushFragment(R.id.fragment_container, fragment, bundle);
    }


    void openUserPage(String user) {
        Bundle bundle = new Bundle();
        bundle.putString("USER", user);
        CourtyardFragment fragment = new CourtyardFragment();
        BookStoreFragmentManager.getInstance().pushFragment(R.id.fragment_container, fragment, bundle);
    }


    private void bindRecommendGrid(CommonViewHolder holder, int position) {
        LimitGridView gridView = (LimitGridView) holder.findView(R.id.book_content);
        // The grid is configured only while it has no adapter, so a reused grid keeps the shared
        // bookAdapter and its first book list; later updates go through setItems.
        if (gridView.getAdapter() == null) {
            PagedBookListItem item = (PagedBookListItem) getItems().get(position);
            // The grid shows at most three books with names, padding 15 and a gray cover
            // background; adding goes to a SelectBookClickListener and list changes to a
            // BookListChangeListener, both tied to this adapter.
            bookAdapter.setMaxCount(3);
            bookAdapter.setShowName(true);
            bookAdapter.setPadding(15);
            bookAdapter.setAddClickListener(new SelectBookClickListener(this));
            gridView.setAdapter(bookAdapter);
            bookAdapter.setCoverBackground(R.drawable.bg_gray_rect);
            bookAdapter.setBooks(item.books);
            bookAdapter.setOnBookListChangeListener(new BookListChangeListener(this));
        }

    }

    /**
     * Replaces the books in the recommend grid only, not the adapter's rows; a null list or a
     * missing bookAdapter is ignored.
     */
    public void setItems(List<BookItem2> bookItems) {
        if (bookAdapter != null && bookItems != null) {
            bookAdapter.updateBooks(bookItems);
        }
    }

    @Override
    protected void bindLikeItem(CommonViewHolder holder, int position) {
        super.bindLikeItem(holder, position);
        TextView likeTextView = (TextView) holder.findView(R.id.num_like);
        // The like target is the parent of the count view, so a tap anywhere in that container
        // reaches the LikeClickListener set here, replacing any listener the base binding put on
        // it.
        View likeView = (View) likeTextView.getParent();
        ActionItem item = (ActionItem) getItems().get(position);
        likeView.setOnClickListener(new LikeClickListener(this, item, likeTextView, position));

    }

    @Override
    protected void bindHead(CommonViewHolder holder, int position) {
        super.bindHead(holder, position);
        try {
            View divider = holder.findView(R.id.spacer);
            // The divider depends on the row just above: it is hidden only after an option header
            // whose state has bit 0x10000 set, as in 65552 and 65537.
            BookclubItem item = getItems().get(position - 1);
            if (item.itemType == 11) {
                if ((((ItemFlags) item).state & 0x10000) != 0) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

    }


    Context getContext() {
        return getActivity2();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setData(List<BookclubItem> items_) {
        super.setData(items_);
        // Clearing the bitmap after the new data is set makes the next header bind request and
        // blur the avatar again.
        blurredBitmap = null;
    }




}
