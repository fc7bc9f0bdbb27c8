/*
 * Receives the reply to an AssetLoader asset-list request. One event type reports a failure to the
 * loader's callback and the other hands the text to handleAssetResponse; both then clear
 * assetLoading so loadAssets can send again.
 */
package asset.data;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class AssetListListener implements OnHttpsEventCacheListener {
    final AssetLoader loader;

    AssetListListener(AssetLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onHttpEvent(boolean compressed, int eventType, Object result) {
        switch (eventType) {
            case 0:
                if (this.loader.callback != null) {
                    // True only while no asset page has been delivered, so the view can tell a
                    // first-page failure from a later one.
                    this.loader.callback.onAssetLoadingChanged(loader.assetPage == 1);
                }
                loader.assetLoading.set(false);
                break;
            case 5:
                String response = (String) result;
                loader.handleAssetResponse(response);
                loader.assetLoading.set(false);
                break;
        }
    }
}
