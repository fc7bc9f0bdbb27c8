/*
 * Holds a typed list of banner entries for a store section; the type bound lets the list hold any
 * BannerLayout.BannerItem implementation, and the list is stored as given.
 */
package com.torbedor.iReader.nativeBookStore.model;

import com.torbedor.iReader.nativeBookStore.ui.view.BannerLayout;

import java.util.List;

public class BannerSection<T extends BannerLayout.BannerItem> extends BaseStoreItem {
    private List<T> banners;

    public List<T> getBanners() {
        return banners;
    }

    public void setBanners(List<T> banners) {
        this.banners = banners;
    }
}
