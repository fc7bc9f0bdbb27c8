/*
 * Deletes book files on the task thread and removes their shelf records, reporting progress
 * through the handler. Only entries that are openable and new are touched, and each deleted entry
 * is taken out of the list, so afterwards it holds the skipped or failed ones. Message 809 opens
 * the run; 806 always closes it, even for an empty list or a cancelled run.
 */
package app.filetask;

import android.os.Handler;
import android.os.Message;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;

import app.bookfile.FileCopier;
import app.bookmodel.LocalBookFile;

import java.util.ArrayList;

/**
 * The Class DeleteBooksTask.
 */
public class DeleteBooksTask extends FileListTask {
    
    /** The books. */
    private ArrayList<LocalBookFile> books;

    /** The file deleter. */
    private FileCopier fileDeleter;

    /**
     * Instantiates a new delete books task.
     *
     * @param book the book
     * @param handler the handler
     */
    public DeleteBooksTask(LocalBookFile book, Handler handler) {
        super(handler);

        books = new ArrayList<LocalBookFile>();
        // A single book is wrapped in a fresh list so run can remove from it.
        books.add(book);
        fileDeleter = new FileCopier();
    }

    /**
     * Instantiates a new delete books task.
     *
     * @param books the books
     * @param handler the handler
     */
    public DeleteBooksTask(ArrayList<LocalBookFile> books, Handler handler) {
        super(handler);

        // The caller's list is kept by reference and shrinks as deletions succeed.
        this.books = books;
        fileDeleter = new FileCopier();
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        if (books != null && books.size() > 0) {

            Message threadMsg = handler.obtainMessage();
            threadMsg.arg1 = 5;
            threadMsg.obj = IreaderApplication.getInstance().getResources().getString(R.string.tip_hint_book_del);
            threadMsg.what = 809;
            handler.sendMessage(threadMsg);

            DBAdapter adapter = DBAdapter.getInstance();
            
            // i advances only on a skip or a failure; after a removal the next entry shifts into
            // slot i, so deleting A from [A,B,C] leaves B at index 0.
            for (int i = 0; i < books.size(); ) {
            	if (cancelled)
            	{
            		break;
            	}
            	
                LocalBookFile book = books.get(i);

                if (book.isOpenable() && book.isNew) {
                    // Drops any queued 810 so only one progress notice is pending after each
                    // deletion.
                    handler.removeMessages(810);

                    boolean isSucc = fileDeleter.deleteFile(book.file);

                    if (isSucc) {
                        adapter.deleteBook(book.getPath());
                        // 去队列里重去除
                        books.remove(i);

                        processedCount++;
                        handler.sendEmptyMessage(810);
                    } else {
                        i++;
                    }
                }
                else
                {
                	i++;
                }
            }
        }
        handler.sendEmptyMessage(806);
    }

}
