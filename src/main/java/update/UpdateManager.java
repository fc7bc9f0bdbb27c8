/*
 * Keeps the latest server update info in SPHelper preferences and drives the update flow: request,
 * parse, refresh state, then prompt, download or install. Entry points first record whether the
 * flow is automatic (setAutoCheck). refreshUpdateState, shouldShowTip, prepareDownload and
 * startDownload later read that flag, so it must be set before them. resetOnPlatformChange runs
 * ahead of most reads so that saved info from another platform marker is wiped first. The full
 * package and its ".diff" patch live at paths derived from the saved file name. A download task
 * with status 1 is treated everywhere as an active download.
 */
package update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.InstallParams;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.PatchUtil;
import com.torbedor.iReader.tools.SDCARD;

import dalvik.system.DexClassLoader;

import web.bridge.JsActionHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;
import app.image.AppPackageUtil;
import app.image.StringUtils;
import app.image.TimeFormatter;
import http.HttpApiClient;

/**
 * 应用升级 更新
 */
public class UpdateManager {

	/**
	 * Preference keys for the saved server response and the download flags; every accessor below
	 * reads and writes through SPHelper with these names.
	 */
	public static final String KEY_DOWNLOAD_URL = "SoftUpdateDownloadURL";
	private static final String KEY_DOWNLOAD_FILE_NAME = "SoftUpdateDownloadFileNAME";
	private static final String KEY_DIFF_DOWNLOAD_URL = "SoftUpdateDiffDownloadURL";
	private static final String KEY_WIFI_START_DOWNLOAD = "SoftUpdateWifiStartDownload";
	private static final String KEY_DOWNLOAD_DES = "SoftUpdateDownloadDes";
	private static final String KEY_DOWNLOAD_VERSION = "SoftUpdateDownloadVersion";
	private static final String KEY_DOWNLOAD_FORCE = "SoftUpdateDownloadForce";
	/**
	 * P2 stores the platform id and P3 a fixed marker string; both are compared in
	 * resetOnPlatformChange.
	 */
	private static final String KEY_DOWNLOAD_P2 = "SoftUpdateDownloadP2";
	private static final String KEY_DOWNLOAD_P3 = "SoftUpdateDownloadP3";
	private static final String KEY_TIPS_TIME = "SoftUpdateTipstime";
	/**
	 * True when the current flow started from autoCheckUpdate or an automatic parse, which
	 * silences the "up to date" dialog and the downloading toasts.
	 */
	private static final String KEY_UPDATE_BY_AUTO = "SoftUpdateByAuto";
	/**
	 * At most one request is tracked: sendUpdateRequest replaces it and cancelUpdateRequest clears
	 * it.
	 */
	private static HttpApiClient updateRequest;

	/**
	 * 显示软件更新对话框
	 */
	public static final void showUpdateDialog(Activity activity) {
		String downloadFilePath = getDownloadFilePath();
		String downloadDes = SPHelper.getInstance().getString(KEY_DOWNLOAD_DES, "");
		// The tip day is saved before showing, so shouldShowTip suppresses further automatic
		// prompts today unless the update is forced.
		saveTipsTime();
		UpdateDialog.showDialog(activity, downloadFilePath, downloadDes, SPHelper.getInstance().getString(KEY_DOWNLOAD_VERSION, ""));
	}

	/**
	 * 检查是否有最新版本 如果有最新版本则下载并提示升级
	 */
	public static final void checkUpdate() {
		// Stale info from another platform marker is cleared before the download lookup and
		// hasNewVersion read it.
		resetOnPlatformChange();
		DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(getDownloadFilePath());
		if (downloadInfo != null && downloadInfo.fileInfo.status == 1) {
			APP.showToast(R.string.soft_update_downloading_status);
		} else {
			// Marking the check as manual makes refreshUpdateState show the up-to-date dialog or
			// the downloading toast.
			setAutoCheck(false);
			// Already-saved newer info skips the network and goes straight to prompting.
			if (hasNewVersion()) {
				refreshUpdateState();
			} else {
				// A device code of -1 is handled as no network.
				if (Device.getDeviceCode() == -1) {
					showNetError();
				} else {
					// The progress dialog's cancel aborts the request; UpdateHttpCallback hides
					// the dialog when a result arrives.
					APP.showCancelableDialog(APP.getString(R.string.request_software_update), new UpdateCancelListener(), null);
					sendUpdateRequest();
				}
			}
		}
	}

