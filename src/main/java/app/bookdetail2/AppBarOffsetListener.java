/*
 * Keeps the expand arrow and the collapse state in step with the app bar's scroll offset. It
 * rotates the arrow and tells the bar whether it may expand again.
 */
package app.bookdetail2;

import android.support.design.widget.OnlyScrollUpAppBarLayout;

import com.torbedor.iReader.tools.LOG;

class AppBarOffsetListener implements OnlyScrollUpAppBarLayout.OnOffsetChangedListener {
    final CategoryDetailFragment f;

    AppBarOffsetListener(CategoryDetailFragment f) {
        this.f = f;
    }

    @Override
    public void onOffsetChanged(OnlyScrollUpAppBarLayout appBarLayout, int verticalOffset) {
        LOG.I("onOffsetChanged", "verticalOffset=" + verticalOffset);
        int totalScrollRange = f.appBarLayout.getTotalScrollRange();
        // Fraction of the bar still open: 1 at offset 0 and 0 when fully collapsed. For example,
        // range 200 and offset -50 give 0.75.
        float arrowRotation = (totalScrollRange - Math.abs(verticalOffset)) * 1.0f / totalScrollRange;
        f.expandArrowDrawable.setRotation(f.expanded ? (2.0f - arrowRotation) * 180.0f : arrowRotation * 180.0f);
        if(verticalOffset==0){
            f.expanded = true;
        }else if(Math.abs(verticalOffset)==totalScrollRange){
            f.expanded = false;
            f.appBarLayout.setCanExpand(false);
            return;
        }
        f.appBarLayout.setCanExpand(true);
    }
}
