/*
 * Renders a loaded detail on the fragment handler and does nothing if the activity is gone. It
 * hides loading through onDetailError, sets the subtitle and header image, then picks a layout.
 */
package welfare;

import android.view.View;

import com.torbedor.iReader.active.bean.ActiveDetailBean;

import app.bookstore.ImageLoaderHelper;

class ShowDataTask implements Runnable {
    final ActiveDetailBean giftData;
    final int position;
    final WelfareDetailFragment owner;

    ShowDataTask(WelfareDetailFragment fragment, ActiveDetailBean data, int type) {
        this.owner = fragment;
        this.giftData = data;
        this.position = type;
    }

    public void run() {
        if (!this.owner.isActivityGone()) {
            this.owner.onDetailError();
            this.owner.subTitle.setText(this.giftData.title);
            this.owner.headImage.setVisibility(View.VISIBLE);
            // The header picture URL is read from the bean's endTime field.
            ImageLoaderHelper.loadImage(this.owner.headImage, this.giftData.endTime, -1);
            // A type of 1 selects the daily task list; any other value, such as 2, selects the
            // gift claim layout.
            if (this.position == 1) {
                this.owner.showDayStyle(this.giftData);
            } else {
                this.owner.showGetStyle(this.giftData);
            }
        }

    }
}
