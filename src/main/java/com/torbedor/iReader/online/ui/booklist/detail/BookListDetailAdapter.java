/*
 * Binds each book of a book list to a recycled row and attaches that row's click, touch and text
 * listeners. The mine flag picks between two layouts. For the user's own list, normal status shows
 * the description, and edit status shows an edit field driven by each item's editState.
 * IntroduceTextListener fills editState, and a task posted from notifyDataSetChanged clears it.
 * For another user's list, rows show a shortened, expandable description with add-to-shelf and
 * add-to-booklist actions. Deleting runs from confirmDeleteBook through the confirm dialog, the
 * delete request and the handler, which removes the item and refreshes an ActivityDetailEdit host.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;

import app.image.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BookListDetailAdapter extends BaseListAdapter<LocalBookSortUtil> {

  private static final int MSG_DELETE_DONE = 0;

  /**
   * 13 dp converted to pixels once, when the class loads, using the application context, so that
   * context must already exist by then.
   */
  private static final int COVER_MARGIN = Util.dipToPixel2(APP.getAppContext(), 13);

  /**
   * Holds at most one progress dialog. showLoading reuses it while it is visible, and
   * dismissLoading drops it.
   */
  private com.torbedor.iReader.ui.extension.dialog.TextDialog loadingDialog;
  /**
   * Chooses the own-list branch or the other-list branch in both getView and bindItemListeners.
   */
  private boolean mine;

  /**
   * When true, getView copies an item's changed editState text into its description before binding
   * the row.
   */
  private boolean editable;

  /**
   * A value of 1 hides the referee line; any other value fills it in.
   */
  private int displayMode;

  /**
   * Starts as normal status and is re-read from an ActivityDetailEdit host on every
   * notifyDataSetChanged.
   */
  public ActivityDetailEdit.EditStatus editStatus = ActivityDetailEdit.EditStatus.STATUS_NORMAR;

  /**
   * Screen density, used to scale the bounds of the add-to-shelf icon.
   */
  private float density;

  /**
   * The host screen; instanceof checks on it decide the edit-screen navigation and the refresh
   * behaviour.
   */
  Activity activity;

  /**
   * 删除书籍结果回调handler
   */
  Handler handler = new DeleteResultHandler(this);


  /**
   * The title goes to the base adapter and is later sent as the book-list key for view events and
   * delete requests.
   */
  public BookListDetailAdapter(ArrayList<LocalBookSortUtil> books, Activity activity,
                               boolean mine, String title) {
    super(activity, books, title);
    this.activity = activity;
    this.mine = mine;
    this.density = APP.getAppContext().getResources().getDisplayMetrics().density;
  }

  @Override
  public int getCount() {
    return super.getCount();
  }

  @Override
  public Object getItem(int position) {
    return super.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override
  public void notifyDataSetChanged() {
    // The edit status is copied before the base call, so rows rebound after the change see the new
    // status.
    if (activity != null && activity instanceof ActivityDetailEdit)
      editStatus = ((ActivityDetailEdit) activity).getEditStatus();
    // The reset of every item's editState is posted rather than run inline, so it runs on a later
    // handler turn, after this method returns.
    super.notifyDataSetChanged();

    // 刷新后重置每一项的编辑内容
    IreaderApplication.getInstance().getHandler().post(new ResetEditStateTask2(this));


  }

  /**
   * The holder lives in the row's tag, so recycled rows skip inflation and the view lookups.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.booklist_detail_item, null);
      holder.cover = (ImageView) convertView.findViewById(R.id.book_cover_iv);
      holder.nameText = (TextView) convertView.findViewById(R.id.book_name_tv);
      holder.authorText = (TextView) convertView.findViewById(R.id.book_author_tv);
      holder.refereeText = (TextView) convertView.findViewById(R.id.book_referee_tv);

      holder.likeText = (TextView) convertView.findViewById(R.id.book_like_number);

      holder.introduceText = (ExpandableTextView) convertView.findViewById(R.id.book_intruduce_tv);
      holder.expandButton = (TextView) convertView.findViewById(R.id.expand_gather_tv);
      holder.introduceEdit = (ViewEditText) convertView.findViewById(R.id.book_intruduce_etv);

      holder.addShelfText = (ViewCenterDrawableTV) convertView.findViewById(R.id.book_add_to_bookshelf_tv);
      holder.addBooklistText = (TextView) convertView.findViewById(R.id.book_add_to_booklist_tv);
      holder.addBookLayout = (LinearLayout) convertView.findViewById(R.id.add_book_ll);

      holder.bookLayout = (LinearLayout) convertView.findViewById(R.id.book_ll);

      // The placeholder cover is set only on newly inflated rows. Recycled rows keep their
      // CoverDrawable, whose overlay is swapped or cleared further down.
      Bitmap coverBitmap = VolleyLoader.getInstance().get(activity, R.drawable.booklist_channel_cover);
      CoverDrawable coverDrawable = new CoverDrawable(activity, null, coverBitmap, null, -1);
      holder.cover.setImageDrawable(coverDrawable);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    LocalBookSortUtil item = items.get(position);
    // A null item leaves a recycled row showing whatever it last displayed.
    if (item != null) {

      // Example: editState {changed true, text "abc"} makes the description "abc", so a
      // normal-status rebind shows the edited text.
      if (editable) {
        if (item.editState.changed) {
          item.description = item.editState.text;
        }
      }

      holder.nameText.setText(PATH.getBookNameNoQuotation(item.name));
      String author = String.format(APP.getString(R.string.booklist_author_format), item.author);
      holder.authorText.setText(Html.fromHtml(author));

      if (displayMode == 1) {
        holder.refereeText.setVisibility(View.GONE);
      } else {
        String textReferee = String.format(APP.getString(R.string.booklist_referee_format), item.referee);
        holder.refereeText.setText(Html.fromHtml(textReferee));
      }
      // 我的列表
      if (isMine()) {
        holder.introduceText.setFromDeail(false);

        // An empty description shows a prompt in a highlight colour instead of blank text.
        if (editStatus == ActivityDetailEdit.EditStatus.STATUS_NORMAR) {
          holder.introduceText.setVisibility(View.VISIBLE);
          holder.introduceEdit.setVisibility(View.GONE);

          String text = item.description;
          if (TextUtils.isEmpty(text)) {
            holder.introduceText.setText(APP.getString(R.string.booklist_detail_write_description));
            holder.introduceText.setTextColor(APP.getResources().getColor(R.color.book_list_E8554D));
          } else {
            holder.introduceText.setText(text);
            holder.introduceText.setTextColor(APP.getResources().getColor(R.color.book_list_tag_and_user_name));
          }
        } else {// 编辑状态
          // Edit status shows the edit field in place of the read-only text.
          holder.addBookLayout.setVisibility(View.GONE);
          holder.introduceText.setVisibility(View.GONE);
          holder.introduceEdit.setVisibility(View.VISIBLE);
          String textOld = item.description;
          String text = "";
          // Trace of the four cases: description "old" and unchanged gives "old"; a changed state
          // with text "x" gives "x" whatever the description is; an empty, unchanged description
          // gives "".
          if (TextUtils.isEmpty(textOld) && !item.editState.changed) {
            text = "";
          } else if (TextUtils.isEmpty(textOld) && item.editState.changed) {
            text = item.editState.text;
          } else if (!TextUtils.isEmpty(textOld) && item.editState.changed) {
            text = item.editState.text;
          } else if (!TextUtils.isEmpty(textOld)) {
            text = item.description;
          }
          // The listener is detached before setText and reattached afterwards, so the listener of
          // a previously bound item is not in place while this row's text is set.
          holder.introduceEdit.setListener(null);
          holder.introduceEdit.clearFocus();
          holder.introduceEdit.setText(text);
          // Keeps the scrolling parent from taking touches that start on the edit field.
          holder.introduceEdit.setOnTouchListener(new TouchInterceptListener(this));

          // The intro text's tag acts as a one-shot flag: a TRUE tag moves the cursor to the end
          // of the text, and the tag is then cleared.
          if (holder.introduceText.getTag() != null && (Boolean) holder.introduceText.getTag()) {
            if (holder.introduceEdit.getText() != null) {
              String string = holder.introduceEdit.getText().toString();
              holder.introduceEdit.setSelection(string.length());
            }
          }
          holder.introduceText.setTag(null);
          // The description as it was at bind time becomes the baseline the listener compares
          // edits against.
          holder.introduceEdit.setListener(new IntroduceTextListener(this, textOld, item));
        }

        // The add-book row is hidden in both own-list states.
        holder.addBookLayout.setVisibility(View.GONE);

        // The like text is emptied but kept visible, because bindItemListeners gives it a click
        // listener.
        holder.likeText.setText("");
        holder.likeText.setVisibility(View.VISIBLE);
      } else {// 别人的列表

        // Cuts the description to its first 240 characters, then strips CRLF pairs; a
        // 300-character text keeps 240. The result is written back into the item, so later
        // bindings start from the shortened text.
        if (item.description.length() >= 240)
          item.description = item.description.substring(0, 240);
        item.description = item.description.replace("\r\n", "");
        holder.introduceText.setText(item.description);
        holder.introduceText.setPadding(0, 0, 0, 0);
        holder.introduceText.setBackgroundColor(APP.getResources().getColor(R.color.book_list_book_and_replenish_item_bg));

        // Expansion is stored per item, so a recycled row restores the right line limit and button
        // label.
        if (item.expanded) {
          holder.introduceText.setMaxLines(ExpandableTextView.MAX_LINES_EXPANDED);
          holder.expandButton.setText(APP.getString(R.string.booklist_detail_up));
        } else {
          holder.introduceText.setMaxLines(ExpandableTextView.MAX_LINES_COLLAPSED);
          holder.expandButton.setText(APP.getString(R.string.booklist_detail_deploy));
        }

        holder.introduceText.setIsExpanded(item.expanded);
        holder.expandButton.setVisibility(View.VISIBLE);

        // The icon and text colour follow canAddToBookshelf. Bounds are intrinsic size times
        // density, so a 20 px icon at density 2 becomes 40 px.
        if (!item.canAddToBookshelf()) {
          Bitmap reviewDisable = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.booklist_add_to_bookshelf_unable);
          BitmapDrawable drawable = new BitmapDrawable(reviewDisable);
          drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density), (int) (drawable.getIntrinsicHeight() * density));
          holder.addShelfText.setTextColor(APP.getResources().getColor(R.color.book_list_d8d8d8));
          holder.addShelfText.setCompoundDrawables(drawable, null, null, null);
        } else {
          Bitmap reviewDisable = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.booklist_add_to_bookshelf);
          BitmapDrawable drawable = new BitmapDrawable(reviewDisable);
          drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density), (int) (drawable.getIntrinsicHeight() * density));
          holder.addShelfText.setTextColor(APP.getResources().getColor(R.color.book_list_tag_and_user_name));
          holder.addShelfText.setCompoundDrawables(drawable, null, null, null);
        }

      }

      // The cache key is the image directory plus the MD5 of name concatenated with bookId. The
      // same path is the download target below.
      holder.coverPath = PATH.getImageSaveDir() + MD5.md5(item.name + item.bookId);
      Bitmap couver = VolleyLoader.getInstance().getCachedBitmap(holder.coverPath);
      Drawable imageDrawable = holder.cover.getDrawable();
      // Only a CoverDrawable is updated; any other drawable is left as it is.
      if (imageDrawable != null && imageDrawable instanceof CoverDrawable) {
        CoverDrawable coverDrawable = (CoverDrawable) imageDrawable;
        // With no usable cached bitmap, the old overlay is cleared first, so a recycled row does
        // not show the previous book's cover while the download runs.
        if (BitmapUtil.isInvalid(couver)) {
          coverDrawable.clearImage(holder.cover);
          VolleyLoader.getInstance().get(item.coverUrl, holder.coverPath, new CoverLoadListener(this, holder, coverDrawable));
        } else {// 使用缓存的封面图片
          coverDrawable.setOverlayImage(couver);
          coverDrawable.invalidateSelf();
        }
      }

      // Listeners are rebuilt on every bind, so each one holds the item currently shown in the
      // row.
      bindItemListeners(holder, item, position);// 注册点击监听
    }
    return convertView;
  }

  /**
   * Own list: the intro, like count and cover are clickable. Other list: the whole book row, the
   * add-to-shelf, add-to-booklist and expand controls are clickable.
   */
  private void bindItemListeners(ViewHolder holder, LocalBookSortUtil item, int position) {
    if (isMine()) {
      holder.introduceText.setOnClickListener(new IntroduceClickListener(this, item));
      holder.likeText.setOnClickListener(new LikeNumberClickListener(this, item, position));
      holder.cover.setOnClickListener(new CoverClickListener(this, item));
    } else {// 别人的列表
      holder.bookLayout.setOnClickListener(new BookClickListener(this, item));
      holder.addShelfText.setOnClickListener(new AddToBookshelfClickListener(this, item));
      holder.addBooklistText.setOnClickListener(new AddToBookListClickListener(this, item));
      holder.expandButton.setOnClickListener(new ExpandClickListener(this, holder, item));
    }
  }

  private boolean isMine() {
    return mine;
  }

  /**
   * Must be set before rows are bound for changed edits to be copied into descriptions.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  /**
   * Opens ISBN books and normal books through separate calls, using the edit-screen variants when
   * the host is ActivityDetailEdit. It then logs bookView with the list title, the id under ISBN
   * or bid, and ismine set to 1.
   */
  void viewBook(LocalBookSortUtil item) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("bklist", title);
    if (item.isIsbnBook()) {
      if (activity != null && activity instanceof ActivityDetailEdit)
        CommentUtil.openIsbnBookFromEdit(item.bookId);
      else
        CommentUtil.openIsbnBook(item.bookId);
      map.put("ISBN", item.bookId);
    } else {
      if (activity != null && activity instanceof ActivityDetailEdit) {
        CommentUtil.openBookFromEdit(item.bookId);
      } else {
        CommentUtil.openBook(item.bookId);
      }
      map.put("bid", item.bookId);
    }
    map.put("ismine", "1");
    BEvent.event("bookView", map);
  }

  ;

  /**
   * Stored as the row's tag. Listeners hold it to reach the row's views after binding.
   */
  static class ViewHolder {
    ImageView cover;

    private TextView nameText;
    private TextView authorText;
    private TextView refereeText;

    ExpandableTextView introduceText;
    TextView expandButton;
    private ViewEditText introduceEdit;
    private TextView likeText;

    private ViewCenterDrawableTV addShelfText;
    private TextView addBooklistText;

    private LinearLayout addBookLayout;

    private LinearLayout bookLayout;

    /**
     * The cache path computed on the latest bind of this row.
     */
    String coverPath;


  }

  /**
   * ISBN items send getIsbnBookId and others send bookId. The position travels with the request
   * for the result message.
   */
  void deleteFromBookList(LocalBookSortUtil item, int position) {
    CommentApi commentApi = new CommentApi();
    String bookId = item.isIsbnBook() ? item.getIsbnBookId() : item.bookId;
    commentApi.deleteBook(title, bookId, new DeleteResponseListener(this, item, position));
  }

  /**
   * Logs the click, then submits a one-element id array to the bookshelf batch, using the ISBN id
   * for ISBN items.
   */
  final void openBookFile(LocalBookSortUtil item) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", "1");
    BEvent.event("bklistPlus_click", map);

    if (item.isIsbnBook()) {
      APP.processBookshelfBatch(new String[]{item.getIsbnBookId()}, null);
    } else {
      APP.processBookshelfBatch(new String[]{String.valueOf(item.bookId)}, null);
    }
  }

  ;

  /**
   * Logs the event, shows a progress dialog with a no-op dismiss callback, then sends bookId.
   * AddToShelfResponseListener dismisses the dialog when the request fails or completes.
   */
  final void addToBookshelf(LocalBookSortUtil item) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", String.valueOf(1));
    BEvent.event("bkshelfAdding", map);

    showLoading(APP.getAppContext().getResources().getString(R.string.bksh_dialog_processing), new EmptyDismissListener(this));
    new CommentApi().addToBookshelf(item.bookId, new AddToShelfResponseListener(this));
  }

  ;


  public void setDisplayMode(int mDisplayMode) {
    this.displayMode = mDisplayMode;
  }

  /**
   * The edit-text callback type that IntroduceTextListener implements and getView passes to
   * setListener.
   */
  interface TextChangeListener {
    public void onTextChanged(View v, CharSequence t);
  }


  /**
   * A dialog already showing only gets its new message; otherwise a new one is shown that a touch
   * outside cannot cancel. The dismiss listener is replaced on every call.
   */
  private void showLoading(String msg, DialogInterface.OnDismissListener callBack) {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      this.loadingDialog.setMessage(msg);
    } else {
      loadingDialog = new com.torbedor.iReader.ui.extension.dialog.TextDialog(activity);
      loadingDialog.setMessage(msg);
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.show();
    }
    loadingDialog.setOnDismissListener(callBack);
  }

  /**
   * The field is cleared even when no dialog is showing, so the next showLoading always starts
   * fresh.
   */
  final void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
  }

  /**
   * Shows a two-line confirmation; DeleteConfirmListener starts the deletion only when the user
   * confirms.
   */
  final void confirmDeleteBook(LocalBookSortUtil item, int position) {
    APP.showTwoLineDialog(APP.getString(R.string.public_remove_confirm), APP.getString(R.string.file_delete),
            new DeleteConfirmListener(this, item, position), null);
  }

  ;


}
