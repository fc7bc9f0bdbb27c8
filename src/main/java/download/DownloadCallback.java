package download;

/**
 * Told, on the main thread, when a DownloadTask starts and how it ended.
 */
public interface DownloadCallback {
	void onStart();

	void onSuccess();

	void onFail();
}
