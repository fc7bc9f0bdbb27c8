/*
 * Click handler built on TrackedClickListener with a recommendation id and position. Its
 * onTrackedClick dispatches the form option to StoreNavigator under the adapter's channel id and
 * passes the label view along.
 */
package app.bookdetail;

import android.view.View;
import android.widget.TextView;

import app.bookstore.StoreNavigator;

import com.torbedor.iReader.nativeBookStore.model.FormSection;

class SortOptionItem extends HomeStoreAdapter.TrackedClickListener {
    final HomeStoreAdapter outer;
    final FormSection.FormItem value;
    final TextView label;

    SortOptionItem(HomeStoreAdapter outer, String recommId, int position, FormSection.FormItem value, TextView label) {
        super(recommId, position);
        this.outer = outer;
        this.value = value;
        this.label = label;
    }

    @Override
    public void onTrackedClick(View v) {
        StoreNavigator.dispatchItemClick(outer.mChannelId, value.getValueType(), value, label);
    }
}
