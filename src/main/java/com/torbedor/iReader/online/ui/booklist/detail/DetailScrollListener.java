package com.torbedor.iReader.online.ui.booklist.detail;

import android.graphics.Color;
import android.view.View;

import com.jhq.fenai.R;

class DetailScrollListener implements ViewLoadMore.OnLoadMoreScrollListener {
    
    final ActivityDetail detail;
    
    DetailScrollListener(ActivityDetail detail) {
        this.detail = detail;
    }
    
@Override
    public void onScroll() {
        try {
            
            int firstVisiblePosition = detail.listView.getFirstVisiblePosition();
            // Only position 0 is handled, where the adapter position and child index 0 coincide.
            View firstChild = detail.listView.getChildAt(firstVisiblePosition);
            if (firstChild != null) {
                if (firstVisiblePosition == 0) {
                    // Fade in the title bar and darken the title as the header scrolls away
                    int alpha = 0;
                    int shading = 0;
                    // Both values scale with scroll offset over headHeight. For example, range
                    // 300 and top −150 give alpha 127 and shading 42. A zero headHeight throws
                    // and is swallowed by the catch.
                    alpha = Math.abs(firstChild.getTop()) * 255 / detail.headHeight;
                    shading = Math.abs(firstChild.getTop()) * 85 / detail.headHeight;
                    alpha = alpha > 255 ? 255 : alpha;
                    
                    // Once shading passes full, the back icon switches to the regular return
                    // button.
                    if (shading > 85) {
                        detail.backButton.setImageResource(R.drawable.online_selector_return_button);
                        shading = 85;
                    } else {
                        detail.backButton.setImageResource(R.drawable.booklist_detail_back);
                    }
                    if (alpha == 0) {
                        detail.titleBar.setBackgroundResource(R.drawable.booklist_detail_title_bg);
                    } else {
                        detail.titleBar.setBackgroundColor(Color.argb(alpha, 43, 44, 47));
                    }
                    
                    // The title fades from white (255) to grey (170) at full shading.
                    detail.bookListNameView.setTextColor(Color.rgb(255 - shading, 255 - shading, 255 - shading));
                }
            }
        } catch (Throwable ex) {
            
        }
    }
}
