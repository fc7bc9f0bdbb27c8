/*
 * Maps a selection code from ChapScrollListener to the owner: 1 starts the chapter download, 2
 * opens the export menu, and any other value is ignored.
 */
package app.reader.chapter;

class ChapScrollCallback implements ChapScrollListener {
    final ChapterListPanel owner;

    ChapScrollCallback(ChapterListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int which) {
        switch (which) {
            case 1:
                owner.downloadChapters();
                return;
            case 2:
                owner.showExportMenu();
                return;
            default:
                return;
        }
    }
}
