package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView.LayoutParams;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

/**
 * Binds parsed detail data to the views and returns at once if detailData is null.
 */
class DetailBindTask implements Runnable {
    
    final ActivityDetail detail;
    
    DetailBindTask(ActivityDetail detail) {
        this.detail = detail;
    }
    
@Override
    public void run() {
        if (this.detail.detailData == null) {
            return;
        }
        this.detail.loadingView.setVisibility(View.GONE);
        
        this.detail.onDetailReady();
        if (this.detail.detailData.books != null) {
            int bookCount = this.detail.detailData.books.size();
            // The cover header shows at most four books. setCoverCount is called only for one to
            // three, so four or more keeps the cover view's current count.
            if (bookCount == 0) {
            } else if (bookCount == 1) {
                this.detail.loadCover(0);
                this.detail.coverView.setCoverCount(1);
            } else if (bookCount == 2) {
                this.detail.loadCover(0);
                this.detail.loadCover(1);
                this.detail.coverView.setCoverCount(2);
            } else if (bookCount == 3) {
                this.detail.loadCover(0);
                this.detail.loadCover(1);
                this.detail.loadCover(2);
                this.detail.coverView.setCoverCount(3);
            } else if (bookCount >= 4) {
                this.detail.loadCover(0);
                this.detail.loadCover(1);
                this.detail.loadCover(2);
                this.detail.loadCover(3);
            }
        }
        
        // Only "yes" in any case shows the replenish control. Any other value, including null,
        // hides it.
        if ("yes".equalsIgnoreCase(this.detail.detailData.info.replenish)) {
            this.detail.replenishView.setReplenishVisibility(View.VISIBLE);
        } else {
            this.detail.replenishView.setReplenishVisibility(View.GONE);
        }
        
        this.detail.replenishView.setBookList(this.detail.bookListId, this.detail.detailData.info.name);
        
        if (1 == this.detail.detailData.status) {
        }
        
        // Counts the first page as loaded.
        this.detail.page++;
        
        if (this.detail.detailData.books != null && this.detail.detailData.books.size() > 0) {
            this.detail.listView.setVisibility(View.VISIBLE);
            this.detail.adapter = new BookListAdapter(this.detail.detailData.books, this.detail, false, this.detail.bookListId);
            this.detail.listView.setAdapter(this.detail.adapter);
            this.detail.listView.setILoadMoreListener(this.detail.loadMoreListener);
            // Seeds the load-more tally with the first page's size.
            this.detail.setLoadedCount(this.detail.detailData.books.size());
            this.detail.adapter.setStatus(this.detail.detailData.status);
            this.detail.adapter.notifyDataSetChanged();
        } else {
            // Empty book list: show a hint filling the space below the cover header
            TextView mFooter = new TextView(this.detail.getApplicationContext());
            mFooter.setText(APP.getString(R.string.booklist_detail_add_some_book));
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setTextColor(APP.getResources().getColor(R.color.book_list_tag_and_user_name));
            mFooter.setTextSize(15.0f);
            // The hint fills the screen below the cover header, minus 150 dp. For example, 1920 −
            // 600 − 450 (150 dp at 3x) = 870 px.
            int mFooterHeight = (int) (DeviceInfor.DisplayHeight() - detail.coverView.getTotalHeight() - Util.dipToPixel2(detail.getApplicationContext(), 150));
            mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
            detail.listView.addHeaderView(mFooter);
            detail.listView.setAdapter(null);
            this.detail.setLoadedCount(0);
            // With no items there is nothing to page, so load more is switched off and the loaded
            // count is zero.
            this.detail.listView.disableLoadMore();
            this.detail.listView.setDivider(null);
            this.detail.emptyView.setVisibility(View.VISIBLE);
        }
        
        this.detail.userNameView.setText(this.detail.detailData.userName);
        this.detail.levelView.setText(" / LV" + this.detail.detailData.level);
        this.detail.tagView.setText(APP.getString(R.string.booklist_detail_tag) + this.detail.detailData.tags);
        this.detail.commentView.setText(APP.getString(R.string.booklist_detail_comment_reduce) + " " + this.detail.detailData.commentCount);
        this.detail.titleView.setText(this.detail.detailData.info.name);
        
        // Any value other than "true" in any case shows the pressed icon, meaning already
        // collected or liked.
        if (!"true".equalsIgnoreCase(this.detail.detailData.canCollect)) {
            this.detail.setDrawable(this.detail.collectView, R.drawable.booklist_collect_press);
        }
        if (!"true".equalsIgnoreCase(this.detail.detailData.canLike)) {
            this.detail.setDrawable(this.detail.likeView, R.drawable.booklist_like_press);
        }
        this.detail.collectView.setText(APP.getString(R.string.booklist_detail_collect) + " " + this.detail.detailData.collectCount);
        this.detail.likeView.setText(APP.getString(R.string.booklist_detail_dolike) + " " + this.detail.detailData.likeCount);
        
        if (TextUtils.isEmpty(this.detail.detailData.info.description)) {
            this.detail.descriptionView.setText(APP.getString(R.string.booklist_detail_default_tag));
        } else {
            this.detail.descriptionView.setText(this.detail.detailData.info.description);
        }
        
        // Offer the expand action only when the text does not fit on one line
        float tagLength = ActivityDetail.measureTextWidth(this.detail.descriptionView);
        // The threshold is the display width less 75 dp.
        if (tagLength > (DeviceInfor.DisplayWidth() - Util.dipToPixel(this.detail, 75))) {
            this.detail.expandView.setVisibility(View.VISIBLE);
            this.detail.expandView.setText(APP.getString(R.string.booklist_detail_deploy));
            this.detail.expandLayout.setOnClickListener(this.detail.expandClickListener);
        } else {
            this.detail.expandView.setVisibility(View.GONE);
        }

        // The default avatar shows first. The listener replaces it only with a valid bitmap for
        // this cache path.
        this.detail.avatarView.setImageResource(R.drawable.profile_default_avatar);
        String path = PATH.getCacheFileByMd5(this.detail.detailData.avatarUrl);
        AvatarImageListener listener = new AvatarImageListener(this, path);
        VolleyLoader.getInstance().get(this.detail.detailData.avatarUrl, path, listener);
    }
}
