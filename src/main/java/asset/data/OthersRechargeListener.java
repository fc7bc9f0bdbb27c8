/*
 * Handles the reply to AssetLoader.loadOthers. The success event is parsed by
 * handleOthersResponse, and both events clear othersLoading so the next load can be sent.
 */
package asset.data;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

class OthersRechargeListener implements OnHttpsEventCacheListener {
    final AssetLoader loader;

    OthersRechargeListener(AssetLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onHttpEvent(boolean compressed, int eventType, Object result) {
        switch (eventType) {
            case 0:
                // Only the flag is cleared on this event; no callback is made.
                loader.othersLoading.set(false);
                break;
            case 5:
                String response = (String) result;
                loader.handleOthersResponse(response);
                loader.othersLoading.set(false);
                break;
        }
    }
}
