package asset.callback;

import asset.model.AssetBookItem;
import asset.model.AssetCoinRecord;

import java.util.List;

/**
 * What AssetLoader reports: a page of bought books or of other records, with whether more pages
 * follow, or a failed load (true when no page of that list had loaded yet).
 */
public interface AssetCallback {
    void onAssetsLoaded(List<AssetBookItem> items, boolean hasMore);

    void onAssetLoadingChanged(boolean firstPage);

    void onOthersLoaded(List<AssetCoinRecord> items, boolean hasMore);

    void onOthersLoadingChanged(boolean firstPage);
}
