/*
 * Collapses the replies expanded under a comment. From the tapped row's position and its
 * PagingState tag, it finds the owning comment row. It removes the rows between the first count
 * replies and the tapped row, then resets the paging state and refreshes the whole list.
 */
package app.bookdetail;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.model.PagingState;

class DeleteReplyClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final int position;

    DeleteReplyClickListener(CommentListAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PagingState ps = (PagingState) v.getTag();
        // Without extra pages, the search starts just above the tapped row. When state > 2 and
        // count > 0, it jumps back (state - 2) * count rows; for example, position 17 with state 4
        // and count 3 starts at 11.
        int commentPosition = position - 1;
        if (ps.state > 2 && ps.count > 0)
            commentPosition = position - (ps.state - 2) * ps.count;
        // 获得对应的评论的位置
        int startPosition = commentPosition;
        commentPosition = -1;
        for (int index = startPosition; index >= 0; index--) {
            if (owner.items.get(index).type == 0) {
                commentPosition = index;
                break;
            }
        }

        // Continuing the example, the comment sits at 10 and count is 3. Rows 14 to 16 are
        // removed, the first three replies (11 to 13) stay, and the tapped row moves up to 14.
        if (commentPosition >= 0) {
            int beginDeletePos = ps.count + commentPosition + 1;
            int endDeletePos = position;

            for (int i = beginDeletePos; i < endDeletePos; i++) {
                // Each removal shifts the next row into the same index, so the code always removes
                // at beginDeletePos.
                owner.items.remove(beginDeletePos);
            }
            ps.reset();
            owner.notifyDataSetChanged();
        }
    }
}
