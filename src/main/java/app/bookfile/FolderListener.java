package app.bookfile;

/**
 * Told when the label of a file or book list (its folder or index bar) is tapped.
 */
public interface FolderListener {
    void onLabelClick();
}
