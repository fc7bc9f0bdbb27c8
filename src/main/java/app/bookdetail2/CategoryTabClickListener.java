/*
 * Handles taps on the top category tabs. It reads the tab index from the view tag, switches the
 * presenter's selection, scrolls the tab row to that item, and then logs analytics events for the
 * chosen category.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.model.ItemGroup2;

/**
 * 上方分类tabbar的点击事件
 */
class CategoryTabClickListener implements View.OnClickListener {
    final CategoryHomeFragment owner;

    CategoryTabClickListener(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void onClick(View v) {
//        获取tab下标
        int index = (Integer) v.getTag();
        // Tapping the tab that is already selected does nothing, so no repeat selection or event
        // occurs.
        if (index == owner.presenter.getSelectedIndex()) {
            return;
        }
        owner.presenter.selectIndex(index);
        owner.categoryLayout.moveToItem(index);
        // Any failure while logging, such as a missing category list or an index out of range, is
        // ignored. The selection and scroll made above still stand.
        try {
            ItemGroup2 category = owner.presenter.getCategory().getItems().get(index);
            BEvent.gaEvent("NativeStoreActivity", "class1", "class1_top_" + category.getValue(), null);
            BEvent.umEvent("category_operation",
                    UmengParams.buildParams("operation", "click_first_category",
                            "category_id", String.valueOf(category.getValue()), "category_name", category.getName()));
        } catch (Exception e) {
        }
    }
}
