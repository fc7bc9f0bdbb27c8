package asset.callback;

import asset.model.AssetProductItem;

import java.util.List;

/**
 * What SingleChapterLoader reports: a page of bought items with whether more pages follow, or a
 * failed load (true when no page had loaded yet).
 */
public interface AssetListView {
    void onItemsLoaded(List<AssetProductItem> items, boolean hasMore);

    void onLoadFailed(boolean firstPage);
}
