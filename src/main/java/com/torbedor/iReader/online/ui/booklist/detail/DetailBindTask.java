/*
 * Fills the book list detail screen from the parsed data. It starts the header cover loads, sets
 * the replenish visibility, and builds either the book adapter or an empty-list hint. It then
 * writes the user, tag, comment, collect and like texts, decides whether the intro needs an expand
 * toggle, and requests the avatar. It reads and writes ActivityDetail fields directly and touches
 * views, so it belongs on the UI thread. Each run advances the activity's page counter.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView.LayoutParams;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

/**
 * Binds parsed detail data to the views and returns at once if detail is null.
 */
class DetailBindTask implements Runnable {
    
    final ActivityDetail detail;
    
    DetailBindTask(ActivityDetail detail) {
        this.detail = detail;
    }
    
@Override
    public void run() {
        if (this.detail.detail == null) {
            return;
        }
        this.detail.loadingView.setVisibility(View.GONE);
        
        this.detail.updateEditVisibility();
        // Covers are loaded for the first min(count, 4) books. For example, 2 books load slots 0
        // and 1 and set a cover count of 2. 5 books load slots 0 to 3 and leave the cover count
        // unchanged.
        if (this.detail.detail.books != null) {
            int bookCount = this.detail.detail.books.size();
            if (bookCount == 0) {
            } else if (bookCount == 1) {
                this.detail.loadCover(0);
                this.detail.headView.setCoverCount(1);
            } else if (bookCount == 2) {
                this.detail.loadCover(0);
                this.detail.loadCover(1);
                this.detail.headView.setCoverCount(2);
            } else if (bookCount == 3) {
                this.detail.loadCover(0);
                this.detail.loadCover(1);
                this.detail.loadCover(2);
                this.detail.headView.setCoverCount(3);
            } else if (bookCount >= 4) {
                this.detail.loadCover(0);
                this.detail.loadCover(1);
                this.detail.loadCover(2);
                this.detail.loadCover(3);
            }
        }
        
        // Only a case-insensitive "yes" shows the replenish area; any other value, including null,
        // hides it.
        if ("yes".equalsIgnoreCase(this.detail.detail.info.replenish)) {
            this.detail.replenishContainer.setReplenishVisibility(View.VISIBLE);
        } else {
            this.detail.replenishContainer.setReplenishVisibility(View.GONE);
        }
        
        this.detail.replenishContainer.setItemIds(this.detail.bookListId, this.detail.detail.info.name);
        
        if ("1".equals(this.detail.detail.status)) {
        }
        
        // The page counter advances once per bind, whether or not any books came back.
        this.detail.page++;
        
        if (this.detail.detail.books != null && this.detail.detail.books.size() > 0) {
            this.detail.listView.setVisibility(View.VISIBLE);
            // A new adapter replaces any earlier one. Display mode is 1 when status is "1",
            // otherwise 0.
            this.detail.adapter = new BookListDetailAdapter(this.detail.detail.books, this.detail, false, this.detail.bookListId);
            this.detail.listView.setAdapter(this.detail.adapter);
            this.detail.listView.setILoadMoreListener(this.detail.loadMoreListener);
            // The first page's size becomes the loaded count, which LoadMoreCountUpdater later
            // adds to.
            this.detail.setLoadedCount(this.detail.detail.books.size());
            this.detail.adapter.setDisplayMode("1".equals(this.detail.detail.status) ? 1 : 0);
            this.detail.adapter.notifyDataSetChanged();
        } else {
            // Empty book list: show a hint filling the space below the cover header
            TextView mFooter = new TextView(this.detail.getApplicationContext());
            mFooter.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_add_some_book));
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.book_list_tag_and_user_name));
            mFooter.setTextSize(15.0f);
            // The hint fills the screen below the header. For example, a 1920 px display, a 900 px
            // header and 150 dip converted to 450 px give a 570 px hint.
            int mFooterHeight = DeviceInfor.DisplayHeight() - detail.headView.getTotalHeight() - Util.dipToPixel2(detail.getApplicationContext(), 150);
            mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
            // The hint is added as a list header and the adapter is cleared. With load-more
            // disabled and a loaded count of 0, no further pages are requested for the empty list.
            detail.listView.addHeaderView(mFooter);
            detail.listView.setAdapter(null);
            this.detail.setLoadedCount(0);
            this.detail.listView.disableLoadMore();
            this.detail.listView.setDivider(null);
            this.detail.emptyView.setVisibility(View.VISIBLE);
        }
        
        this.detail.userNameView.setText(this.detail.detail.userName);
        // For example, level 3 is shown as " / LV3" after the user name.
        this.detail.userLevelView.setText(" / LV" + this.detail.detail.level);
        this.detail.tagView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_tag) + this.detail.detail.tags);
        this.detail.commentNumView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_comment_reduce) + " " + this.detail.detail.commentCount);
        this.detail.bookListNameView.setText(this.detail.detail.info.name);
        
        // Any canCollect value other than a case-insensitive "true", including null, switches the
        // collect view to its pressed icon; the same rule applies to canLike.
        if (!"true".equalsIgnoreCase(this.detail.detail.canCollect)) {
            this.detail.setTopDrawable(this.detail.collectNumView, R.drawable.booklist_collect_press);
        }
        if (!"true".equalsIgnoreCase(this.detail.detail.canLike)) {
            this.detail.setTopDrawable(this.detail.likeNumView, R.drawable.booklist_like_press);
        }
        this.detail.collectNumView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_collect) + " " + this.detail.detail.collectCount);
        this.detail.likeNumView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_dolike) + " " + this.detail.detail.likeCount);
        
        if (TextUtils.isEmpty(this.detail.detail.info.description)) {
            this.detail.introduceView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_default_tag));
        } else {
            this.detail.introduceView.setText(this.detail.detail.info.description);
        }
        
        // Offer the expand action only when the text does not fit on one line
        float tagLength = ActivityDetail.measureTextWidth(this.detail.introduceView);
        // The toggle appears when the measured intro width exceeds the display width minus 75 dip.
        // For example, if 75 dip converts to 225 px on a 1080 px screen, text wider than 855 px
        // shows it.
        if (tagLength > (DeviceInfor.DisplayWidth() - Util.dipToPixel(this.detail, 75))) {
            this.detail.deployTextView.setVisibility(View.VISIBLE);
            this.detail.deployTextView.setText(IreaderApplication.getInstance().getString(R.string.booklist_detail_deploy));
            this.detail.introduceToggleView.setOnClickListener(this.detail.clickListener);
        } else {
            this.detail.deployTextView.setVisibility(View.GONE);
        }

        // The default avatar is set first, so it stays visible if the download fails, because the
        // listener ignores errors.
        this.detail.avatarView.setImageResource(R.drawable.profile_default_avatar);
        // The cache path comes from the URL and is also handed to the listener, which matches it
        // against the response's cacheKey.
        String path = PATH.getCacheFileByMd5(this.detail.detail.avatarUrl);
        AvatarImageListener listener = new AvatarImageListener(this, path);
        VolleyLoader.getInstance().get(this.detail.detail.avatarUrl, path, listener);
    }
}