	/**
	 * base.apk直接生成full.apk并安装,若生成的full.apk无效则删除full.apk,并重新下载全量包
	 *  base.apk + diff.apk = full.apk
	 */
	public static final void installDownloaded(final Context context) {
		final String downloadFilePath = getDownloadFilePath();
		String diffFilePath = getDiffFilePath();
		// The patch combines the installed package at getPackageCodePath with the diff file and
		// writes the result to the full download path.
		PatchUtil.patch(context.getPackageCodePath(), downloadFilePath, diffFilePath);

		//生成结果无论如何,diff.apk 都已无用,所以直接删除
		FILE.deleteFileSafe(new File(diffFilePath));

		//base + diff = full
		PackageInfo info = IreaderApplication.getInstance().getPackageManager().getPackageArchiveInfo(downloadFilePath, PackageManager.GET_META_DATA);
		// Archive info parses only if the generated file is a readable package.
		if (info != null && info.applicationInfo != null) {
			DownloadInfo diffInfo = DownloadManager.getInstance().getInfo(diffFilePath);
			// A diff task that was auto-downloaded goes back through refreshUpdateState to prompt
			// instead of installing directly.
			boolean isDiffAuto = diffInfo != null && diffInfo.autoStatus;
			if (isDiffAuto) {
				refreshUpdateState();
			} else if (getDownloadStatus(context) == -1) {
				APP.showToast(R.string.update_apk_error);
			} else {
				AppPackageUtil.installApk(context, downloadFilePath);
			}
		} else {
			//删除无效的full.apk,移除diff.apk和full.apk的下载任务,然后直接下载全量包
			FILE.deleteFileSafe(new File(downloadFilePath));
			// Both task records are dropped so that startDownload(false) creates a new
			// full-package task.
			DownloadManager.getInstance().removeTask(diffFilePath, true);
			DownloadManager.getInstance().removeTask(downloadFilePath, true);
			startDownload(false);
		}
	}

	/**
	 * 只安装下载下来的全安包
	 *
	 */
	public static final void installApk(Context context) {
		String filePath = getDownloadFilePath();

		DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(filePath);
		// Automatic downloads route to the prompt; only user-started downloads install
		// immediately.
		boolean isAuto = downloadInfo != null && downloadInfo.autoStatus;
		if (isAuto) {
			refreshUpdateState();
		} else {
			if (getDownloadStatus(context) == -1) {
				APP.showToast(R.string.update_apk_error);
			} else {
				AppPackageUtil.installApk(context, filePath);
				SPHelper.getInstance().setBoolean("dialogtipjson", true);
			}
		}
	}

	/**
	 * 自动更新检测
	 */
	public static final void autoCheckUpdate() {
		// The auto flag is set first so that shouldShowTip and prepareDownload read automatic
		// mode.
		setAutoCheck(true);
		resetOnPlatformChange();
		// The prompt message is sent only when newer info is saved, nothing is downloading, the
		// daily tip rule allows it, and prepareDownload neither found nor started a download.
		if (hasNewVersion() && !isDownloading() && shouldShowTip() && !prepareDownload()) {
			APP.sendEmptyMessage(1111113);
		}
	}

