/*
 * Takes the text entered in the note editor and saves it as the highlight's remark: first in the
 * reader's in-memory data, then on the object itself, then in the database, and last it posts
 * message 300. The second argument is ignored.
 */
package app.reader.chapter;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Share.IShareEdit;
import com.torbedor.iReader.app.APP;

class HighLightEditListener implements IShareEdit {
    final ChapterListPanel owner;
    final BookHighLight highLight;

    HighLightEditListener(ChapterListPanel owner, BookHighLight highLight) {
        this.owner = owner;
        this.highLight = highLight;
    }

    @Override
    public void onEdit(String text, String shareText) {
        owner.bookReadData.editHighLight(highLight, text);
        highLight.remark = text;
        DBAdapter.getInstance().updateHighLight(highLight);
        APP.sendEmptyMessage(300);
    }
}
