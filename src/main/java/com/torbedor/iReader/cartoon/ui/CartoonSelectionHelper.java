package com.torbedor.iReader.cartoon.ui;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** 帮助相应选中的存储和修改 */
public class CartoonSelectionHelper {
	public static final String KEY_DOWNLOAD_EDIT = "Cartoon_Download_Edit";
	public static final String KEY_CHAPTER_EDIT = "Cartoon_Chapter_Edit";
	
	/**
	 * Selections are grouped by namespace, each holding a list of selected ints. All access locks
	 * this map. Lists may hold duplicates because addSelection does not check.
	 */
	private static final LinkedHashMap<String, ArrayList<Integer>> selections =
			new LinkedHashMap<String, ArrayList<Integer>>();
	
	/**
	 * 查询关键字是否选中
	 *
	 * @param key     命名空间
	 * @param setting 某个键值对
	 * @return 该键值对是否被选中
	 */
	public static final boolean isSelected(final String key, final int setting) {
		synchronized (selections) {
			// A namespace that was never added counts as not selected instead of failing.
			return selections.containsKey(key) && selections.get(key).contains(setting);
		}
	}
	
	/**
	 * 获取命名空间中选中的设置列表.<p>
	 * 注意: 返回的列表为实际对象, 为避免并发访问错误, 请尽量只做查询访问
	 *
	 * @param key 命名空间
	 * @return 该命名空间中选中的设置列表
	 */
	public static final ArrayList<Integer> getSelection(final String key) {
		synchronized (selections) {
			// Returns null for a namespace that was never added.
			return selections.get(key);
		}
	}
	
	/**
	 * 新增一个设置作为选中
	 *
	 * @param key     命名空间
	 * @param setting 某个键值对
	 */
	public static final void addSelection(final String key, final int setting) {
		synchronized (selections) {
			// The first add for a namespace creates its list.
			if (selections.containsKey(key)) {
				selections.get(key).add(setting);
			} else {
				ArrayList<Integer> subIntegers = new ArrayList<Integer>();
				subIntegers.add(setting);
				selections.put(key, subIntegers);
			}
		}
	}
	
	/**
	 * 完全替换命名空间中选择的设置列表.<p>
	 * 注意: 本方法会清空命名空间之前存储的列表, 之后该命名空间存储的是传入的列表
	 *
	 * @param key      命名空间
	 * @param settings 某个命名空间中新的设置项列表
	 */
	public static final void replaceSelection(final String key, final ArrayList<Integer> settings) {
		synchronized (selections) {
			ArrayList<Integer> curArray = selections.containsKey(key) ? selections.get(key) : new ArrayList<Integer>();
			curArray.clear();
			curArray.addAll(settings);
			// After this call the namespace holds the list that was passed in, so later changes by
			// the caller show up here. A null list throws at addAll.
			selections.put(key, settings);
		}
	}
	
	/**
	 * 删除命名空间中的某个已选设置
	 *
	 * @param key     命名空间
	 * @param setting 某个键值对
	 */
	public static final void removeSelection(final String key, final Integer setting) {
		synchronized (selections) {
			if (selections.containsKey(key)) {
				// Removes by value, not by index, because setting is an Integer. Only the first
				// equal entry is removed.
				selections.get(key).remove(setting);
			}
		}
	}
	
	/**
	 * 摧毁某个命名空间
	 *
	 * @param key 命名空间
	 */
	public static final void clearSelection(final String key) {
		synchronized (selections) {
			selections.remove(key);
		}
	}
	
	/**
	 * 检查网络状况以确定下一步操作
	 *
	 * @param activity 上下文机器
	 */
	public static final void checkNetwork(final Activity activity, final int status,
										  final NetCheckCallback callback, final Boolean[] checked) {
		// No network goes to onNoNetwork. Wi-Fi, or a disabled net alert, starts the download at
		// once. Any other type shows the prompt.
		int netType = DeviceInfor.getNetType(IreaderApplication.getInstance());
		if (netType == DeviceInfor.NET_UNAVAILABLE) {
			callback.onNoNetwork();
		} else if (netType != DeviceInfor.NET_WIFI && CartoonHelper.isNetAlertEnabled()) {
			// onPrompting fires before the dialog is built. The user's choice arrives later
			// through onCancel or onConfirm.
			callback.onPrompting();
			
			final ButtonDialog alert = new ButtonDialog(activity);
			alert.setCanceledOnTouchOutside(false);
			alert.setTitle(R.string.tanks_tip);
			alert.setConfirmTipRes(R.string.chapter_net_prompt);
			
			alert.setButtons(R.array.cartoon_net_alert, checked,
					IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_title_dialog),
					IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog),
					IreaderApplication.getInstance().getResources().getColor(R.color.color_font_default_hint_dialog));
			alert.setCompoundChangeListener(new NetAlertButtonListener(callback, alert));
			// The dialog's result callback reports to onCancel.
			alert.setCallback(new NetAlertDismissListener(callback));
			if (!alert.isShowing()) {
				alert.show();
			}
		} else {
			callback.onDownloadNow();
		}
	}
	
	public interface NetCheckCallback {
		/**
		 * 弹框提示用户
		 */
		void onPrompting();
		
		/**
		 * 无网络
		 */
		void onNoNetwork();
		
		/**
		 * 取消
		 */
		void onCancel();
		
		/**
		 * 确认
		 */
		void onConfirm();
		
		/**
		 * wifi下或者用户设置不提示
		 */
		void onDownloadNow();
	}
}
