/*
 * Handles a click on a second-level entry in the category list. It resolves the entry through the
 * presenter, opens the second-level page through the fragment manager with a bundle describing
 * that entry, and then logs analytics events.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookGroupItem;
import app.bookdetail.CategoryAdapter;

/**
 * 点击adapter中的二级分类item
 */
class SecondCategoryClickListener implements CategoryAdapter.ItemClickCallback {
    final CategoryHomeFragment owner;

    SecondCategoryClickListener(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Does nothing until the presenter has a current category, because the bundle needs that
        // category's value.
        if (owner.presenter != null && owner.presenter.getCategory() != null) {
            // The presenter resolves the clicked adapter position to its entry.
            BookGroupItem groupItem = owner.presenter.getChapter(position);
            Bundle bundle = new Bundle();
            bundle.putString("categoryAreaKey", owner.presenter.getCategory().getValue());
            bundle.putInt("categoryId", groupItem.getValue());
            bundle.putString("TITLE_NAME", groupItem.getName()); //二级分类名称作为标题

            // Records the page the user came from, built from this page's store key. For example,
            // a key of "abc" gives "pp:category_pt:pt_pi:abc".
            bundle.putString("PrePageInfo", "pp:category_pt:pt_pi:" + owner.storeKey);
            //跳转二级分类
            BookStoreFragmentManager.getInstance().startFragment(4, bundle);
            // Analytics failures are ignored; navigation has already been started before this
            // block runs.
            try {
                BEvent.gaEvent("NativeStoreActivity", "class1", "class2_id_" + groupItem.getValue(), null);
                BEvent.umEvent("category_operation",
                        UmengParams.buildParams("operation", "click_second_category",
                                "category_id", String.valueOf(groupItem.getValue()), "category_name", groupItem.getName()));
            } catch (Exception e) {
            }
        }
    }
}
