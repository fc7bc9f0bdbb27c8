package app.filetask;

import android.os.Handler;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 由Thread执行的一个Task。
 */
public abstract class FileListTask implements Runnable {
    
    /** The cancelled. */
    protected volatile boolean cancelled = false;
    
    /** The handler. */
    protected Handler handler;
    
    /** The items. */
    protected ArrayList<LocalBookFile> items = null;
    
    /** The processed count. */
    public int processedCount = 0;
    
    /** The comparator. */
    protected Comparator comparator;
    
    /** The sort type. */
    protected int sortType;
    
    /** The thread. */
    protected Thread thread;

    /**
     * Instantiates a new file list task.
     *
     * @param h the h
     */
    public FileListTask(Handler h) {
        cancelled = false;
        handler = h;
        // The thread is created once per task, so startTask can be called only once. A second
        // Thread.start throws IllegalThreadStateException.
        thread = new Thread(this);
        processedCount = 0;
    }


    /**
     * Cancel the thread running
     */
    public void cancel() {
        // Only sets the flag. Run loops and filters poll it, so work stops at their next check.
        cancelled = true;
    }

    /**
     * Start task.
     *
     * @param sortType the sort type
     */
    public void startTask(int sortType) {
        cancelled = false;
        this.sortType = sortType;
        this.setSortType(this.sortType);
        if (thread != null) {
            thread.start();
        }
    }
    
    /**
     * Sets the sort type.
     *
     * @param sortType the new sort type
     */
    public void setSortType(int sortType) {
    	this.sortType = sortType;
    	
        // Other values leave the previous comparator, which is null if none was ever set;
        // FileListLoader then skips sorting.
        switch (this.sortType) {
	        case 1:
	            comparator = new LocalBookFile.FileNameComparator();
	            break;
	        case 2:
	            comparator = new LocalBookFile.FileTimeComparator();
	            break;
	        case 3:
	            comparator = new LocalBookFile.FileSizeComparator();
	            break;
        }
	}
}
