/*
 * Updates the fragment's timeText from freeEndTime, then reposts the fragment's refreshRunnable
 * 1000 ms later, giving a once-a-second refresh.
 */
package app.bookdetail2;

import android.text.TextUtils;

import com.torbedor.iReader.tools.Util;

class DateRefreshRunnable implements Runnable {
    final BookDetailFragment owner;

    DateRefreshRunnable(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The loop stops once timeText is null or freeEndTime is empty, because nothing reposts it
        // then.
        if (this.owner.timeText != null && !TextUtils.isEmpty(this.owner.freeEndTime)) {
            this.owner.timeText.setText(Util.date2StrPro(this.owner.freeEndTime));
            this.owner.handler.postDelayed(this.owner.refreshRunnable, 1000L);
        }
    }
}
