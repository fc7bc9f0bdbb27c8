package cartoondownload;

import com.torbedor.iReader.app.PATH;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.transfer.DownloadInfo;

/**
 * Queues comic chapter downloads, per book in the order added, and runs one at a time. A task
 * waits (3), downloads (1), then is done (4, and leaves the queue) or paused (2). Chapter files
 * go to PATH.getChapterFilePath. The unfinished tasks of a book are kept by DownloadRepository.
 */
public class CartoonDownloadManager {
	private static CartoonDownloadManager sInstance;
	private final Map<String, ArrayList<DownloadTask2>> books = new LinkedHashMap<String, ArrayList<DownloadTask2>>();
	private DownloadTask2 running;

	public static synchronized CartoonDownloadManager getInstance() {
		if (sInstance == null) {
			sInstance = new CartoonDownloadManager();
		}
		return sInstance;
	}

	public DownloadTask2 createTask(String bookId, int chapterId, String chapterName, String url) {
		DownloadTask2 task = new DownloadTask2(bookId, chapterId, chapterName);
		task.startDownload(url, PATH.getChapterFilePath(bookId, String.valueOf(chapterId)), 0, true);
		return task;
	}

	/** Queues the tasks and starts downloading. */
	public void addTasks(String bookId, ArrayList<DownloadTask2> tasks) {
		addTasks(bookId, tasks, 3);
	}

	/** Queues the tasks in the given state: 3 to download, 2 to keep paused. Chapters already queued are skipped. */
	public void addTasks(String bookId, ArrayList<DownloadTask2> tasks, int status) {
		synchronized (this) {
			ArrayList<DownloadTask2> list = list(bookId);
			for (DownloadTask2 task : tasks) {
				if (find(bookId, task.chapterId) == null) {
					task.setStatus(status);
					list.add(task);
				}
			}
		}
		DownloadRepository.getInstance().save(bookId);
		next();
	}

	public synchronized ArrayList<DownloadTask2> getTasks(String bookId) {
		return new ArrayList<DownloadTask2>(list(bookId));
	}

	public synchronized int getTaskCount(String bookId) {
		return list(bookId).size();
	}

	public synchronized boolean isInQueue(String bookId, int chapterId) {
		return find(bookId, chapterId) != null;
	}

	public synchronized DownloadInfo getDownloadInfo(String bookId, int chapterId) {
		DownloadTask2 task = find(bookId, chapterId);
		return task == null ? null : task.info;
	}

	public void pauseDownload(String bookId) {
		for (DownloadTask2 task : getTasks(bookId)) {
			if (task.info.status == 1 || task.info.status == 3) {
				task.pause();
			}
		}
		next();
	}

	public void resumeDownload(String bookId) {
		synchronized (this) {
			for (DownloadTask2 task : list(bookId)) {
				if (task.info.status == 2 || task.info.status == 0) {
					task.setStatus(3);
				}
			}
		}
		next();
	}

	/** Puts one chapter's task back in line, or pauses it while it downloads. */
	public void downloadChapter(String bookId, int chapterId) {
		DownloadTask2 task;
		synchronized (this) {
			task = find(bookId, chapterId);
			if (task == null) {
				return;
			}
			if (task.info.status != 1 && task.info.status != 3) {
				task.setStatus(3);
				task = null;
			}
		}
		if (task != null) {
			task.pause();
		}
		next();
	}

	/** Status 2 pauses the book's downloads, 1 or 3 resumes them. */
	public void updateStatus(String bookId, int status) {
		if (status == 2) {
			pauseDownload(bookId);
		} else if (status == 1 || status == 3) {
			resumeDownload(bookId);
		}
	}

	/** Removes the chapters' tasks, stopping the one downloading. */
	public void removeTasks(String bookId, ArrayList<Integer> chapterIds) {
		synchronized (this) {
			ArrayList<DownloadTask2> list = list(bookId);
			for (int i = list.size() - 1; i >= 0; i--) {
				DownloadTask2 task = list.get(i);
				if (chapterIds.contains(task.chapterId)) {
					list.remove(i);
					task.cancel();
					if (task == running) {
						running = null;
					}
				}
			}
		}
		DownloadRepository.getInstance().save(bookId);
		next();
	}

	/** Drops the book's finished tasks. */
	public synchronized void reload(String bookId) {
		ArrayList<DownloadTask2> list = list(bookId);
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).info.status == 4) {
				list.remove(i);
			}
		}
	}

	public synchronized void clearNewFlags(String bookId) {
		for (DownloadTask2 task : list(bookId)) {
			task.isNew = false;
		}
	}

	/** Starts the next waiting task if none is downloading. */
	public void refresh() {
		next();
	}

	public void onTaskStarted(DownloadTask2 task) {
		DownloadRepository.getInstance().save(task.bookId);
	}

	public void onTaskFinished(DownloadTask2 task) {
		DownloadRepository.getInstance().save(task.bookId);
	}

	void onTaskDone(DownloadTask2 task) {
		synchronized (this) {
			if (task.info.status == 4) {
				list(task.bookId).remove(task);
			}
			if (running == task) {
				running = null;
			}
		}
		next();
	}

	private void next() {
		DownloadTask2 start = null;
		synchronized (this) {
			if (running != null && running.info.status == 1) {
				return;
			}
			running = null;
			for (ArrayList<DownloadTask2> list : books.values()) {
				for (DownloadTask2 task : list) {
					if (task.info.status == 3) {
						start = task;
						break;
					}
				}
				if (start != null) {
					break;
				}
			}
			running = start;
			if (start != null) {
				start.setStatus(1);
			}
		}
		if (start != null) {
			start.start();
		}
	}

	private ArrayList<DownloadTask2> list(String bookId) {
		ArrayList<DownloadTask2> list = books.get(bookId);
		if (list == null) {
			list = new ArrayList<DownloadTask2>();
			books.put(bookId, list);
		}
		return list;
	}

	private DownloadTask2 find(String bookId, int chapterId) {
		for (DownloadTask2 task : list(bookId)) {
			if (task.chapterId == chapterId) {
				return task;
			}
		}
		return null;
	}
}
