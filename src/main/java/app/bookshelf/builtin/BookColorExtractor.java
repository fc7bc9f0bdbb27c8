/*
 * A single shared instance queues book covers and runs a background worker that picks a dominant
 * color for each cover with Palette and saves it by book id. The ready flag and workerRunning
 * together decide whether a worker starts. addBookCover clears ready and starts a worker only if
 * none is running. The worker stops when ready is set again, either by clearPending or by the
 * worker itself once it finds the queue empty.
 */
package app.bookshelf.builtin;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.LOG;

import logging.ErrorLogger;
import app.bookmodel.BookRecord;
import com.torbedor.net.TaskExecutor;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookColorExtractor {

    private static BookColorExtractor self = new BookColorExtractor();

    /**
     * True when no extraction pass is active or one has been asked to stop; the worker returns as
     * soon as it sees it true.
     */
    private AtomicBoolean ready;
    private ConcurrentLinkedQueue<ImageItem> pendingCovers;
    private ColorWorker colorWorker;
    // True from the start of a worker until it returns; guarded by this instance's lock.
    private boolean workerRunning;

    public static BookColorExtractor getInstance() {
        return self;
    }

    private BookColorExtractor() {
        ready = new AtomicBoolean(true);
        pendingCovers = new ConcurrentLinkedQueue<ImageItem>();
        colorWorker = new ColorWorker();
    }

    /**
     * Setting ready makes a running worker return at its next check, and the covers still queued
     * are dropped.
     */
    public synchronized void clearPending() {
        ready.set(true);
        pendingCovers.clear();
    }

    public synchronized void addBookCover(Bitmap bitmap, BookRecord info) {
        LOG.I("PaletteBook", "addBookCover");
        if (info == null) return;

        pendingCovers.offer(new ImageItem(bitmap, info));
        if (ready.get()) {
            ready.set(false);
            // If clearPending set ready while a worker was still running, no second worker is
            // started; the running one sees ready false again and carries on with the new cover.
            if (!workerRunning) {
                workerRunning = true;
                TaskExecutor.execute(colorWorker);
            }
        }
    }



    private class ColorWorker implements Runnable {
        @Override
        public void run() {
            LOG.I("PaletteBook", "Thread start");
            while (true) {
                synchronized (BookColorExtractor.this) {
                    if (ready.get()) {
                        workerRunning = false;
                        return;
                    }
                }
                try {
                    // The empty check and the setting of ready share the lock with addBookCover. A
                    // cover offered after this check therefore finds ready true and no worker
                    // running, and starts a fresh worker.
                    synchronized (BookColorExtractor.this) {
                        if (pendingCovers.isEmpty()) {
                            ready.set(true);
                            workerRunning = false;
                            return;
                        }
                    }
                    LOG.I("PaletteBook", "mBookColorLinkedQueue");
                    // Polled outside the lock; the concurrent queue allows this.
                    ImageItem item = pendingCovers.poll();
                    if (item.getBitmap() == null || item.getBitmap().isRecycled())
                    	continue;
                    Palette pettle = Palette.from(item.getBitmap()).generate();
                    //获取到充满活力的模式，即抽取此coverBitmap中与充满活力相近的颜色
                    Palette.Swatch swatch = pettle.getVibrantSwatch();
                    // The six swatches are compared by population. Vibrant must exceed 0, and each
                    // later swatch must strictly exceed the best so far, so on a tie the earlier
                    // swatch wins. With no usable swatch the color stays 0, and 0 is saved.
                    int color = 0, population = 0;
                    //统计个数大于0，则获取颜色
                    if (swatch != null && swatch.getPopulation() > 0) {
                        population = swatch.getPopulation();// 颜色的数量
                        // Masking drops the alpha byte, e.g. 0xFF336699 becomes 0x336699.
                        color = swatch.getRgb() & 0xFFFFFF;
                    }
                    // 选择图象样式中较深的颜色
                    swatch = pettle.getDarkVibrantSwatch();
                    if (swatch != null && swatch.getPopulation() > population) {
                        population = swatch.getPopulation();
                        color = swatch.getRgb() & 0xFFFFFF;
                    }
                    // 选择图象样式中较发亮的颜色
                    swatch = pettle.getLightVibrantSwatch();
                    if (swatch != null && swatch.getPopulation() > population) {
                        population = swatch.getPopulation();
                        color = swatch.getRgb() & 0xFFFFFF;
                    }
                    // 选择图片中静寂的颜色
                    swatch = pettle.getMutedSwatch();
                    if (swatch != null && swatch.getPopulation() > population) {
                        population = swatch.getPopulation();
                        color = swatch.getRgb() & 0xFFFFFF;
                    }
                    // 选择图片中较暗的静寂的颜色
                    swatch = pettle.getDarkMutedSwatch();
                    if (swatch != null && swatch.getPopulation() > population) {
                        population = swatch.getPopulation();
                        color = swatch.getRgb() & 0xFFFFFF;
                    }
                    // 选择图片中较亮的静寂的颜色
                    swatch = pettle.getLightMutedSwatch();
                    if (swatch != null && swatch.getPopulation() > population) {
                        population = swatch.getPopulation();
                        color = swatch.getRgb() & 0xFFFFFF;
                    }
                    if (color < 0 || color > 0xFFFFFF)
                    	continue;
                    DBAdapter.getInstance().updateBookColor(item.getInfo().bookId, color);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
