/*
 * Forwards a click on one banner page to the banner's item click listener with the position fixed
 * at construction; nothing happens when no listener is set.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.view.View;

class BannerItemClickListener implements android.view.View.OnClickListener {

    final BannerLayout banner;
    final int position;

    BannerItemClickListener(BannerLayout banner, int position) {
        this.banner = banner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (banner.itemClickListener != null) {
            banner.itemClickListener.onItemClick(position);
        }
    }
}
