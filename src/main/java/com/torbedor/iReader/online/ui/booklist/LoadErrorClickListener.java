/*
 * Applies a loaded page to one of the activity's two lists, chosen by type 1 or 2. It advances the
 * paging start, shows or hides the empty view, and sets the footer to loading or END. Finally it
 * gives the adapter the current book lists.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.jhq.fenai.R;

class LoadErrorClickListener implements Runnable
{
    final ActivityMyBookList activity;
    final int type;

    LoadErrorClickListener(ActivityMyBookList activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run()
    {
        if (type == 1)
        {
            // Example with a page size of 20 and a start of 1 against a total of 45. The start
            // moves to 21 and then 41, both within 45, so loading stays on. The next page makes it
            // 61, which is past 45, so the footer reads END.
            activity.firstStart += activity.firstPageSize;
            if (activity.firstTotal <= 0)
            {
                activity.firstEmptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.firstEmptyView.setVisibility(View.GONE);
            }
            if (activity.firstStart <= activity.firstTotal)
            {// 当前页小于数据总数时
                activity.firstLoading = true;
                activity.firstFooterText.setText(activity.getResources().getString(R.string.dealing_tip));
                activity.firstFooterProgress.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.firstLoading = false;
                activity.firstFooterText.setText("END");
                activity.firstFooterProgress.setVisibility(View.GONE);
                activity.firstFooterView.setOnClickListener(null);
                // A total of one page or less, such as 15 with a size of 20, also removes the
                // footer from the list. The footer's click listener is cleared in either case.
                if (activity.firstTotal <= activity.firstPageSize)
                {
                    activity.firstListView.removeFooterView(activity.firstFooterView);
                }
            }
            if (activity.firstAdapter != null)
            {
                activity.firstAdapter.setData(activity.firstBookLists);
            }
        }
        else if (type == 2)
        {
            // The second list follows the same rules, using its own fields.
            activity.secondStart += activity.secondPageSize;
            if (activity.secondTotal <= 0)
            {
                activity.secondEmptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.secondEmptyView.setVisibility(View.GONE);
            }
            if (activity.secondStart <= activity.secondTotal)
            {// 当前页小于数据总数时
                activity.secondLoading = true;
                activity.secondFooterText.setText(activity.getResources().getString(R.string.dealing_tip));
                activity.secondFooterProgress.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.secondLoading = false;
                activity.secondFooterText.setText("END");
                activity.secondFooterProgress.setVisibility(View.GONE);
                activity.secondFooterView.setOnClickListener(null);
                if (activity.secondTotal <= activity.secondPageSize)
                {
                    activity.secondListView.removeFooterView(activity.secondFooterView);
                }
            }
            if (activity.secondAdapter != null)
            {
                activity.secondAdapter.setData(activity.secondBookLists);
                // Start minus page size equals 1 only right after the page that began at 1 has
                // been applied, so a full refresh scrolls the list back to its top.
                if ((activity.secondStart - activity.secondPageSize) == 1)
                {// 全局刷新数据时增加屏幕移动
                    activity.secondListView.setSelection(0);
                }
            }
        }
    }
}
