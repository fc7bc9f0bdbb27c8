/*
 * Holds the fragment a presenter works for. attachView and detachView swap it, and getActivity and
 * getContext read through it, so both throw NullPointerException after detachView. isViewAttached
 * checks that the view is set, added and has an activity.
 */
package app.bookstore.list;

import android.app.Activity;
import android.content.Context;

import app.bookdetail2.BaseBackFragment;

public class BasePresenter {

    protected BaseBackFragment view;

    /**
     * Leaves view null until attachView is called.
     */
    public BasePresenter(){}

    public BasePresenter(BaseBackFragment view) {
        if (view == null) {
            throw new NullPointerException("View cannot be null!");
        }
        this.view = view;
    }

    public void attachView(BaseBackFragment view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public Activity getActivity() {
        return view.getActivity();
    }

    public Context getContext() {
        return view.getContext();
    }

    public BaseBackFragment getView() {
        return this.view;
    }

    public boolean isViewAttached() {
        if (view != null && view.isAdded() && view.getActivity() != null) {
            return true;
        }
        return false;
    }
}
