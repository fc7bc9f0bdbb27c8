/*
 * Lists a slide's plugins, each row showing the plugin's icon, name and a download or install
 * status, and on creation starts or resumes downloads for the paths in the inherited downloads
 * array. PluginListAdapter binds each row to a PluginItemHolder, which looks up the
 * DownloadManager entry keyed by the plugin's download path and combines it with the plugin's
 * installed state into a status code for UIDownloadStatuTextView. Download callbacks come back
 * through refreshDownload, deleteTask and cancelTask. Last-seen versions of the pdf, dict and tts
 * plugins are kept in SPHelperTemp under the three keys below.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Slide.Slide;
import com.torbedor.iReader.Slide.SlideConfigManager;
import com.torbedor.iReader.Slide.SlidePlugin;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.DownloadManager;
import com.torbedor.iReader.fileDownload.DownloadTask;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.plugin.PluginOffice;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.point.PointInfo;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import app.image.AppPackageUtil;
import logging.ErrorLogger;

import java.io.File;
import java.util.ArrayList;

public class ActivityPluginMain extends ActivityPluginBase
{

	/**
	 * SPHelperTemp float key written by savePluginVersion and read in computeStatus, where an
	 * absent value reads as 0.
	 */
	public static final String PDF_PLUG_VERSION_KEY = "pdf_new_plug_version";
	private static final String DICT_PLUG_VERSION_KEY = "dict_plug_version";
	private static final String TTS_PLUG_VERSION_KEY = "tts_plug_version";
	/**
	 * Row source for the plugin list; a null item list behaves as an empty list with count 0.
	 */
	class PluginListAdapter extends BaseAdapter
	{

		private ArrayList<SlidePlugin> items;

		private PluginListAdapter()
		{
		}

		/**
		 * Only stores the reference, so callers must call notifyDataSetChanged afterwards, as
		 * loadPluginsFromIntent does.
		 */
		private void setItems(ArrayList<SlidePlugin> items)
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			PluginItemHolder holder;
			// A holder is created once per inflated row and stored as the view tag; recycled rows
			// reuse it, and refreshDownload finds visible rows through this tag.
			if (convertView == null)
			{
				convertView = View.inflate(getApplicationContext(), R.layout.download_list_status_item_layout1, null);
				holder = new PluginItemHolder();
				holder.bindViews(convertView);
				convertView.setTag(holder);
			} else
			{
				holder = (PluginItemHolder) convertView.getTag();
			}
			SlidePlugin item = (SlidePlugin) getItem(position);
			holder.bind(item);

			return convertView;
		}

	}

	/**
	 * Per-row state; pluginName holds the plugin's download path, not a display name, and is the
	 * key used with DownloadManager and FILE. Both listeners are created once with the holder, so
	 * they act on whichever item is currently bound.
	 */
	public class PluginItemHolder
	{
		final ActivityPluginMain activity = ActivityPluginMain.this;
		ImageView iconView;
		private TextView nameView;
		private UIDownloadStatuTextView statusView;
		String pluginName;

		private View.OnClickListener clickListener = new PluginButtonClickListener(this);
		private View.OnLongClickListener longClickListener = new PluginLongClickListener(this);
		public SlidePlugin item;

		private void bindViews(View view)
		{
			iconView = (ImageView) view.findViewById(R.id.download_item_Icon);
			nameView = (TextView) view.findViewById(R.id.download_item_Name);
			statusView = (UIDownloadStatuTextView) view.findViewById(R.id.download_item_Status);
			statusView.reset();
			statusView.setOnClickListener(clickListener);
			view.setOnClickListener(clickListener);
			view.setOnLongClickListener(longClickListener);
		}

		private void bind(SlidePlugin item)
		{
			int resId;
			// A null item keeps the previously bound plugin and path.
			if (item != null)
			{
				this.item = item;
				this.pluginName = FileDownloadConfig.getDownloadPath(this.item.pluginKey);
			}
			// Local placeholder chosen by key before the remote icon loads, e.g. "plugin_tts"
			// gives module_tts and any unknown key gives module_lack.
			if (this.item.pluginKey.equalsIgnoreCase("pluginwebdiff_pdf"))
			{
				resId = R.drawable.module_pdf;
			} else if (this.item.pluginKey.equalsIgnoreCase("plugin_tts"))
			{
				resId = R.drawable.module_tts;
			} else if (this.item.pluginKey.equalsIgnoreCase("plugin_dict"))
			{
				resId = R.drawable.module_dict;
			} else if (this.item.pluginKey.equalsIgnoreCase("plugin_office"))
			{
				resId = R.drawable.module_office;
			} else
			{
				resId = R.drawable.module_lack;
			}
			// Clears the bitmap so a recycled row does not keep showing the previous plugin's
			// remote icon while the new one loads.
			iconView.setImageBitmap(null);
			iconView.setBackgroundResource(resId);
			nameView.setText(this.item.displayName);

			VolleyLoader.getInstance().get(this.item.iconUrl, FileDownloadConfig.getCacheFileByMd5(this.item.pluginKey), new PluginIconLoadListener(this));
			refreshStatus();
		}

		private void refreshStatus()
		{
			DownloadInfo info = DownloadManager.getInstance().getInfo(this.pluginName);
			updateStatus(info);
		}

		private void updateStatus(DownloadInfo info)
		{
			if (info == null)
			{
				// With no download entry, a zip at the old-version path is moved to the current
				// download path when nothing is there yet.
				if (!FILE.isExist(this.pluginName) && FILE.isExist(PluginUtil.getOldVersionZipPath(this.item.pluginKey)))
					FILE.rename(PluginUtil.getOldVersionZipPath(this.item.pluginKey), this.pluginName);

				// An installed plugin or a zip on disk gets a task registered with status 4, so
				// later refreshes find an entry instead of showing status 0.
				boolean isInstalled = PluginFactory.createPlugin(this.item.pluginKey).isInstall(0, false) || FILE.isExist(this.pluginName);
				if (isInstalled)
				{
					info = addDownloadTask(this.item);
					if (info != null)
					{
						info.fileInfo.status = 4;
						DownloadManager.getInstance().setTaskStatus(info, 4);
					}
				}
			}

			int status;
			double ratio = 0.0d;
			if (info != null)
			{
				ratio = app.transfer.DownloadInfo.computeRatio(info.fileInfo.totalSize, info.fileInfo.receivedBytes);
				// Statuses 4 and 5 are refined by computeStatus; any other status is shown as
				// stored.
				switch (info.fileInfo.status)
				{
				case 4:
					// fall through
				case 5:
					status = computeStatus(info);
					break;
				default:
					status = info.fileInfo.status;
				}
				AbsPlugin plugin = PluginFactory.createPlugin(this.item.pluginKey);
				// An installed plugin of type 4 is always shown as 6, overriding the computed
				// status.
				if (plugin.getType() == 4 && plugin.isInstall(0, false))
					status = 6;
			} else
			{
				status = 0;
			}
			statusView.setDownloadStatus(status, ratio, false);
		}

		/**
		 * Returns 7 when the installed plugin has an update (5 while it is being installed), 6
		 * when installed and current, 4 or 5 when only the zip is present, else 0. networkVersion
		 * is the item's version parsed as a double, or -1 when empty or not numeric; "2.1" gives
		 * 2.1.
		 */
		private int computeStatus(DownloadInfo info)
		{
			double networkVersion = -1.0f;
			try
			{
				if (!TextUtils.isEmpty(this.item.version))
					networkVersion = Double.parseDouble(this.item.version);
			} catch (NumberFormatException e)
			{
			}

			if ((info != null) && (info.isInstalled()))
			{
				AbsPlugin plugin = PluginFactory.createPlugin(info.fileName);
				if (plugin == null)
				{
					return 0;
				}
				if (plugin.hasUpdate(networkVersion))
				{
					// Puts the entry back to status 4 in the manager before reporting the update.
					markDownloadPending(info);

					if (PluginInstaller.getInstance().isInstalling(plugin))
					{
						return 5;
					}
					float plugNewVersion = 0;
					if (info.fileName.equalsIgnoreCase("pluginwebdiff_pdf"))
					{
						plugNewVersion = SPHelperTemp.getInstance().getFloat(PDF_PLUG_VERSION_KEY, 0);
					} else if (info.fileName.equalsIgnoreCase("plugin_dict"))
					{
						plugNewVersion = SPHelperTemp.getInstance().getFloat(DICT_PLUG_VERSION_KEY, 0);
					} else if (info.fileName.equalsIgnoreCase("plugin_tts"))
					{
						plugNewVersion = SPHelperTemp.getInstance().getFloat(TTS_PLUG_VERSION_KEY, 0);
					}
					PointInfo tp = new PointInfo();
					// Compares the stored last-seen version with the slide's; stored 2.0 against
					// 2.1 is below, so for the pdf plugin the update flag is set.
					if (plugNewVersion < (float) networkVersion)
					{
						tp.type = 0;
						if ("pluginwebdiff_pdf".equalsIgnoreCase(this.item.pluginKey))
						{
							SlideConfigManager.getInstance().setPdfUpdate(true);
						}
					} else
					{
						tp.type = -1;
					}
					return 7;
				} else
				{
					// With no update, the pdf update flag is cleared.
					if ("pluginwebdiff_pdf".equalsIgnoreCase(this.item.pluginKey))
					{
						SlideConfigManager.getInstance().setPdfUpdate(false);
					}
				}
				// Installed and current: entry kept at status 4, shown as 6.
				if (plugin.isInstall(0, false))
				{
					markDownloadPending(info);
					return 6;
				}
				// Zip present but not installed: type 4 plugins stay at 4, other types start
				// installation and report 5.
				if (FILE.isExist(FileDownloadConfig.getDownloadPath(info.fileName)))
				{
					if (plugin.getType() == 4)
					{
						return 4;
					}
					PluginInstaller.getInstance().install(plugin, info);
					return 5;
				}
				// Neither installed nor downloaded: progress is reset and updateStatus recomputes
				// the row, then this call returns 0.
				info.fileInfo.reset();
				updateStatus(info);
			}
			return 0;
		}

		/**
		 * Skips null entries and entries already at 4, so repeated binds do not re-add the same
		 * task.
		 */
		private void markDownloadPending(DownloadInfo info)
		{
			if (info == null || info.fileInfo.status == 4)
				return;
			info.fileInfo.status = 4;
			DownloadManager.getInstance().addTask(info);
		}

		/**
		 * Only the pdf, dict and tts keys are stored; other names are ignored, and the double is
		 * narrowed to float.
		 */
		final void savePluginVersion(String pluginName, double pluginVersion)
		{
			if ("pluginwebdiff_pdf".equalsIgnoreCase(pluginName))
			{
				SPHelperTemp.getInstance().seFloat(PDF_PLUG_VERSION_KEY, (float) pluginVersion);
			} else if ("plugin_dict".equalsIgnoreCase(pluginName))
			{
				SPHelperTemp.getInstance().seFloat(DICT_PLUG_VERSION_KEY, (float) pluginVersion);
			} else if ("plugin_tts".equalsIgnoreCase(pluginName))
			{
				SPHelperTemp.getInstance().seFloat(TTS_PLUG_VERSION_KEY, (float) pluginVersion);
			}
		}

		final void startDownload()
		{
			// The office plugin is never downloaded here; its promotion page opens instead.
			if (item.pluginKey.equals("plugin_office"))
			{
				AppPackageUtil.openPromotionPage(PluginOffice.path);
			} else
			{
				DownloadInfo info = addDownloadTask(item);
				// The plugin directory must exist before the task starts; a null task or a failed
				// directory shows the create-folder toast.
				if (info != null && ensurePluginDir(info.fileName))
				{
					if (info != null)
						DownloadManager.getInstance().startTask(info.getFilePath());
					BEvent.event("down_plugin", this.item.displayName);

					if ("plugin_tts".equalsIgnoreCase(info.fileName))
					{
						BEvent.gaEvent("ActivityPluginMain", "button_press", "TTS_click_download", null);
						APP.showToast(R.string.tts_download_wait_tip);
					}

				} else
				{
					APP.showToast(R.string.create_folder_fail);
				}
			}
		}

		/**
		 * Returns true only if the directory exists after createDir; an empty key returns false
		 * without touching the disk.
		 */
		boolean ensurePluginDir(String pluginKey)
		{
			if (!TextUtils.isEmpty(pluginKey))
			{
				String pluginPath = PluginUtil.getPlugDir(pluginKey);
				FILE.createDir(pluginPath);
				return FILE.isDirExist(pluginPath);
			}
			return false;
		}

	}

	PluginListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initHeaderViews must run before loadPluginsFromIntent, since it creates the adapter that
		// the loader fills.
		super.onCreate(savedInstanceState);

		initHeaderViews();
		loadPluginsFromIntent();
	}

	/** 初始化列表header 组件 */
	private void initHeaderViews()
	{
		Context ctx = getApplicationContext();
		// Height of the two spacer headers, 10dp in pixels.
		int space = Util.dipToPixel2(ctx, 10);

		Util.setContentDesc(titleBar.getLeftIconView(), "back_button");

		// 个性化字体 header
		View fontPluginMode = View.inflate(ctx, R.layout.plugin_center_head, null);
		fontPluginMode.setOnClickListener(new MainEntranceClickListener(this));
		((TextView) fontPluginMode.findViewById(R.id.plugin_tv)).setText(R.string.title_font);
		((ImageView) fontPluginMode.findViewById(R.id.plugin_iv)).setImageResource(R.drawable.plugin_font_icon);
		Util.setContentDesc(fontPluginMode, "font_button");

		View headSpace = new View(getApplicationContext());
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, space);
		headSpace.setLayoutParams(param);

		View footSpace = new View(getApplicationContext());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, space);
		footSpace.setLayoutParams(layoutParams);

		// Headers in order: spacer, font entry, spacer. None carries a tag, so refreshDownload
		// skips them.
		mainList.addHeaderView(headSpace);
		mainList.addHeaderView(fontPluginMode);
		mainList.addHeaderView(footSpace);

		adapter = new PluginListAdapter();
		mainList.setAdapter(adapter);
	}

	/**
	 * Uses the slide passed as the "SliedeRow" extra, else the active slide; with neither, the
	 * activity finishes.
	 */
	private void loadPluginsFromIntent()
	{
		Intent intent = getIntent();
		Slide activeSlide;
		if (intent != null && intent.hasExtra("SliedeRow"))
		{
			activeSlide = (Slide) intent.getSerializableExtra("SliedeRow");
		} else
		{
			activeSlide = SlideConfigManager.getInstance().getActiveSlide();
		}
		if (activeSlide != null)
		{
			showTitle(APP.getString(R.string.home_found_plugin));
			adapter.setItems(activeSlide.plugins);
			adapter.notifyDataSetChanged();
			SlidePlugin plugin = null;
			// Each downloads entry is a download path, matched to a list item by comparing it with
			// that item's download path.
			int arrayLength = downloads == null ? 0 : downloads.length;
			for (int i = 0; i < arrayLength; i++)
			{
				String dname = downloads[i];
				int count = adapter.getCount();
				// find the list item whose download path matches this download
				plugin = null;
				for (int j = 0; j < count; j++)
				{
					plugin = (SlidePlugin) adapter.getItem(j);
					String name = FileDownloadConfig.getDownloadPath(plugin.pluginKey);
					if (name.equals(dname))
					{
						break;
					}
					plugin = null;
				}
				// A path with no matching item ends the whole loop, not just this entry.
				if (plugin == null)
					break;
				DownloadInfo info = DownloadManager.getInstance().getInfo(dname);
				if (info != null)
				{
					AbsPlugin downloadPlug = PluginFactory.createPlugin(info.fileName);
					// && binds tighter than ||, so status 0 alone restarts the task, while status
					// 4 restarts it only if an update exists.
					if (info.fileInfo.status == 0 || info.fileInfo.status == 4
							&& downloadPlug != null && downloadPlug.hasUpdate(PluginUtil.getPluginNewestVersion(info.fileName)))
					{
						DownloadManager.getInstance().removeTask(dname, true);
						DownloadInfo newInfo = addDownloadTask(plugin);
						if (newInfo != null)
						{
							DownloadManager.getInstance().startTask(dname);
						}
					}
				} else
				{
					try
					{
						// Plugin name is the part after the last separator, e.g. "dir/plugin_tts"
						// gives "plugin_tts", used to find the old-version zip.
						String pluginName = dname.substring(dname.lastIndexOf(File.separator) + 1);
						if (!FILE.isExist(dname) && FILE.isExist(PluginUtil.getOldVersionZipPath(pluginName)))
							FILE.rename(PluginUtil.getOldVersionZipPath(pluginName), dname);
					} catch (IndexOutOfBoundsException e)
					{
						ErrorLogger.error(e);
					}
					String filePath = FileDownloadConfig.getDownloadPath(plugin.pluginKey);
					boolean isInstalled = FILE.isExist(filePath);
					// An existing zip is registered as status 4 rather than downloaded again.
					if (isInstalled)
					{
						DownloadInfo newInfo = addDownloadTask(plugin);
						if (newInfo != null)
						{
							newInfo.fileInfo.status = 4;
							DownloadManager.getInstance().setTaskStatus(newInfo, 4);
						}
					} else
					{
						int netType = DeviceInfor.getNetType(APP.getAppContext());
						// -1 means no network: a toast is shown and the remaining paths are
						// skipped.
						if (-1 == netType)
						{
							APP.showToast(APP.getString(R.string.tip_net_error));
							break;
						} else
						{
							// TTS on a network type other than 3 asks for confirmation through a
							// dialog instead of downloading, and stops the loop.
							if (netType != 3 && plugin != null && "plugin_tts".equalsIgnoreCase(plugin.pluginKey))
							{
								String title = getString(R.string.tanks_tip);
								String content = getString(R.string.tts_down_mobile_net_tip);
								APP.showDialog_custom(title, content, R.array.alert_btn_d, new PluginUpdateDialogListener(this, plugin, dname), false, null);

								break;
							} else
							{
								addDownloadTask(plugin);
								DownloadManager.getInstance().startTask(dname);
								if (plugin != null)
								{
									if ("plugin_tts".equalsIgnoreCase(plugin.pluginKey))
									{
										APP.showToast(R.string.tts_download_wait_tip);
									}
								}
							}
						}
					}
				}
			}
		} else
		{
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebinds visible rows so statuses reflect changes made while the activity was away.
		adapter.notifyDataSetChanged();
		BEvent.gaSendScreen("ActivityPluginMain");
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	/**
	 * Builds a type 17 DownloadInfo keyed by the plugin's download path and returns the info of
	 * the task the manager gives back, not the one built here. Returns null when the manager
	 * returns no task or anything throws, e.g. version "abc" fails parseDouble.
	 */
	DownloadInfo addDownloadTask(SlidePlugin plugin)
	{
		try
		{
			double version = Double.parseDouble(plugin.version);
			DownloadInfo info = new DownloadInfo(17, FileDownloadConfig.getDownloadPath(plugin.pluginKey), 0, plugin.url, plugin.iconUrl,
					plugin.pluginKey, "", plugin.introduction, plugin.crc, "", version, plugin.displayName, true, null);
			info.crc = plugin.crc;
			DownloadTask task = DownloadManager.getInstance().addTask(info);
			if (task != null)
			{
				DownloadInfo newInfo = task.downloadInfo;
				return newInfo;
			}
		} catch (Exception e)
		{
		}

		return null;
	}

	@Override
	public void refreshDownload(DownloadInfo dInfo)
	{

		// Only plugin downloads (type 17) are handled, and only visible children are scanned;
		// off-screen rows update when next bound.
		if (dInfo == null || dInfo.type == 17)
		{
			int count = mainList.getChildCount();
			for (int i = 0; i < count; i++)
			{
				View view = mainList.getChildAt(i);
				Object tag = view.getTag();
				if (tag == null)
					continue;

				PluginItemHolder holder = (PluginItemHolder) tag;
				// Rows match by download path against the callback's save path; the first match is
				// refreshed and the scan stops. A null callback refreshes every visible row.
				if (holder.item != null && (dInfo == null || holder.pluginName.equals(dInfo.fileInfo.savePath)))
				{
					holder.refreshStatus();
					if (dInfo != null)
						break;
				}
			}
		}
	}

	@Override
	protected void deleteTask(View view, DownloadInfo downloadInfo)
	{
		// Only a plugin in status 4 is uninstalled; other types and statuses are ignored.
		switch (downloadInfo.type)
		{
		case 17:
			switch (downloadInfo.fileInfo.status)
			{
			case 4:
				AbsPlugin plugin = PluginFactory.createPlugin(downloadInfo.fileName);
				PluginInstaller.getInstance().unInstall(plugin, downloadInfo);
				BEvent.event("unload_plugin", downloadInfo.name);
				break;
			}
			break;
		}
	}

	@Override
	protected void cancelTask(View view, DownloadInfo downloadInfo)
	{
		if (downloadInfo != null)
		{
			switch (downloadInfo.fileInfo.status)
			{
			// For statuses 0 to 3, an installed plugin with an update has its task replaced by a
			// status 4 entry, returning the row to installed. An installed plugin without an
			// update keeps its task, and a plugin not installed has its task removed.
			case 0:
				// fall through
			case 1:
				// fall through
			case 2:
				// fall through
			case 3:
				AbsPlugin plugin = PluginFactory.createPlugin(downloadInfo.fileName);
				if (plugin.isInstall(0, false))
				{
					if (plugin.hasUpdate(PluginUtil.getPluginNewestVersion(downloadInfo.fileName)))
					{
						DownloadManager.getInstance().deleteTask(downloadInfo.getFilePath());
						downloadInfo.fileInfo.status = 4;
						DownloadManager.getInstance().addTask(downloadInfo);
					}
				} else
				{
					DownloadManager.getInstance().removeTask(downloadInfo.getFilePath(), true);
				}
				BEvent.event("down_plugin_undo", downloadInfo.name);
				// Rebinds rows so the cancelled state is shown at once.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
