/*
 * Scrolls the folder while the dragged item is held near an edge and re-posts dragMoveRunnable
 * after each step. The dragging flag is true while scrolling continues and false once neither edge
 * applies.
 */
package com.torbedor.iReader.bookshelf.ui;

/**
 * 拖动快靠到边缘后自动滚屏的线程
 */
class FolderAutoScrollTask implements Runnable
{
    final ViewGridFolder folder;

    FolderAutoScrollTask(ViewGridFolder folder)
    {
        this.folder = folder;
    }

    @Override
    public void run()
    {
        // Scrolls down when downY is past targetPosition and the grid is not fully at the bottom:
        // either the last item is not visible, or the last visible child's top plus EDGE_OFFSET
        // still exceeds the grid height.
        if (folder.dragView != null
                && folder.dragView.isShown()
                && folder.downY > folder.targetPosition
                && (folder.getLastVisiblePosition() != (folder
                    .getCount() - 1)
                    || folder.getChildAt(
                            folder.getLastVisiblePosition()
                                    - folder.getFirstVisiblePosition()).getTop()
                            + BookImageFolderView.EDGE_OFFSET > folder
                            .getHeight()))
        {
            folder.dragging = true;
            int delta = AbsViewGridBookShelf.COLUMN_SPACING;

            // Each step scrolls one column spacing over 10 ms, and the drag-move runnable is
            // posted 10 ms later so the next check follows the step.
            folder.smoothScrollBy(delta, 10);
            folder.postDelayed(folder.dragMoveRunnable, 10);
        } else if (folder.dragView != null
                && folder.dragView.isShown()
                && folder.downY < folder.dragOffset
                && (folder.getFirstVisiblePosition() != 0
                    || folder.getChildAt(0).getTop()<0))
        {
            folder.dragging = true;
            int delta = -AbsViewGridBookShelf.COLUMN_SPACING;
            // Near the top, the step is shortened to the first child's offset. With a spacing of
            // 30 and a child top of -12, delta becomes -12, so the scroll stops flush with the
            // top.
            if(folder.getFirstVisiblePosition() == 0
                    && folder.getChildAt(0).getTop()<0
                    && folder.getChildAt(0).getTop()>delta)
            {
                delta = folder.getChildAt(0).getTop();
            }
            folder.smoothScrollBy(delta, 10);
            folder.postDelayed(folder.dragMoveRunnable, 10);
        } else
        {
            folder.dragging = false;
        }
    }
}