	/**
	 * 服务器返回升级信息解析
	 *
	 * @param json 服务器返回的升级信息字符串
	 */
	public static final void parseUpdateResponse(String json, boolean isAutoCheck) {
		// Stored first so that refreshUpdateState at the end knows where this response came from.
		setAutoCheck(isAutoCheck);
		
		// An empty body, or "ok" in any letter case, carries no update; resetOnPlatformChange
		// keeps the saved info unless the platform marker changed.
		if (StringUtils.isEmpty(json) || json.equalsIgnoreCase("ok")) {
			resetOnPlatformChange();
		} else {
			try {
				JSONObject response = new JSONObject(json);
				if (response != null) {
					String newVersion = response.optString("VesionId", "");
					String file = response.optString("FileName", "");
					if (TextUtils.isEmpty(file)) {
						// For example, version "5.1.0" with no file name gives
						// "ireader_5.1.0.apk".
						file = "ireader_" + newVersion + ".apk";
					}
					String url = response.optString("UpdateUrl", "");
					String diffUrl = response.optString("diffFileUrl", "");
					// A missing URL, an invalid name, or a name with a directory part rejects the
					// whole response through the catch block.
					if (StringUtils.isInvalid(url) || StringUtils.isInvalid(file) || !isPlainFileName(file)) {
						throw new JSONException("---JSON Parser Fail---");
					}

					JSONArray updateinfo = response.optJSONArray("Updateinfo");
					if (updateinfo == null) {
						throw new JSONException("---JSON Parser Fail---");
					}
					String path = FileDownloadConfig.getDownloadPath(file);
					boolean isForceUpdate = response.optBoolean("Force", false);

					String filePath = SPHelper.getInstance().getString(KEY_DOWNLOAD_FILE_NAME, "");
					if (!StringUtils.isEmpty(filePath)) {
						//如果下载到同一个文件,就要将旧的升级信息取消。
						if (filePath.equals(file) && !newVersion.equals(SPHelper.getInstance().getString(KEY_DOWNLOAD_VERSION, ""))) {
							deleteOldDownloads();
						}
					}

					//保存当前最新一次更新信息
					SPHelper.getInstance().setBoolean(KEY_WIFI_START_DOWNLOAD, false);
					SPHelper.getInstance().setBoolean(KEY_DOWNLOAD_FORCE, isForceUpdate);
					SPHelper.getInstance().setString(KEY_DOWNLOAD_FILE_NAME, file);

					SPHelper.getInstance().setString(KEY_DOWNLOAD_VERSION, newVersion);
					// The Updateinfo array is stored as JSON text, and UpdateDialog parses it back
					// into rows.
					SPHelper.getInstance().setString(KEY_DOWNLOAD_DES, updateinfo.toString());
					SPHelper.getInstance().setString(KEY_DOWNLOAD_URL, url);
					SPHelper.getInstance().setString(KEY_DIFF_DOWNLOAD_URL, diffUrl);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
				// On a failure, info saved from earlier responses remains unless the platform
				// marker changed.
				resetOnPlatformChange();
			}
		}

		// Runs on every branch, so a failed or empty response still ends in a prompt or an
		// up-to-date message.
		refreshUpdateState();
	}

	/**
	 * 下载软件
	 * @param isdiffDownload 是否差分下载
	 */
	protected static final void startDownload(boolean isdiffDownload) {
		String filePath = getDownloadFilePath();
		DownloadInfo bookInfo = DownloadManager.getInstance().getInfo(filePath);
		// Nothing happens while the full-package task is at status 1; any other state, or no task,
		// creates a new one.
		if (bookInfo == null || bookInfo.fileInfo.status != 1) {
			String url = SPHelper.getInstance().getString(KEY_DOWNLOAD_URL, "");
			String diffUrl = SPHelper.getInstance().getString(KEY_DIFF_DOWNLOAD_URL, "");
			InstallParams params = new InstallParams();
			// A diff download needs both the request and a saved diff URL. The task then targets
			// the ".diff" path and carries the full URL in its params.
			if (isdiffDownload && !TextUtils.isEmpty(diffUrl)) {
				params.put("isDiffUpdate","true");
				params.put("updateURL",url);
				filePath = getDiffFilePath();
			} else {
				// Otherwise diffUrl is reused to hold the full URL, so the task's URL argument is
				// always the one being fetched.
				diffUrl = url;
			}

			String downInfo = SPHelper.getInstance().getString(KEY_DOWNLOAD_DES, "");
			String version = SPHelper.getInstance().getString(KEY_DOWNLOAD_VERSION, "");
			String fileName = SPHelper.getInstance().getString(KEY_DOWNLOAD_FILE_NAME, "");
			// The task is marked automatic only when both the auto flag and the wifi flag are set;
			// the install methods check this mark to decide between prompting and installing.
			boolean isAutoDownload = isAutoCheckEnabled() && isWifiDownloadEnabled();

			String clientUrl = JsActionHandler.buildAppUrl(version);
			DownloadInfo downloadInfo = new DownloadInfo(DownloadInfo.TYPE_INSTALL, filePath, diffUrl, "", fileName, "8.2M", 0.0D, "iReader", true);
			downloadInfo.autoStatus = isAutoDownload;
			
			params.setAll(clientUrl, "", version, -1, true,true,false);
			downloadInfo.extra = params;
			downloadInfo.introduce = downInfo;
			DownloadManager.getInstance().addTask(downloadInfo);
			// The task is started by the same file path it was registered under.
			DownloadManager.getInstance().startTask(downloadInfo.fileInfo.filePath);
		}
	}

	/**
	 * 判断下载状态,文件已存在时视为下载完成
	 *
	 */
	protected static final int getDownloadStatus(Context mContext) {
		// The default of 4 is returned whenever the full file exists on disk, whatever the task
		// record says.
		int result = 4;
		resetOnPlatformChange();

		//文件不存在
		String path = getDownloadFilePath();
		if (!FILE.isExist(path)) {
			//查询下载状态
			DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(path);
			// No task record gives 0, which handleDownloadStatus sends to its default branch to
			// start a download.
			result = downloadInfo != null ? downloadInfo.fileInfo.status : 0;
			// 已经下载完成，状态是finish，但是文件不存在，应重新下载
			if (result == 4 && !FILE.isExist(path)) {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * 判断是否为自动检测按钮
	 */
	protected static void setAutoCheck(boolean isAutoCheck) {
		SPHelper.getInstance().setBoolean(KEY_UPDATE_BY_AUTO, isAutoCheck);
	}

	/**
	 * 保存提示更新时间
	 */
	protected static final void saveTipsTime() {
		// The value is an integer day number compared in shouldShowTip.
		SPHelper.getInstance().setInt(KEY_TIPS_TIME, TimeFormatter.currentDay());
	}

	/**
	 * 判断是否强制更新
	 */
	protected static final boolean isForceUpdate() {
		return SPHelper.getInstance().getBoolean(KEY_DOWNLOAD_FORCE, false);
	}

	/**
	 * 获取下载地址
	 */
	protected static final String getDownloadFilePath() {
		String file = SPHelper.getInstance().getString(KEY_DOWNLOAD_FILE_NAME, "");
		// An empty or unsafe saved name falls back to a fixed name, so the result always stays
		// inside the download base directory.
		if (TextUtils.isEmpty(file) || !isPlainFileName(file)) {
			file = "iReader_new.apk";
		}
		return FileDownloadConfig.getPathInBaseDir(file);
	}

	/**
	 * 判断文件名是否为不含目录部分的单一文件名
	 */
	private static boolean isPlainFileName(String name) {
		// For example, "a/b.apk" fails because getName returns "b.apk". "." and ".." are rejected
		// explicitly because getName returns them unchanged, and backslashes are rejected
		// outright.
		return !".".equals(name) && !"..".equals(name) && name.indexOf('\\') < 0
				&& new File(name).getName().equals(name);
	}

	/**
	 * 差分文件地址
	 */
	protected static final String getDiffFilePath() {
		// For example, "iReader_new.apk" gives "iReader_new.apk.diff"; the diff path follows
		// whatever full path is current.
		return getDownloadFilePath() + ".diff";
	}


	/**
	 * 向服务器发送升级请求
	 */
	private static void sendUpdateRequest() {
		// The previous request is cancelled first so that only one callback can deliver a result.
		cancelUpdateRequest();
		updateRequest = new HttpApiClient();
		updateRequest.setCallback(new UpdateHttpCallback());
		updateRequest.execute(URL.appendUserParams(URL.getVersionUpdateUrl()));
	}


	/**
	 * 平台号或版本号变化时,保存新的平台号和版本号并清除旧的下载更新信息
	 */
	private static void resetOnPlatformChange() {
		// The "0" defaults cause a mismatch on first run, which stores the current values and
		// clears any old info.
		String p2 = SPHelper.getInstance().getString(KEY_DOWNLOAD_P2, "0");
		String p3 = SPHelper.getInstance().getString(KEY_DOWNLOAD_P3, "0");
		String currentp2 = Device.CUSTOMER_ID;
		// A reset happens when either the stored marker differs from the fixed string or the
		// stored platform id differs from Device.CUSTOMER_ID.
		if (!"340044".equals(p3) || !currentp2.equals(p2)) {
			//设置平台号
			SPHelper.getInstance().setString(KEY_DOWNLOAD_P2, currentp2);
			SPHelper.getInstance().setString(KEY_DOWNLOAD_P3, "340044");

			//移除旧的下载更新信息
			deleteOldDownloads();
		}
	}

	/**
	 * 重置平台标识,擦除保存的更新信息并删除下载任务
	 */
	private static void resetUpdateState() {
		SPHelper.getInstance().setString(KEY_DOWNLOAD_P2, "0");
		SPHelper.getInstance().setString(KEY_DOWNLOAD_P3, "0");

		clearSavedUpdateInfo();
		deleteOldDownloads();
	}

	/**
	 * 删除过往的下载任务数据
	 */
	private static void deleteOldDownloads() {
		try {
			// The preferences are cleared first; only install tasks whose params report
			// isIreaderEnabled lose their file and record.
			clearSavedUpdateInfo();
			List<DownloadInfo> infos = DownloadManager.getInstance().getInfosByType(DownloadInfo.TYPE_INSTALL);
			if (infos != null && infos.size() > 0) {
				for (DownloadInfo otherinfo : infos) {
					InstallParams extra = otherinfo.extra;
					if (extra != null && extra.isIreaderEnabled()) {
						String temppath = otherinfo.fileInfo.filePath;
						FILE.delete(temppath);
						DownloadManager.getInstance().removeTask(temppath, true);
					}
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, so tasks after the failing one are left in place.
			ErrorLogger.log(e);
		}
	}

	/**
	 * 停止发送更新请求
	 */
	static void cancelUpdateRequest() {
		if (updateRequest != null) {
			updateRequest.cancel();
			// Nulling the field makes a second cancel a no-op.
			updateRequest = null;
		}
	}

	/**
	 * 刷新更新状态 如果有新版本就检查下载，如果是主动检测就提示用户当前已是最新版本
	 */
	private static void refreshUpdateState() {
		resetOnPlatformChange();
		boolean hasNewVersion = hasNewVersion();
		boolean isAutoCheck = isAutoCheckEnabled();
		if (!hasNewVersion) {
			// An automatic check with no newer version ends silently.
			if (!isAutoCheck) {
				showUpToDateDialog();
			}
		} else {
			showDownloadingOrPrompt(isAutoCheck);
		}
	}

	/**
	 * 打开应用市场更新
	 */
	public static void installUpdate() throws Exception {
		// Exceptions propagate to UpdateConfirmListener, which falls back to handleDownloadStatus.
		AppPackageUtil.openAppStore();
	}

	/**
	 * 若下载任务已经处于相关的下载状态,则进行提示
	 */
	private static void showDownloadingOrPrompt(boolean isAuto) {
		String filePath = getDownloadFilePath();
		DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(filePath);

		String diffDownloadPath = getDiffFilePath();
		DownloadInfo diffDownloadInfo = DownloadManager.getInstance().getInfo(diffDownloadPath);
		// An active download on either the full path or the diff path counts.
		boolean isDownloading = (downloadInfo != null && downloadInfo.fileInfo.status == 1)
								|| (diffDownloadInfo != null && diffDownloadInfo.fileInfo.status == 1);
		if (isDownloading) {
			if (!isAuto) {
				APP.showToast(R.string.soft_update_downloading_status);
			}
		} else if (shouldShowTip() && !prepareDownload()) {
			APP.sendEmptyMessage(1111113);
		}
	}

	/**
	 * 未在下载时,若为自动检测且允许wifi下载,文件不存在并且网络类型为3,则开始差分下载
	 * 返回是否正在下载或已开始下载
	 */
	private static boolean prepareDownload() {
		if (!isDownloading()) {
			// All four conditions are required; startDownload(true) falls back to the full package
			// when no diff URL is saved.
			if (isAutoCheckEnabled() && isWifiDownloadEnabled() && !FILE.isExist(getDownloadFilePath()) && Device.getDeviceCode() == 3) {
				startDownload(true);
				return true;
			}
			return false;
		}
		// true means a download is already running, and callers then skip the prompt.
		return true;
	}

	private static boolean isDownloading() {
		String filePath = getDownloadFilePath();
		DownloadInfo downloadInfo = DownloadManager.getInstance().getInfo(filePath);
		String diffDownloadPath = getDiffFilePath();
		DownloadInfo diffDownloadInfo = DownloadManager.getInstance().getInfo(diffDownloadPath);
		boolean isDownloading = (downloadInfo != null && downloadInfo.fileInfo.status == 1)
								|| (diffDownloadInfo != null && diffDownloadInfo.fileInfo.status == 1);
		return isDownloading;
	}

	/**
	 * 判断当前是否应该弹出提示Dialog提示用户下载
	 */
	private static boolean shouldShowTip() {
		// Manual checks always show the tip. Automatic ones show it if the saved tip day differs
		// from today or the update is forced. For example, tip day 100 on day 100 without force
		// gives false; on day 101 it gives true.
		return isAutoCheckEnabled() ? (SPHelper.getInstance().getInt(KEY_TIPS_TIME, 0) != TimeFormatter.currentDay()) || SPHelper.getInstance().getBoolean(KEY_DOWNLOAD_FORCE, false) : true;
	}

	/**
	 * 判断是否是自动检测的按钮
	 */
	private static boolean isAutoCheckEnabled() {
		return SPHelper.getInstance().getBoolean(KEY_UPDATE_BY_AUTO, false);
	}

	/**
	 * 清理软件更新相关信息
	 */
	private static void clearSavedUpdateInfo() {
		// Clears everything except the platform keys, the tip day and the auto flag.
		SPHelper.getInstance().setBoolean(KEY_WIFI_START_DOWNLOAD, false);
		SPHelper.getInstance().setBoolean(KEY_DOWNLOAD_FORCE, false);
		SPHelper.getInstance().setString(KEY_DOWNLOAD_VERSION, "");

		SPHelper.getInstance().setString(KEY_DOWNLOAD_DES, "");

		SPHelper.getInstance().setString(KEY_DOWNLOAD_FILE_NAME, "");
		SPHelper.getInstance().setString(KEY_DOWNLOAD_URL, "");
		SPHelper.getInstance().setString(KEY_DIFF_DOWNLOAD_URL, "");
	}

	/**
	 * 判断是否wifi自动升级
	 */
	private static boolean isWifiDownloadEnabled() {
		return SPHelper.getInstance().getBoolean(KEY_WIFI_START_DOWNLOAD, false);
	}

	/**
	 * 判断当前dex 存在版本信息,是否高于本机版本信息,
	 * 如果不高于本机版本则清除更新信息并删除该文件
	 *
	 * @param path 版本文件路径
	 */
	private static boolean isDexVersionNewer(Context context, String path) {
		boolean result = false;
		String dexPath = path;
		try {
			String tmpDir = context.getApplicationInfo().dataDir;
			/**版本文件存在**/
			if (FILE.isExist(dexPath)) {
				DexClassLoader localClassLoader = new DexClassLoader(dexPath, tmpDir, null, ClassLoader.getSystemClassLoader());
				Class<?> localDevice = localClassLoader.loadClass("com.torbedor.iReader.app.Device");
				Object localDeviceForm = localDevice.newInstance();
				Field localDeviceField = localDevice.getField("APP_UPDATE_VERSION");
				String oldNum = (String) localDeviceField.get(localDeviceForm);
				if (Integer.parseInt(oldNum) <= Integer.parseInt("340044")) {
					resetUpdateState();
					//当前dex文件版本号不高于本机,删除dex临时文件
					FILE.delete(dexPath);
					result = false;
				} else {
					result = true;
				}
			}
		} catch (Throwable e) {
			ErrorLogger.log(e);
			result = true;
		}
		return result;
	}

	/**
	 * 判断保存的新版本号是否高于当前应用版本
	 */
	public static boolean hasNewVersion() {
		boolean hasUpdate = false;
		String newVersionId = SPHelper.getInstance().getString(KEY_DOWNLOAD_VERSION, "");
		String downPath = SPHelper.getInstance().getString(KEY_DOWNLOAD_URL, "");
		String downDiffPath = SPHelper.getInstance().getString(KEY_DIFF_DOWNLOAD_URL, "");
		String newFileName = SPHelper.getInstance().getString(KEY_DOWNLOAD_FILE_NAME, "");
		// Requires a version, at least one URL and a file name; otherwise false.
		if (!StringUtils.isEmpty(newVersionId) && (!StringUtils.isEmpty(downPath) || !StringUtils.isEmpty(downDiffPath)) && !StringUtils.isEmpty(newFileName)) {
			//判断是否有更新版本
			try {
				String[] newArray = newVersionId.split("\\.");
				String oldVersion = AppPackageUtil.getCurrentVersionName(APP.getAppContext());
				String[] oldArray = oldVersion.split("\\.");
				boolean sameFirstTwoDigit = true;
				// Parts are compared left to right. A lower part stops the loop, and any higher
				// part seen before that marks an update. For example, "3.2.0" vs "3.1.5" is true,
				// "3.0.9" vs "3.1.0" is false, and "4.0" vs "3.9" is true.
				for (int i = 0; i < newArray.length; i++) {
					int nV = Integer.parseInt(newArray[i]);
					// Non-numeric parts, or a new version with more parts than the current one,
					// throw; the exception is caught and logged, leaving false.
					int oV = Integer.parseInt(oldArray[i]);
					if (nV < oV) {
						break;
					}

					if (nV > oV) {
						// Despite its name, this flag turns false as soon as any part is higher.
						sameFirstTwoDigit = false;
					}
				}
				if (!sameFirstTwoDigit) {
					hasUpdate = true;
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		return hasUpdate;
	}

	/**
	 * 切换网络提示用户
	 */
	static void showNetError() {
		APP.showToast(R.string.tip_net_error);
	}

	/**
	 * 显示当前已是最新版本提示
	 */
	private static void showUpToDateDialog() {
		APP.showDialog_OK(APP.getString(R.string.tanks_tip), APP.getString(R.string.updated), null, null);
	}

	/**
	 * 安装已经下载的文件(全量包优先,含有增量包,差分文件则进行合成安装)
	 */
	public static void installExistingFile(Context context) {
		// An existing full file takes precedence; otherwise a diff is patched. If neither file
		// exists, nothing happens.
		if (FILE.isExist(getDownloadFilePath())) {
			AppPackageUtil.installApk(context, getDownloadFilePath());
		} else if (FILE.isExist(getDiffFilePath())) {
			PatchUtil.patch(context.getPackageCodePath(), getDownloadFilePath(), getDiffFilePath());
			//生成结果无论如何,diff.apk 都已无用,所以直接删除
			FILE.deleteFileSafe(new File(getDiffFilePath()));
			//base + diff = full
			PackageInfo info = IreaderApplication.getInstance().getPackageManager().getPackageArchiveInfo(getDownloadFilePath(), PackageManager.GET_META_DATA);
			// An invalid patch result is deleted, and unlike installDownloaded, no new download is
			// started.
			if (info == null || info.applicationInfo == null) {
				//删除无效的库文件
				FILE.deleteFileSafe(new File(getDownloadFilePath()));
			} else {
				AppPackageUtil.installApk(context, getDownloadFilePath());
			}
		}
	}

	/**
	 * 用户点击检测更新,保存提示时间并处理下载状态
	 */
	public static void startUpdateFlow(Context context) {
		// The tip day is saved before any toast or download starts.
		saveTipsTime();
		handleDownloadStatus(context);
	}

	/**
	 * 进行相关下载状态的处理
	 */
	public static void handleDownloadStatus(Context context) {
		int downloadStatus = getDownloadStatus(context);
		switch (downloadStatus) {
			case 4:
				installExistingFile(context);
				break;
			case 1:
				APP.showToast(R.string.update_downloading_msg);
				break;
			case -1:
				APP.showToast(R.string.update_apk_error);
				break;
			default:
				//非上面几种状态,直接请求下载地址
				boolean isSDcardMount = SDCARD.isMounted();
				boolean isEnoughSpace = SDCARD.hasEnoughSpace();
				if (!isSDcardMount) {
					APP.showToast(R.string.tip_sdcard_error);
				} else if (!isEnoughSpace) {
					APP.showToast(R.string.storage_not_min_freeSpcae);
				} else if (Device.getDeviceCode() == -1) {
					APP.showToast(R.string.tip_net_error);
				} else {
					//下载新版本
					APP.showToast(R.string.soft_update_start_download);
					// The flag is marked manual so the new task is not flagged automatic, then a
					// diff download is tried with fallback to the full package.
					setAutoCheck(false);
					startDownload(true);
				}
				break;
		}
	}
}
