/*
 * One-shot layout listener that keeps a night mask lying exactly over one anchor view inside the
 * anchor's parent. It looks for an existing mask among the parent's children, either directly or
 * inside a FrameLayout tagged NIGHT_FL_TAG. With none found it adds a new mask: directly when the
 * parent is a FrameLayout, otherwise inside a new wrapper. With one found it only resizes and
 * moves the mask to the anchor's current bounds.
 */
package com.torbedor.iReader.theme;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;

final class NightModeViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View anchorView;

    NightModeViewLayoutListener(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        // Detached before any work, so each registration acts once; later layout changes need
        // another observeViewLayout call.
        this.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup parentGroup = (ViewGroup) this.anchorView.getParent();
        View nightView = null;
        // A direct mask ends the search at once, while the break inside a wrapper only leaves the
        // inner loop, so a later direct mask can still replace it.
        for (int index = 0; index < parentGroup.getChildCount(); index++) {
            View attachedChild = parentGroup.getChildAt(index);
            if (NightThemeManager.NIGHT_VIEW_TAG.equals(attachedChild.getTag())) {
                nightView = attachedChild;
                break;
            }
            if (NightThemeManager.NIGHT_FL_TAG.equals(attachedChild.getTag())) {
                // the mask may already sit inside a wrapping FrameLayout added earlier
                ViewGroup flParent = (ViewGroup) attachedChild;
                for (int i = 0; i < flParent.getChildCount(); i++) {
                    View flChild = flParent.getChildAt(i);
                    if (NightThemeManager.NIGHT_VIEW_TAG.equals(flChild.getTag())) {
                        nightView = flChild;
                        break;
                    }
                }
            }
        }
        if (nightView == null) {
            View maskView = NightThemeManager.createMaskView(APP.getCurrActivity());
            // The margins place the mask over the anchor: a 300 by 200 anchor at left 20, top 40
            // in a FrameLayout gets a 300 by 200 mask offset by 20 and 40.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.anchorView.getWidth(), this.anchorView.getHeight());
            params.leftMargin = this.anchorView.getLeft();
            params.topMargin = this.anchorView.getTop();
            if (parentGroup instanceof FrameLayout) {
                parentGroup.addView(maskView, params);
                return;
            }
            // Other parent types get the anchor moved into a new tagged FrameLayout with the mask
            // on top at the wrapper's origin. The wrapper takes the anchor's old index and params.
            int anchorIndex = parentGroup.indexOfChild(this.anchorView);
            ViewGroup.LayoutParams anchorParams = this.anchorView.getLayoutParams();
            // Index and params are read before removal, so the wrapper takes the anchor's old slot
            // and layout params, e.g. index 2 of a LinearLayout.
            parentGroup.removeView(this.anchorView);
            FrameLayout fl = new FrameLayout(APP.getCurrActivity());
            fl.setTag(NightThemeManager.NIGHT_FL_TAG);
            fl.addView(this.anchorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Inside the wrapper the anchor fills the frame from its origin, so the mask needs no
            // offset.
            params.leftMargin = 0;
            params.topMargin = 0;
            fl.addView(maskView, params);
            parentGroup.addView(fl, anchorIndex, anchorParams);
            return;
        }
        // An existing mask is cast to FrameLayout params, which holds for masks added by the code
        // above.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) nightView.getLayoutParams();
        params2.width = this.anchorView.getWidth();
        params2.height = this.anchorView.getHeight();
        params2.leftMargin = this.anchorView.getLeft();
        params2.topMargin = this.anchorView.getTop();
        nightView.setLayoutParams(params2);
    }
}
