/*
 * The path list built as a tree of the current folder's parents: nodes are added one by one with
 * their level, and the tree is shown from a chosen level down.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.content.Context;
import android.view.View;

import java.util.List;

public class PathTreePopup extends PathListPopup {

    public static class PathNode extends PathItem {
    }

    public interface PathSelectListener {
        void onPathSelected(PathNode node);
    }

    /** nodes may be null; initialized tells whether the local book scan has run. */
    public PathTreePopup(View contentView, List<PathNode> nodes, Context context, boolean initialized) {
        super(contentView, context);
        if (nodes != null) {
            items.addAll(nodes);
        }
    }

    /** Adds the node at the end, or first when append is false. */
    public void addNode(PathNode node, boolean append) {
        if (append) {
            items.add(node);
        } else {
            items.add(0, node);
        }
    }

    public void setPathSelectListener(final PathSelectListener listener) {
        setPathSelectCallback(new OnPathSelectedListener() {
            @Override
            public void onPathSelected(PathItem item) {
                listener.onPathSelected((PathNode) item);
            }
        });
    }

    public void refresh() {
        buildTree();
    }

    public void setShowIndex(int level) {
        setSelectedLevel(level);
    }
}
