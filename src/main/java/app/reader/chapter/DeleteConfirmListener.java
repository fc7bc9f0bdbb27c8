/*
 * Runs when the delete-all confirmation dialog closes and, if the user agreed, removes every
 * bookmark or every highlight of the target's book. The target only supplies its type and bookId,
 * so all records of that book go, not just the one tapped. Each branch calls the owner's export
 * first and deletes after.
 */
package app.reader.chapter;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

class DeleteConfirmListener implements ListenerDialogEvent {
    final ChapterListPanel owner;
    final Object target;

    DeleteConfirmListener(ChapterListPanel owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onEvent(int action, Object answer, Object data, int which) {
        // answer carries the dialog's yes/no answer, and a false answer does nothing. A null or
        // non-Boolean value would throw on the cast or the unboxing.
        if (((Boolean) answer).booleanValue()) {
            if (target instanceof BookMark) {
                BookMark bookMark = (BookMark) target;
                owner.exportBookMarks();
                DBAdapter.getInstance().deleteBookMarkByBookId(bookMark.bookId);
                HashMap<String, String> params = new HashMap<>();
                params.put("set", "3");
                BEvent.event("uc0102", params);
                APP.sendEmptyMessage(309);
            } else if (target instanceof BookHighLight) {
                BookHighLight highLight = (BookHighLight) target;
                owner.exportHighLights();
                DBAdapter.getInstance().deleteHighLightByBookId(highLight.bookId);
                owner.bookReadData.refreshHighLights();
            }
            APP.sendEmptyMessage(300);
        }
    }
}
