/*
 * Link item that can serve as a banner entry; getImageUrl2 and the interface method getImageUrl
 * both return the same stored imageUrl.
 */
package com.torbedor.iReader.nativeBookStore.model;

import com.torbedor.iReader.nativeBookStore.ui.view.BannerLayout;

public class StoreBannerItem extends StoreLinkItem implements BannerLayout.BannerItem {

    private String imageUrl;

    public String getImageUrl2() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
