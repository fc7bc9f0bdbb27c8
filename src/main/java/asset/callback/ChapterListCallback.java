package asset.callback;

import asset.model.AssetOrderRecord;

import java.util.List;

/**
 * What ChapterListLoader reports: a page of order records with whether more pages follow, or a
 * failed load (true when no page had loaded yet).
 */
public interface ChapterListCallback {
    void onItemsLoaded(List<AssetOrderRecord> items, boolean hasMore);

    void onLoadFailed(boolean firstPage);
}
