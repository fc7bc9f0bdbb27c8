/*
 * A bound service that keeps one status-bar notification summarizing active downloads. An inner
 * receiver takes add and cancel broadcasts carrying a filePath, looks up the download's details
 * and hands them to NotificationHelper. NotificationHelper keeps the tasks in update order and
 * redraws or cancels the single notification. The notification is cleared when the service is
 * created and when it is destroyed, and redraws are rate-limited.
 */
package com.torbedor.iReader.fileDownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.FILE;

import app.image.StringUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceDownloadNC extends Service {

	public static final String ACTION_ADD = "com.torbedor.iReader.download.add";
	public static final String ACTION_CANCEL = "com.torbedor.iReader.download.cancel";

	private static final String NOTIFICATION_TAG = "downloadNFC";

	private ActionReceiver actionReceiver;

	private NotificationManager notificationManager;

	private NotificationHelper notificationHelper;

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationHelper = new NotificationHelper();
		registerActionReceiver();
		// Starts with no notification under this tag and id.
		cancelNotification();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Mirrors onCreate: the receiver is removed and the notification is cleared along with the
		// service.
		unregisterReceiver(actionReceiver);
		cancelNotification();
	}

	private void registerActionReceiver() {
		actionReceiver = new ActionReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_ADD);
		intentFilter.addAction(ACTION_CANCEL);
		registerReceiver(actionReceiver, intentFilter);
	}

	private void cancelNotification() {
		notificationManager.cancel(NOTIFICATION_TAG, NotificationHelper.NOTIFICATION_ID);
	}

	private class LocalBinder extends Binder {
		public ServiceDownloadNC getService() {
			return ServiceDownloadNC.this;
		}
	}

	private class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Checks this package's DownloadManager first and falls back to the store's download
			// records. A path known to neither gives null, which addOrUpdateTask ignores.
			if (action.equals(ACTION_ADD)) {
				String filePath = intent.getStringExtra("filePath");
				DownloadInfo info = DownloadManager.getInstance().getInfo(filePath);
				addOrUpdateTask(info != null ? info : bookInfo(filePath));
			} else if (action.equals(ACTION_CANCEL)) {
				String filePath = intent.getStringExtra("filePath");
				removeTask(filePath);
			}
		}
	}

	/** A book of the store's downloads (download.DownloadManager), as the notification lists it. */
	private static DownloadInfo bookInfo(String filePath) {
		app.transfer.DownloadInfo book = download.DownloadManager.getInstance().getInfo(filePath);
		if (book == null) {
			return null;
		}
		// The extra must be non-null, because NotificationHelper ignores any info without one.
		// Status is copied, and progress is truncated to int.
		DownloadInfo info = new DownloadInfo(0, filePath, book.totalSize, book.url, "", FILE.getName(filePath), "", "", "", "", 0,
				FILE.getNameNoPostfix(filePath), true, new InstallParams());
		info.fileInfo.status = book.status;
		info.fileInfo.progress = (int) book.progress;
		return info;
	}

	private void addOrUpdateTask(DownloadInfo info) {
		if (info != null)
			notificationHelper.addOrUpdateTask(info);
	}

	private void removeTask(String filePath) {
		if (!StringUtils.isEmpty(filePath))
			notificationHelper.removeTask(filePath);

	}

	private class NotificationHelper {
		private static final int NOTIFICATION_ID = 7500003;
		/**
		 * Keyed by file path. It holds only tasks whose last reported status was 1, ordered by
		 * their last update.
		 */
		private LinkedHashMap<String, DownloadInfo> tasks;
		private NotificationCompat.Builder builder;
		/**
		 * elapsedRealtime of the last posted notification, used for the 500 ms limit.
		 */
		private long lastUpdateTime;

		private NotificationHelper() {
			tasks = new LinkedHashMap<String, DownloadInfo>();
		}

		private void removeTask(String filePath) {
			// A path that is absent is harmless; the notification is redrawn either way.
			if (tasks.containsKey(filePath))
				tasks.remove(filePath);
			updateNotification();
		}

		private void addOrUpdateTask(DownloadInfo info) {
			// Removing and then re-putting moves an updated task to the end. Any status other than
			// 1, such as 4, leaves the task removed.
			if (info != null && info.extra != null) {
				int status = info.fileInfo.status;
				String filePath = info.fileInfo.filePath;
				tasks.remove(filePath);
				if (status == 1)
					tasks.put(filePath, info);
				updateNotification();
			}
		}

		private void updateNotification() {
			// Cancelling is not rate-limited, so emptying the list always clears the notification.
			if (tasks == null || tasks.isEmpty()) {
				cancelNotification();
			} else {
				long now = SystemClock.elapsedRealtime();
				// A change within 500 ms of the last posted update is not shown until a later call
				// redraws.
				if (now - lastUpdateTime < 500)
					return;

				String title = "";
				String content = IreaderApplication.getInstance().getString(R.string.download_nc_notification_content);

				boolean isFinishCurrent = false;
				// Several tasks put their count in the title. A single task shows either the
				// completion text for status 4 or its name with progress; for example, 42 gives
				// content ending in 42%.
				if (tasks.size() > 1) {
					title = String.format(IreaderApplication.getInstance().getString(R.string.download_nc_notification_title), tasks.size());
				} else if (tasks.size() == 1) {
					for (Iterator<Map.Entry<String, DownloadInfo>> iterator = tasks.entrySet().iterator(); iterator
							.hasNext();) {
						DownloadInfo info = iterator.next().getValue();
						if (info.fileInfo.status == 4) {
							isFinishCurrent = true;
							title = IreaderApplication.getInstance().getString(R.string.download_complete);// "下载完成";
						} else {
							title = info.name + " " + IreaderApplication.getInstance().getString(R.string.book_download_complete_tip);
							content = IreaderApplication.getInstance().getString(R.string.download_progress) + info.fileInfo.progress + "%";
						}
					}
				}

				lastUpdateTime = SystemClock.elapsedRealtime();

				Notification notification = null;
				// The builder, its tap intent and, on Android O and later, the low-importance
				// channel are set up once. Later redraws only change the title and text on the
				// same builder.
				if (builder == null) {
					Intent it = new Intent();
					it.setClass(ServiceDownloadNC.this.getApplicationContext(), WelcomeActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.setData(Uri.parse("local://download/notification"));

					PendingIntent contentIntent = PendingIntent
							.getActivity(ServiceDownloadNC.this.getApplicationContext(), 0, it, 0);

					builder = new NotificationCompat.Builder(IreaderApplication.getInstance(), "com.torbedor.read.DownloadNC")
							.setSmallIcon(R.drawable.ic_dlg)
							.setLargeIcon(
									BitmapFactory.decodeResource(getResources(), R.drawable.ic_dlg))
							.setContentTitle(title).setContentText(content).setContentIntent(contentIntent);
					notification = builder.build();

					// The channel id matches the one given to the builder, and the channel exists
					// before notify, so the notification can post on O and later.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						String channelName = IreaderApplication.getInstance().getString(R.string.app_name);
						NotificationChannel channel = new NotificationChannel("com.torbedor.read.DownloadNC",channelName,NotificationManager.IMPORTANCE_LOW);
						channel.setShowBadge(true);
						notificationManager.createNotificationChannel(channel);
					}
				} else {
					notification = builder.setContentTitle(title).setContentText(content).build();
				}

				// A finished single task can be swiped away and clears when tapped; otherwise
				// NO_CLEAR keeps the notification pinned.
				if (isFinishCurrent) {
					notification.flags = (notification.flags & ~Notification.FLAG_NO_CLEAR)
							| Notification.FLAG_AUTO_CANCEL;
				} else {
					notification.flags |= Notification.FLAG_NO_CLEAR;
				}
				// Tag and id stay fixed, so each call replaces the one notification.
				notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
			}
		}
	}
}
