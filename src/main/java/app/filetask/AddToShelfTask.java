package app.filetask;

import android.os.Handler;
import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import app.bookfile.LocalBookImporter;
import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

/**
 * The Class AddToShelfTask.
 */
public class AddToShelfTask extends FileListTask {

    /** The notify when done. */
    private boolean notifyWhenDone = false;

    /**
     * Instantiates a new adds the to shelf task.
     *
     * @param items the items
     * @param handler the handler
     */
    public AddToShelfTask(ArrayList<LocalBookFile> items, Handler handler) {
        super(handler);
        this.items = items;
    }


    /**
     * Instantiates a new adds the to shelf task.
     *
     * @param items the items
     * @param handler the handler
     * @param notifyWhenDone the notify when done
     */
    public AddToShelfTask(ArrayList<LocalBookFile> items, Handler handler, boolean notifyWhenDone) {
        super(handler);
        this.items = items;
        this.notifyWhenDone = notifyWhenDone;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
	public void run() {

        long time = System.currentTimeMillis();

        LOG.I("LOG", "---------Thread Local File Add 2 Shelf---------------");


        // Progress message 809 with the adding tip is sent before any file is touched.
        Message threadMsg = handler.obtainMessage();
        threadMsg.arg1 = 5;
        threadMsg.obj = APP.getString(R.string.tip_add_book);
        threadMsg.what = 809;
        handler.sendMessage(threadMsg);
        
        LocalBookImporter Importer = new LocalBookImporter();

        if (items != null && items.size() > 0) {
            int count = items.size();

            for (int i = 0; i < count; i++) {

                // Cancelling stops before the next item; items already imported stay on the shelf.
                if (cancelled)
                    break;

                LocalBookFile lb = items.get(i);

                // Only new items are imported, without recheck and as non-precached files.
                if (lb != null && lb.isNew) {

                    if (Importer.analyBookStream(lb, false, false)) {
                        // Marked as no longer new so a later run skips it. processedCount counts
                        // only successful imports.
                        lb.isNew = false;
                        lb.checked = true;
                        processedCount++;
                    }
                }
            }
        }

        LOG.I("LOG", "---------Thread Local File Add 2 Shelf-  end --"
                + (System.currentTimeMillis() - time));

        // 通知更新图书列表
        Message msg = handler.obtainMessage();
        // Message 805 carries the number imported and is sent even after a cancel or for an empty
        // list.
        msg.what = 805;
        msg.arg1 = processedCount;

        handler.sendMessage(msg);

        if (notifyWhenDone) {
            // The app-wide 3002 message is sent only when requested at construction, with obj 0.
            Message notifyMsg = new Message();
            notifyMsg.what = 3002;
            notifyMsg.obj = 0;
            APP.sendMessage(notifyMsg);
           
        }
    }

}
