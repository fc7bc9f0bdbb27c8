/*
 * Holds one purchasable item read from the JSON keys name, id and price. fromJson returns null for
 * a null object and keeps price as a string rather than a number.
 */
package asset.model;

import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;

import org.json.JSONObject;

public class AssetProductItem extends LoadMoreBean {

    public String itemName;

    public String itemId;

    public String price;

    public static AssetProductItem fromJson(JSONObject jsonObject) {
        AssetProductItem result = null;
        if (null != jsonObject) {
            result = new AssetProductItem();
            result.itemName = jsonObject.optString("name");
            result.itemId = jsonObject.optString("id");
            result.price = jsonObject.optString("price");
        }

        return result;
    }
}
