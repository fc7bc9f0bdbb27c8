/*
 * Shows one book list in a RecyclerView, with the list id taken from the ARG_ID argument. A
 * BookListPresenter fetches the books and reports back through showBooks and hideBooks. These post
 * BookListUpdateTask or BookListRefreshTask to the handler, which then appends to or clears the
 * adapter. BookListActionListener drives paging by calling loadBooks again on load-more or retry.
 */
package app.community.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import java.util.ArrayList;
import java.util.List;

import app.bookclub.BookListPresenter;
import app.bookdetail2.BaseBackFragment;
import app.postview.BookInfoView;
import app.community.model.BookItem2;
import app.courtyard.PersonalBookListAdapter;

public class BookListFragment extends BaseBackFragment implements BookInfoView{
    private RecyclerView recyclerView;
    private ZYTitleBar titleBar;
    PersonalBookListAdapter adapter;
    public final static String ARG_ID = "id";
    BookListPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // An inflated view is kept in rootView and reused when the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.courtyard_book_personal_list_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recycleview));
        titleBar = (ZYTitleBar) rootView.findViewById(R.id.public_top);
        titleBar.getLeftIconView().setOnClickListener(new BackClickListener(this));
        titleBar.addStatusBarPadding();
        Bundle bundle = getArguments();
        // Without arguments no presenter or adapter is created, so no load starts.
        if (bundle != null) {
            String id = bundle.getString(ARG_ID);
            presenter = new BookListPresenter(this, id);
            // The load starts before the adapter exists; results reach the adapter only through
            // tasks posted to the handler.
            presenter.loadBooks();
            recyclerView.setLayoutManager(new ExceptionLinearLayoutManager(getActivity()));
            adapter = new PersonalBookListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            // An empty list is set first so that later pages can be appended to it.
            adapter.setData(new ArrayList());
            adapter.setLoadMoreListener(new BookListActionListener(this));
        }
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void showBooks(List<BookItem2> books) {
        handler.post(new BookListUpdateTask(this, books));
    }

    @Override
    public void hideBooks() {
        handler.post(new BookListRefreshTask(this));
    }

    @Override
    public String getPageId() {
        return null;
    }
}
