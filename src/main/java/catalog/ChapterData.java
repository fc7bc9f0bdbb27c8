package catalog;

import com.torbedor.iReader.JNI.parser.ChapterItem;

/**
 * A node of a chapter tree shown as a flat list: its page path, whether it has child chapters
 * (a group) and whether those are shown.
 */
public class ChapterData extends ChapterItem {
    private final String path;
    private boolean hasChildren;
    private boolean expanded;

    public ChapterData(int id, String name, int level, String path) {
        super(id, name, level);
        this.path = path;
    }

    /** The page of the chapter, relative to the book. */
    public String getPath() {
        return path;
    }

    /** Identifies the chapter in a list: its page, else its index. */
    public String getKey() {
        return path != null ? path : String.valueOf(getId());
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isGroup() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
