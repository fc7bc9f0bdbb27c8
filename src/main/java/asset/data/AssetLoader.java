/*
 * Pages through two account lists, the asset list and the others-recharge list, by sending GET
 * requests with a page number and parsing the JSON replies. Each list has its own page counter and
 * AtomicBoolean in-flight flag. A load call sends only when it flips that flag from false to true,
 * and the matching listener clears it once the reply is handled. Parsed items go to the
 * AssetCallback, and the page counter advances only after a delivered success; detach drops the
 * callback so later replies make no calls.
 */
package asset.data;

import com.torbedor.iReader.tools.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import asset.callback.AssetCallback;
import asset.model.AssetBookItem;
import asset.model.AssetCoinRecord;

public class AssetLoader {

    private final int pageSize = 10;
    /**
     * Next asset page to request. It starts at 1 and AssetListListener reads it to flag first-page
     * failures.
     */
    int assetPage = 1;
    private int othersPage = 1;
    /**
     * Package-visible so the listeners can reset them after each reply.
     */
    AtomicBoolean assetLoading = new AtomicBoolean(false);
    AtomicBoolean othersLoading = new AtomicBoolean(false);
    AssetCallback callback;

    public AssetLoader(AssetCallback listener) {
        this.callback = listener;
    }

    public void loadAssets() {
        // A second call while a request is in flight does nothing, so repeated scrolling cannot
        // send duplicate requests for the same page.
        if (this.assetLoading.compareAndSet(false, true)) {
            String url = "https://api.books.example/account/asset/list?current_page=" + assetPage + "&page_size=" + pageSize;
            RequestUtil.onGetData(true, false, url, new AssetListListener(this));
        }
    }

    public void loadOthers() {
        // This request carries the next page number, so each call asks for the following page.
        if (this.othersLoading.compareAndSet(false, true)) {
            RequestUtil.onGetData(true, false, "https://api.books.example/account/others_recharge/list?current_page=" + othersPage,
                    new OthersRechargeListener(this));
        }
    }

    final void handleAssetResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-zero code, or any exception such as a missing body or page object,
            // skips to the failure report below.
            if (json.optInt("code") == 0) {
                JSONObject resp = json.optJSONObject("body");
                JSONObject pager = resp.optJSONObject("page");
                int totalPage = pager.optInt("page_count");
                int currentPage = pager.optInt("current_page");
                JSONArray data = resp.optJSONArray("data");
                List<AssetBookItem> items = new ArrayList<AssetBookItem>();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        items.add(AssetBookItem.fromJson(data.getJSONObject(i)));
                    }
                }
                if (this.callback != null) {
                    // hasMore is true when the server's current page is below its page count:
                    // current_page 2 of 3 gives true, 3 of 3 gives false.
                    this.callback.onAssetsLoaded(items, currentPage < totalPage);
                    // Because this is inside the null check, a detached loader keeps its page
                    // number.
                    this.assetPage++;
                }
                return;
            }
        } catch (Exception e) {
            // fall through to error
        }
        // Passes true when no asset page has been delivered yet and false for later pages.
        if (this.callback != null) {
            this.callback.onAssetLoadingChanged(this.assetPage == 1);
        }
    }

    final void handleOthersResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") == 0) {
                JSONObject resp = json.optJSONObject("body");
                JSONObject pager = resp.optJSONObject("page");
                int totalPage = pager.optInt("page_count");
                int currentPage = pager.optInt("current_page");
                JSONArray data = resp.optJSONArray("data");
                List<AssetCoinRecord> items = new ArrayList<AssetCoinRecord>();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        items.add(AssetCoinRecord.fromJson(data.getJSONObject(i)));
                    }
                }
                if (this.callback != null) {
                    this.callback.onOthersLoaded(items, currentPage < totalPage);
                    // othersPage advances on success; it is sent as the next requested page and
                    // drives the first-page test on failure.
                    this.othersPage++;
                }
                return;
            }
        } catch (Exception e) {
            // fall through to error
        }
        if (this.callback != null) {
            this.callback.onOthersLoadingChanged(this.othersPage == 1);
        }
    }

    public void detach() {
        this.callback = null;
    }
}
