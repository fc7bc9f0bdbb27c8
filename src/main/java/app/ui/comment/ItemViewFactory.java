/*
 * Builds a fresh item view for a Context; CommentItemViewFactory implements it.
 */
package app.ui.comment;

import android.content.Context;
import android.view.View;

public interface ItemViewFactory {
    View createView(Context ctx);
}
