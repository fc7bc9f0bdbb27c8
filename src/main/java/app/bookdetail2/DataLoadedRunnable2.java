/*
 * Main-thread step that applies a loaded store section to CategoryHomeFragment. It hides any error
 * view, shows the spacer, binds the top-level tabs, and then binds the second-level list of the
 * presenter's selected tab.
 */
package app.bookdetail2;

import android.view.View;

import java.util.List;

import com.torbedor.iReader.nativeBookStore.model.ItemGroup2;
import com.torbedor.iReader.nativeBookStore.model.StoreSection;

class DataLoadedRunnable2 implements Runnable {
    final CategoryHomeFragment owner;
    final StoreSection result;
    final boolean refresh;

    DataLoadedRunnable2(CategoryHomeFragment instance, StoreSection category, boolean refresh) {
        owner = instance;
        result = category;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // Nothing happens if the activity is gone or the load returned no section.
        if (!owner.isActivityGone() && result != null) {
            if (owner.errorView != null) {
                owner.errorView.setVisibility(View.GONE);
            }
            // The spacer is shown first; bindCategoryTabs hides it again when there is only one
            // tab.
            owner.topSpaceView.setVisibility(View.VISIBLE);
            List<ItemGroup2> groupItems = result.getItems();
            if (groupItems != null && groupItems.size() != 0) {
                //初始化分类标签
             owner.bindCategoryTabs(groupItems);
                //初始化分类信息内容
                int currIndex = owner.presenter.getSelectedIndex();
                // Guards against a selection left over from older data. For example, a selected
                // index of 3 with only 2 tabs goes to onNoData instead of reading past the end.
                if (currIndex < groupItems.size()) {
                    //获取当前点击item的二级内容
                    owner.bindDetailList(refresh, groupItems.get(currIndex).getItems());
                } else {
                    owner.onNoData();
                }
            } else {
                // A null or empty tab list leaves the existing tabs and list untouched.
                owner.checkEmptyAdapter();
            }
        }
    }
};
