/*
 * Label book list page that plugs a LabelBookListPresenter, built with this fragment as its view
 * and null as its second argument, and a SubjectAdapter bound to the activity into
 * BaseStoreFragment; it reports no page id.
 */
package app.bookdetail2;

import app.bookdetail.LoadMoreAdapter2;
import app.bookdetail.SubjectAdapter;
import app.bookstore.list.LabelBookListPresenter;
import app.net.request.PageRequest;

public class BookListFragment2 extends BaseStoreFragment {
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_LABEL = "LABEL";


    @Override
    public PageRequest createPresenter() {
        return createLabelPresenter();
    }

    public LabelBookListPresenter createLabelPresenter() {
        LabelBookListPresenter presenter = new LabelBookListPresenter(this, null);
        return presenter;
    }

    @Override
    public LoadMoreAdapter2 createAdapter() {
        return new SubjectAdapter(getActivity());
    }


    @Override
    public String getPageId() {
        return null;
    }
}
