/*
 * Builds the tab titles from each ActiveSimpleBean's name and fits them into the fragment's tab
 * layout. It then gives the same list to the fragment's adapter and finally calls onTipClosed.
 * Every list element must be an ActiveSimpleBean, because of the cast in the loop.
 */
package welfare;

import java.util.ArrayList;
import java.util.List;

import com.torbedor.iReader.active.bean.ActiveSimpleBean;
import com.torbedor.iReader.tools.TabLayoutHelper;

class TitleListRunnable implements Runnable {
    final WelfareHomeFragment fragment;
    final List list;

    TitleListRunnable(WelfareHomeFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        List<String> titles = new ArrayList<String>();
        for(ActiveSimpleBean bean : (List<ActiveSimpleBean>) list)
            titles.add(bean.name);
        TabLayoutHelper.setTabTitlesFit(fragment.tabLayout, titles, true);
        fragment.adapter.setTabs(list);
        fragment.onTipClosed();
    }
}
