/*
 * Resolves cartoon pages to bitmaps on one background worker thread that takes tasks from a
 * priority queue. For each task it tries the shared memory cache first, then a local chapter file
 * read through a cartcore handle, and otherwise a download whose completion is awaited on the
 * static sLoaderLock before the data is decoded. Results are posted with APP.sendMessageWithObj
 * only when CartoonUtils.shouldNotify accepts the task's fee type. createTask goes through
 * dispatchTask, which drops requests whose key is already pending in mPendingMap; the worker
 * removes that key when it finishes the task. awaitNetwork, setNetworkState and stop share
 * sLoaderLock to block and wake the worker.
 */
package com.torbedor.iReader.cartoon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;

import imagecache.BitmapCache;
import logging.ErrorLogger;
import pagetask.DownloadEvent;
import pagetask.PageTask;
import app.image.BitmapUtil;
import app.image.StringUtils;
import com.google.webp.libwebpJNI;
import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.core.drm.DrmFileUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.util.LinkedHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class CartoonPageLoader {
	/**
	 * Network permission for non-Wi-Fi connections: IDLE means no choice has been recorded yet,
	 * ENABLED and DISABLED are set by setNetworkState, and resetState or clearPausedState return
	 * to IDLE.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_ENABLED = 1;
	private static final int STATE_DISABLED = 2;

	private final PriorityBlockingQueue<PageTask> mTaskQueue;
	/**
	 * The worker checks this before each take, after the wake-up task, after the network check and
	 * after the download wait.
	 */
	private boolean mStopped;
	private final PageWorkThread mWorker;
	/**
	 * Static, so every loader instance shares it. It is the monitor the worker waits on, and its
	 * done and success fields carry the download result and the network decision that
	 * isNetworkAvailable reports.
	 */
	private final static PageTask.LoadResult sLoaderLock = new PageTask.LoadResult();
	/**
	 * Reused for every online decode and reset after each decodeOnlinePage call, so it only holds
	 * the current page's charge result.
	 */
	private final static ChargeCancelClickListener.Result sOnlineResult = new ChargeCancelClickListener.Result();

	// 等待中的任务集合,判断重复时需要
	private final LinkedHashMap<String, PageTask> mPendingMap;

	private int mState = STATE_IDLE;
	private BitmapCache mBitmapCache;

	private BannerHandlerCallback mDispatcher;

	/**
	 * The returned task may never be queued: dispatchTask answers straight from the cache, or
	 * merges the task into an already pending one with the same key.
	 */
	public PageTask createTask(CartoonHeader.CartoonPageInfo pageInfo, String uniProp, int position) {
		PageTask task = new PageTask(pageInfo.chapter.bookId, uniProp, pageInfo.chapter.chapterId, pageInfo.pageIndex, pageInfo.size, position, pageInfo.url);
		task.pageInfo = pageInfo;
		dispatchTask(task);
		return task;
	}

	/**
	 * The bitmap cache is the Volley image loader's memory cache, so pages cached here are visible
	 * to that loader too. Both threads start at once, and the worker runs until stop().
	 */
	public CartoonPageLoader() {
		mBitmapCache = VolleyLoader.getInstance().getImageLoader().getMemoryCache();
		mDispatcher = new BannerHandlerCallback();
		mDispatcher.start();
		mTaskQueue = new PriorityBlockingQueue<PageTask>();
		mPendingMap = new LinkedHashMap<String, PageTask>();
		mWorker = new PageWorkThread();
		mWorker.start();
	}

	private class PageWorkThread extends Thread {

		/**
		 * Reset to 0 for each task and incremented on each entry to loadCartoonPage or
		 * loadOnlinePage. The first entry takes it 0→1, a token retry takes it 1→2, and a third
		 * entry sees 2 > 1 and sends 910016 instead of recursing again.
		 */
		private int mLoadCount;

		private PageWorkThread() {
			super("---Cartoon PageWork Thread");
		}
		@Override
		public void run() {
			PageTask task = null;
			while (true) {
				try {
					if (mStopped) {
						return;
					}
					// Take a task from the queue.
					task = mTaskQueue.take();

					// stop() queues a task with an empty book id and chapter 0 only to wake
					// take(); it is never loaded.
					if (task != null && StringUtils.isBlank(task.bookId) && task.chapterId == 0) {
						// 停止时加入的空任务,不加载
						if (mStopped) {
							return;
						}
						continue;
					}
					// Clear the shared flags and the retry counter so the previous task's outcome
					// cannot affect this one.
					sLoaderLock.reset();
					mLoadCount = 0;
					String prop = task.getKey();
					Bitmap bmp = mBitmapCache.get(prop);
					if (BitmapUtil.isInvalid(bmp)) {
						bmp = mBitmapCache.get(prop);
					}

					if (!BitmapUtil.isInvalid(bmp)) {
						LOG.I("LOG", "onPageFinish Cache:"+prop);
						sendPageSuccess(task,bmp);
						continue; // 缓存有图片 开始下一个循环
					}
					// A whole chapter file on disk takes precedence over per-page downloads.
					if (FILE.isExist(PATH.getChapterFilePath(task.bookId, String.valueOf(task.chapterId)))) {
						loadCartoonPage(task);
						continue; // 本地缓存处理完毕,开始下一个循环
					}

					if (task != null) {
						if (!FILE.isExist(task.getFilePath())) {
							// May block until setNetworkState or stop notifies; isNetworkAvailable
							// then reads the success flag it left behind.
							awaitNetwork();// 若无网络,挂起
							if (!isNetworkAvailable()) {
								if (CartoonUtils.shouldNotify(task.feeType)) {
									APP.sendMessageWithObj(910016, new DownloadEvent(task.bookId, task.chapterId, task.pageIndex));
								}
								continue;// 无网,开始下一个循环
							}
							if (mStopped) {
								return;
							}
							// awaitNetwork may have set success to true, so the flags are cleared
							// again before the lock is handed to the download as its result
							// holder.
							sLoaderLock.reset();
							task.setLoadResult(sLoaderLock);
							task.startDownload();
						} else {
							sLoaderLock.succeed();// 已下载的文件直接使用
						}
						// Testing done while holding the monitor avoids waiting when the result
						// already came in before this block.
						synchronized (sLoaderLock) {
							if (!sLoaderLock.done) {
								sLoaderLock.wait();
							}
						}
						if (mStopped) {
							return;
						}
						// On success the dispatcher receives a request holding the cache, and the
						// downloaded bytes from task.getData() are decoded.
						if (sLoaderLock.success) {
							mDispatcher.post(new BannerHandlerCallback.Request(mBitmapCache));
							loadOnlinePage(task, task.getData());
						} else {
							sendPageError(task);
						}
					}
				} catch (InterruptedException ex) {
					// An interrupt ends the thread only after stop(); otherwise the loop goes on
					// to the next take.
					if (mStopped) {
						return;
					}
				} finally {
					// 每次循环结束都清理pending
					if (task != null) {
						// continue and return both pass through finally, so the key is freed on
						// every path and a later createTask for the same page can queue again.
						removePending(task.getKey());
					}
				}
			}
		}

		
		private void sendPageSuccess(PageTask task,Bitmap bitmap) {
			if (CartoonUtils.shouldNotify(task.feeType)) {
				DownloadEvent download = new DownloadEvent(task.bookId, task.chapterId, task.pageIndex);
				download.bitmap = bitmap;
				APP.sendMessageWithObj(910015, download);
			}
		}  
			
		private void sendPageEvent(PageTask task, DownloadEvent download){	 
			if (CartoonUtils.shouldNotify(task.feeType)) {
				APP.sendMessageWithObj(910015, download);
			}
		}

		/**
		 * The handle is cached under a key built with false, while online pages use true. Its
		 * token is set only when the handle is first created.
		 */
		private void loadCartoonPage(PageTask task) {
			String cid = DeviceInfoUploader.CoreCache.buildKey(task.bookId, task.chapterId, false);
			cartcore file_new = DeviceInfoUploader.CoreCache.get(cid);
			if (file_new == null) {
				file_new = new cartcore(PATH.getChapterFilePath(task.bookId, String.valueOf(task.chapterId)));
				DeviceInfoUploader.CoreCache.put(cid, file_new);
				String token = DrmFileUtil.getToken(Integer.parseInt(task.bookId), task.chapterId);
				file_new.setToken(token);
			}

			final DownloadEvent download = new DownloadEvent(task.bookId, task.chapterId, task.pageIndex);

			if (mLoadCount > 1) {
				if (CartoonUtils.shouldNotify(task.feeType)) {
					APP.sendMessageWithObj(910016, download);
				}
			} else {
				mLoadCount++;

				// The token is checked only until it is marked valid. openBook code 0 maps to
				// status 1 and 408 to status 5; 405 and 407 renew the token and 406 requests a
				// charge, and both of those fill result through ChargeCancelClickListener.
				if (!file_new.isTokenStatus()) {
					final ChargeCancelClickListener.Result result = new ChargeCancelClickListener.Result();
					int rc = file_new.openBook();
					switch (rc) {
					case 0:
						result.status = 1;
						break;
					case 405:
					case 407:
						new ChargeCancelClickListener(task.bookId, task.chapterId, result).renewToken();
						break;
					case 406:
						new ChargeCancelClickListener(task.bookId, task.chapterId, result).requestCharge();
						break;
					case 408:
						result.status = 5;
						break;
					}
					download.chargeInfo = result.chargeInfo;
					download.chargeData = result.chargeData;
					// Statuses 2 and 3 reload the token and retry, which mLoadCount limits; 4 and
					// 5 send 910016.
					switch (result.status) {
					case 1:
						file_new.setTokenStatus(true);
						break;
					case 2:
					case 3:
						file_new.setToken(DrmFileUtil.getToken(Integer.parseInt(task.bookId), task.chapterId));
						loadCartoonPage(task);
						return;
					case 4:
						if (CartoonUtils.shouldNotify(task.feeType)) {
							APP.sendMessageWithObj(910016, download);
						}
						break;
					case 5:
						if (CartoonUtils.shouldNotify(task.feeType)) {
							APP.sendMessageWithObj(910016, download);
						}
						break;
					}
				}
				// Without a valid token nothing is decoded, and the failure message may already
				// have been sent above.
				if(!file_new.isTokenStatus()) return;
				// With no dataSize the buffer is 500 × 1024 = 512000 bytes.
				int maxDataSize = task.dataSize != 0 ? task.dataSize : 500 * 1024;
				byte[] imageBuf = new byte[maxDataSize];
				Bitmap bitmap = null;
				// Locking the cartcore class serializes native reads across all handles.
				synchronized (cartcore.class) {
					// Split chapters read by source image index and crop this page's band; others read by
					// pageIndex.
					if (task.pageInfo.chapter.isSplit()) {
						int imageLength = file_new.getImageData(task.pageInfo.sourceIndex, maxDataSize, imageBuf);
						bitmap = decodeCroppedBitmap(task, imageBuf, 0, imageLength, task.imageName);
					} else {
						int imageLength = file_new.getImageData(task.pageIndex, maxDataSize, imageBuf);
						bitmap = decodeBitmap(imageBuf, 0, imageLength, task.imageName);
					}
				}
				// cacheBitmap skips invalid bitmaps, but the event below is still sent with
				// whatever decode returned, null included.
				cacheBitmap(task.getKey(), bitmap);
				if (CartoonUtils.shouldNotify(task.feeType)) {
					download.bitmap = bitmap;
					sendPageEvent(task, download);
				}
			}
		}

		private void sendPageError(PageTask task) {
			if (CartoonUtils.shouldNotify(task.feeType)) {
				DownloadEvent download = new DownloadEvent(task.bookId, task.chapterId, task.pageIndex);
				APP.sendMessageWithObj(910016, download);
			}
		}

		/**
		 * Decodes downloaded page bytes after cartcore's decodeOnlinePage accepts them. Unlike the
		 * local path, the token is reapplied on every call, and the return codes map to statuses
		 * the same way as openBook.
		 */
		private void loadOnlinePage(PageTask task, byte[] imageData) {
			LOG.I("LOG", "onPageFinish:"+task.pageIndex+" FeeType:"+task.feeType);
			DownloadEvent download = new DownloadEvent(task.bookId, task.chapterId, task.pageIndex);

			if (mLoadCount > 1) {
				if (CartoonUtils.shouldNotify(task.feeType)) {
					APP.sendMessageWithObj(910016, download);
				}
			} else {
				mLoadCount++;
				String cid = DeviceInfoUploader.CoreCache.buildKey(task.bookId, task.chapterId, true);
				cartcore file_new = DeviceInfoUploader.CoreCache.get(cid);
				if (file_new == null) {
					file_new = new cartcore(PATH.getChapterFilePath(String.valueOf(task.bookId), String.valueOf(task.chapterId)));
					DeviceInfoUploader.CoreCache.put(cid, file_new);
				}
				String token = DrmFileUtil.getToken(Integer.parseInt(task.bookId), task.chapterId);
				file_new.setToken(token);
				try {
					task.getKey();
					int rc = file_new.decodeOnlinePage(Integer.parseInt(task.bookId), task.chapterId, imageData);
					sOnlineResult.reset();
					switch (rc) {
					case 0:
						sOnlineResult.status = 1;
						break;
					case 405:
					case 407:
						new ChargeCancelClickListener(task.bookId, task.chapterId, sOnlineResult).renewToken();
						break;
					case 406:
						new ChargeCancelClickListener(task.bookId, task.chapterId, sOnlineResult).requestCharge();
						break;
					case 408:
						sOnlineResult.status = 5;
						break;
					}

					download.chargeInfo = sOnlineResult.chargeInfo;
					download.chargeData = sOnlineResult.chargeData;
					// Status 1 decodes the full byte array, cropped for split chapters; statuses 2
					// and 3 set the token again and recurse until mLoadCount stops them.
					switch (sOnlineResult.status) {
					case 1:
						file_new.setTokenStatus(true);
						Bitmap bitmap = null;
						if (task.pageInfo.chapter.isSplit()) {
							bitmap = decodeCroppedBitmap(task, imageData, 0, imageData.length, task.imageName);
						} else {
							bitmap = decodeBitmap(imageData, 0, imageData.length, task.imageName);
						}
						cacheBitmap(task.getKey(), bitmap);
						download.bitmap = bitmap;
						sendPageEvent(task, download);
						break;
					case 2:
					case 3:
						file_new.setToken(token);
						loadOnlinePage(task, imageData);
						break;
					case 4:
						// 下载失败
						if (CartoonUtils.shouldNotify(task.feeType)) {
							APP.sendMessageWithObj(910016, download);
						}
						break;
					case 5:
						// 下载失败
						if (CartoonUtils.shouldNotify(task.feeType)) {
							APP.sendMessageWithObj(910016, download);
						}
						break;
					}
				} catch (Exception e) {
					// 下载失败
					if (CartoonUtils.shouldNotify(task.feeType)) {
						APP.sendMessageWithObj(910016, download);
					}
					ErrorLogger.log(e);
				}
			}
		}
	}

	/**
	 * Has three outcomes: a valid cached bitmap is sent at once and nothing is queued; a key
	 * already pending only updates that task; any other task is recorded and queued. A null task
	 * does nothing.
	 */
	private void dispatchTask(PageTask task) {
		String key = null ;
		if(task == null){
			key = "";
		}else{
			key = task.getKey();
		}
		if (task != null) {
			Bitmap bmp = mBitmapCache.get(key);
			if (BitmapUtil.isInvalid(bmp)) {
			 bmp = mBitmapCache.get(key);
			}
			if (!BitmapUtil.isInvalid(bmp)) {
				if (CartoonUtils.shouldNotify(task.feeType)) {
					DownloadEvent download = new DownloadEvent(task.bookId, task.chapterId, task.pageIndex);
					download.bitmap = bmp;
					APP.sendMessageWithObj(910015, download);
				}
			} else if (mPendingMap.containsKey(key)) {
				PageTask pendingTask = mPendingMap.get(key);
				if (pendingTask != null) {
					// For example, if the pending task's fee type is not notified and the new
					// one's is, the pending task takes the new fee type so its result will be
					// sent.
					if (pendingTask.feeType != task.feeType && CartoonUtils.shouldNotify(task.feeType)) {
						pendingTask.setFeeType(task.feeType);
						pendingTask.refresh();
					}
				}
			} else {
				// Recording before queuing matters because the worker removes the key in its
				// finally block; queuing first could let the worker finish before the key is
				// added, leaving a key that blocks all later requests.
				addPending(task);
				mTaskQueue.add(task);
			}
		}
	}

	private void addPending(PageTask task) {
		String key = null;
		if(task == null){
			key = "";
		}else{
			key = task.getKey();
		}
		synchronized (mPendingMap) {
			if (!mPendingMap.containsKey(key)) {
				mPendingMap.put(key, task);
			}
		}
	}

	private void removePending(String key) {
		synchronized (mPendingMap) {
			mPendingMap.remove(key);
		}
	}

	/**
	 * Only waiting tasks are dropped; the task the worker holds runs to completion.
	 */
	public void clearQueue() {
		synchronized (mPendingMap) {
			mPendingMap.clear();
			mTaskQueue.clear();
		}
	}

	/**
	 * Setting the flag first makes the worker exit at its next check. The empty task wakes a
	 * blocked take(), and notifyAll with cleared flags ends waits in the worker and in
	 * awaitNetwork with success false. Any exception is ignored.
	 */
	public void stop() {
		mStopped = true;
		try {
			dispatchTask(new PageTask("", "", 0, 0, 0, 0, ""));
			synchronized (sLoaderLock) {
				sLoaderLock.reset();
				sLoaderLock.notifyAll();
			}
			synchronized (sOnlineResult) {
				sOnlineResult.reset();
				sOnlineResult.notifyAll();
			}
			synchronized (mPendingMap) {
				mPendingMap.clear();
			}
			if (mDispatcher != null) {
				mDispatcher.quit();
			}
		} catch (Exception e) {
		}
	}

	private void cacheBitmap(String key, Bitmap bmp) {
		synchronized (mBitmapCache) {
			if (!BitmapUtil.isInvalid(bmp) && !StringUtils.isEmpty(key))
				mBitmapCache.put(key, bmp);
		}
	}

	/**
	 * Runs on the worker thread and leaves its decision in sLoaderLock.success. Wi-Fi means true,
	 * no network means false, and other networks follow mState. When IDLE and
	 * CartoonHelper.shouldAskForNetwork is true, it sends 910025 to the current handler after 1000
	 * ms and waits for setNetworkState or stop; with no handler the result is false.
	 */
	public final void awaitNetwork() {
		synchronized (sLoaderLock) {
			switch (Device.getDeviceCode()) {
			case DeviceInfor.NET_WIFI:
				sLoaderLock.succeed();
				break;
			case DeviceInfor.NET_UNAVAILABLE:
				sLoaderLock.reset();
				break;
			default:
				if (mState == STATE_ENABLED) {
					sLoaderLock.succeed();
				} else if (mState == STATE_DISABLED) {
					sLoaderLock.reset();
				} else if (mState == STATE_IDLE) {
					if (CartoonHelper.shouldAskForNetwork()) {
						sLoaderLock.success = false;
						try {
							Handler handler = APP.getCurrHandler();
							if (handler != null) {
								handler.sendEmptyMessageDelayed(910025, 1000);
								sLoaderLock.wait();
							} else {
								sLoaderLock.reset();
							}
						} catch (InterruptedException e) {
							ErrorLogger.log(e);
						}
					} else {
						sLoaderLock.succeed();
					}
				}
				break;
			}
		}
	}

	/**
	 * The choice stays in effect until resetState, or clearPausedState for a refusal; notify wakes
	 * the single worker waiting in awaitNetwork.
	 */
	public final void setNetworkState(boolean isEnabled) {
		synchronized (sLoaderLock) {
			sLoaderLock.success = isEnabled;
			if (isEnabled) {
				mState = STATE_ENABLED;
			} else {
				mState = STATE_DISABLED;
			}

			sLoaderLock.notify();
		}
	}

	public final void resetState() {
		mState = STATE_IDLE;
	}

	/**
	 * Only a refusal is undone; an ENABLED choice stays.
	 */
	public final void clearPausedState() {
		if (mState == STATE_DISABLED) {
			mState = STATE_IDLE;
		}
	}

	public static final boolean isNetworkAvailable() {
		return sLoaderLock.success;
	}

	/**
	 * Crops the band from offsetTop to offsetBottom, pageInfo.width wide, out of the source image.
	 * For example, offsetTop 1200, offsetBottom 2400 and width 800 give Rect(0, 1200, 800, 2400),
	 * an 800×1200 bitmap. Failures are logged and return null.
	 */
	private final Bitmap decodeCroppedBitmap(PageTask task, byte[] imageBuf, int offset, int imageLength, String uniProp) {
		Bitmap bitmap = null;
		BitmapRegionDecoder regionDecoder = null;
		try {
			// Platform WebP decoding starts at API 14, so older devices crop natively through
			// libwebp into a page-sized RGB565 bitmap.
			if (isWebP(imageBuf) && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				int[] width = new int[1];
				int[] heigth = new int[1];
				bitmap = Bitmap.createBitmap(task.pageInfo.width, task.pageInfo.height, Bitmap.Config.RGB_565);
				libwebpJNI.webPDecodeRGB565ToBitmapCrop(imageBuf, imageLength, width, heigth, bitmap, 0, task.pageInfo.offsetTop, task.pageInfo.width, task.pageInfo.height);
			} else {
				regionDecoder = BitmapRegionDecoder.newInstance(imageBuf, 0, imageLength, false);
				bitmap = regionDecoder.decodeRegion(new Rect(0, task.pageInfo.offsetTop, task.pageInfo.width, task.pageInfo.offsetBottom), null);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (regionDecoder != null && !regionDecoder.isRecycled()) {
				regionDecoder.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * A zero length returns null. WebP is decoded straight to RGB565, falling back to an RGBA int
	 * array; other formats go through BitmapFactory with CartoonUtils options. Out of memory
	 * returns null and posts LowMemoryExitTask to the UI thread.
	 */
	private final Bitmap decodeBitmap(byte[] imageBuf, int offset, int imageLength, String uniProp) {
		Bitmap bitmap = null;
		try {
			if (imageLength != 0) {
				if (isWebP(imageBuf)) {
					int width[] = { 0 };
					int height[] = { 0 };
					libwebpJNI.webPGetInfo(imageBuf, imageLength, width, height);
					bitmap = Bitmap.createBitmap(width[0], height[0], Bitmap.Config.RGB_565);
					boolean decodeSuccess = libwebpJNI.webPDecodeRGB565ToBitmap(imageBuf, imageLength, width, height, bitmap);
					// 支持rgb565解码失败，判断解码情况，rgba解码
					if (!decodeSuccess) {
						// rgb565转码失败
						if (!BitmapUtil.isInvalid(bitmap)) {
							bitmap.recycle();
						}
						bitmap = null;

						int decode_out[] = libwebpJNI.webPDecodeRGBA(imageBuf, imageLength, width, height);
						if (decode_out != null && decode_out.length > 0) {
							// rgba转码成功
							bitmap = Bitmap.createBitmap(decode_out, width[0], height[0], Bitmap.Config.RGB_565);
						}
					}
				} else {
					bitmap = BitmapFactory.decodeByteArray(imageBuf, offset, imageLength, CartoonUtils.getDecodeOptions());
				}
			}
		} catch (OutOfMemoryError error) {
			Activity activity = APP.getCurrActivity();
			if (activity != null) {
				activity.runOnUiThread(new LowMemoryExitTask(this, activity));
			}
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return bitmap;
	}

	/**
	 * Matches the RIFF container header: bytes 0–3 must read RIFF and bytes 8–11 WEBP, while bytes
	 * 4–7, the size field, are not checked.
	 */
	private final boolean isWebP(byte[] rawImageData) {
		return rawImageData != null && rawImageData.length > 12 &&
		// "RIFF"
				(rawImageData[0] == 'R' && rawImageData[1] == 'I' && rawImageData[2] == 'F' && rawImageData[3] == 'F') &&
				// "WEBP"
				(rawImageData[8] == 'W' && rawImageData[9] == 'E' && rawImageData[10] == 'B' && rawImageData[11] == 'P');
	}
}
