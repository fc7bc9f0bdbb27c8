/*
 * Applies a page of items posted by WelfareActivityFragment.showPagedItems. It does nothing if the
 * view has been destroyed since posting. Otherwise it hides the loading view, sets the list
 * background and replaces the adapter's items.
 */
package welfare;

import com.jhq.fenai.R;

import java.util.List;

class ListUpdateRunnable implements Runnable {
    final WelfareActivityFragment fragment;
    final List list;

    ListUpdateRunnable(WelfareActivityFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        if (!fragment.isActivityGone()) {
            fragment.hideError();
            fragment.recyclerView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.md_text_color));
            fragment.adapter.setData(list);
        }
    }
}
