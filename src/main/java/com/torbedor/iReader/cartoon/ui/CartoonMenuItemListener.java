/*
 * Handles taps on the cartoon reader menu by the item id, 1 to 4. Ids 1 and 4 post a delayed task
 * on the activity's handler, 300 ms and 200 ms, while 2 and 3 call the activity at once. Ids 1, 2
 * and 4 also log a "book_reading_operation" event with the operation name and the book id; ids 2
 * and 3 log a click event. Any other id does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.WindowMenuListener;

class CartoonMenuItemListener implements WindowMenuListener {

    /**
     * Package-visible; this listener is handed to the delayed tasks it creates.
     */
    final ActivityCartoon activity;

    CartoonMenuItemListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuShow(MenuItem item, View parentView) {
        // 菜单显示时不需要处理
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem, View parentView) {
        // A null item is ignored before its id is read.
        if (menuItem == null) {
            return;
        }

        switch (menuItem.mId) {
            case 1:
                // 显示目录
                activity.mHandler.postDelayed(
                        new CartoonWindowHolder(this), 300);
                
                // An empty or null cartoonId is logged as the literal text "null".
                BEvent.umEvent("book_reading_operation",
                        UmengParams.buildParams(
                                "operation",
                                "cartoon_chapter",
                                "book_id",
                                TextUtils.isEmpty(activity.cartoonId) ? "null"
                                        : activity.cartoonId));
                break;

            case 2:
                // 显示设置
                activity.showSettings();
                BEvent.event("lumi_click");
                BEvent.umEvent("book_reading_operation",
                        UmengParams.buildParams(
                                "operation",
                                "cartoon_setting",
                                "book_id",
                                TextUtils.isEmpty(activity.cartoonId) ? "null"
                                        : activity.cartoonId));
                break;

            case 3:
                // 显示翻页样式
                activity.showPageStyle();
                BEvent.event("pageTurn_click");
                break;

            case 4:
                // 打开更多设置
                activity.mHandler.postDelayed(
                        new OpenSettingsTask(this), 200);
                
                BEvent.umEvent("book_reading_operation",
                        UmengParams.buildParams(
                                "operation",
                                "cartoon_more_setting",
                                "book_id",
                                TextUtils.isEmpty(activity.cartoonId) ? "null"
                                        : activity.cartoonId));
                break;
        }
    }
}
