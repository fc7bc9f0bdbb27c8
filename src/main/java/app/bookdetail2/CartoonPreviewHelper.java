/*
 * Shows a book's cartoon previews as a full-screen pager laid over the activity window and
 * animates it back into a target rectangle on dismiss. bind supplies the owning fragment, book
 * data and comment adapter; showImages builds the pager with one CartoonPageFragment per preview;
 * dismissToRect starts the closing transition, after which PreviewAnimationListener removes the
 * view. release clears the references and turns refreshPlaceholder, showImages and dismissToRect
 * into no-ops until bind is called again.
 */
package app.bookdetail2;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bookdetail.BookDetailCommentAdapter;
import app.bookdetail.BookDetailPagerAdapter;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.home.HomeTabCallback;
import com.torbedor.iReader.nativeBookStore.model.BookDetailBean;
import com.torbedor.iReader.nativeBookStore.model.TypedValue2;
import com.torbedor.iReader.nativeBookStore.ui.view.AnimViewPager;
import com.torbedor.iReader.nativeBookStore.ui.view.PagerDot;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class CartoonPreviewHelper {

    private BookDetailFragment fragment;
    private BookDetailBean bookDetail;
    private BookDetailCommentAdapter commentAdapter;
    /**
     * Package-visible so RemovePreviewRunnable can detach it after the closing animation.
     */
    View previewView;
    private AnimViewPager viewPager;
    PagerDot pagerDot;
    /**
     * Set by release and cleared by bind; while true, the public actions return before touching
     * the nulled references.
     */
    private boolean released = false;


    public void bind(BookDetailFragment fragment, BookDetailBean bookDetail, BookDetailCommentAdapter commentAdapter) {
        released = false;
        this.fragment = fragment;
        this.bookDetail = bookDetail;
        this.commentAdapter = commentAdapter;
    }


    public void setBookDetail(BookDetailBean bookDetail) {
        this.bookDetail = bookDetail;
    }

    public void refreshPlaceholder() {
        //插入占位数据
        if (!released) {
            // Nothing changes when there is no book data or its preview list is null; an empty
            // list removes the type-1 rows and a non-empty one adds a type-1 row carrying the
            // whole BookDetailBean.
            if (bookDetail != null && bookDetail.mPreviews != null) {
                if (bookDetail.mPreviews.size() <= 0) {
                    commentAdapter.removeItemsOfType(1);
                } else {
                    TypedValue2 placeholder = new TypedValue2();
                    placeholder.type = 1;
                    placeholder.value = bookDetail;
                    commentAdapter.addItem(placeholder);
                }
            }
        }
    }


    public void showImages(View view, List<BookDetailBean.BookPreviewBean> previews, int position) {
        if (released) {
            return;

        }
        // Returns when Util.doubleClickFilter(0L) returns true, before any view is inflated.
        if (Util.doubleClickFilter(0L)) {
            return;
        }
        if (previews == null || previews.size() <= 0) {
            return;
        }

        previewView = View.inflate(getActivity(), R.layout.book_detail_cartoon, null);
        pagerDot = (PagerDot) previewView.findViewById(R.id.pager_dot_view);
        pagerDot.setCount(previews.size());
        viewPager = (AnimViewPager) previewView.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));

        // The tapped view's screen position and size form the start rectangle of the opening
        // transition, which begins from that preview's small cover.
        int loc[] = new int[2];
        view.getLocationOnScreen(loc);
        viewPager.startTransition(previews.get(position).smallCover, position, loc[0], loc[1], view.getWidth(), view.getHeight());

        // Each page fragment gets the small and normal cover URLs as smallUrl and normalUrl, in
        // the same order as previews, so page index equals preview index.
        List<Fragment> framents = new ArrayList<>();
        for (BookDetailBean.BookPreviewBean bean : previews) {
            CartoonPageFragment fragment = new CartoonPageFragment(this.fragment);
            Bundle args = new Bundle();
            args.putString("smallUrl", bean.smallCover);
            args.putString("normalUrl", bean.normalCover);
            fragment.setArguments(args);
            framents.add(fragment);
        }
        BookDetailPagerAdapter adapter = new BookDetailPagerAdapter(getActivity().getSupportFragmentManager(), (List) framents);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        ViewGroup vip = (ViewGroup) getActivity().getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getActivity() != null && getActivity() instanceof HomeTabCallback) {
            // keep the preview above the navigation bar in immersive mode
            int mNavigationBarHeight = DeviceInfor.getNavigationBarHeight(getActivity());
            if (DeviceInfor.isCanImmersive(getActivity()) && mNavigationBarHeight > 0) {
                layoutParams.bottomMargin = mNavigationBarHeight;
            }
        }
        // Adding the view to the decor view lays the preview over the whole window; it stays there
        // until dismissToRect's animation ends.
        vip.addView(previewView, layoutParams);

    }

    public boolean dismissToRect(RectF rectf) {
        if (released) {
            return false;
        }
        if (previewView == null || bookDetail == null || bookDetail.mPreviews == null) {
            return false;
        }
        // A null parent means the preview is not attached, so there is nothing to dismiss and
        // false is returned.
        ViewGroup parent = (ViewGroup) previewView.getParent();
        if (parent == null) {
            return false;
        }

        if (pagerDot != null) {
            pagerDot.setVisibility(View.GONE);
        }

        // The current page index is looked up in bookDetail.mPreviews, so the list given to
        // showImages must match it in order and length.
        viewPager.startTransitionFromRect(rectf, bookDetail.mPreviews.get(viewPager.getCurrentItem()).smallCover, viewPager.getCurrentItem(), new PreviewAnimationListener(this, parent));
        return true;
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public void release() {
        fragment = null;
        bookDetail = null;
        commentAdapter = null;
        released = true;
    }
}
