/*
 * Callbacks for a fee view: show fee info and results, toggle the loading state, and enable
 * purchase and download actions.
 */
package app.ui.callback;

import com.torbedor.iReader.nativeBookStore.model.ItemGroup2;
import com.torbedor.iReader.nativeBookStore.model.StoreSection;

public interface BookFeeView {
    void showFeeInfo(ItemGroup2 feeData);

    void setFeeLoading(boolean show);

    void showFeeResult(boolean hasMore, StoreSection section);

    void setPurchaseEnabled(boolean purchaseEnabled);

    void setDownloadEnabled(boolean enable);
}
