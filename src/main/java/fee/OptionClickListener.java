/*
 * Handles a tap on a slot filled by bindOptions. It closes the overlay, then opens a FeeWindow for
 * the tagged chapter count with the stored chapter context. Finally it reports the chosen slot
 * through two analytics calls.
 */
package fee;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;

class OptionClickListener implements View.OnClickListener {
    final BatchFeeWindow window;

    OptionClickListener(BatchFeeWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        // The plain tag holds the chapter count that bindOptions set. Unboxing fails if this
        // listener is attached to a view without that tag.
        int value = (Integer) view.getTag();
        window.buyTask = new FeeWindow(window.activity);
        window.buyTask.show(window.bookId, window.chapterIndex, window.chapterId, window.chapterUrl, window.bookType, value);
        int level;
        Integer tagLevel = (Integer) view.getTag(R.id.batch_fee_level);
        if (tagLevel == null) {
            return;
        }
        level = tagLevel;
        String eventNameInGa;
        String eventNameInUm;
        // Event names follow the slot number from batch_fee_level, not the count in the plain tag,
        // so slot 3 reports "50chapter" whatever count the server sent for it.
        switch (level) {
            case 1:
                eventNameInGa = "10chapter";
                eventNameInUm = "download_10_chapter";
                break;
            case 2:
                eventNameInGa = "20chapter";
                eventNameInUm = "download_20_chapter";
                break;
            case 3:
                eventNameInGa = "50chapter";
                eventNameInUm = "download_50_chapter";
                break;
            case 4:
                eventNameInGa = "100chapter";
                eventNameInUm = "download_100_chapter";
                break;
            case 5:
                eventNameInGa = "200chapter";
                eventNameInUm = "download_200_chapter";
                break;
            case 6:
                eventNameInGa = "allchapter";
                eventNameInUm = "download_all_chapter";
                break;
            // An unknown slot number still sends both events, with null names.
            default:
                eventNameInGa = null;
                eventNameInUm = null;
                break;
        }
        BEvent.gaEvent("readingprocess", "buychapter", eventNameInGa, null);
        BEvent.umEvent("click_consumption_product",
                UmengParams.buildParams("operation", eventNameInUm, "book_id", window.bookId));
    }
}
