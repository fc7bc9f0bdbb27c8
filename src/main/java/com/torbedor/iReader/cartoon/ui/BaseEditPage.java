package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cartoondownload.DownloadTask2;

/**
 * A page of the comic download screen. The screen hands it the catalogue, download events and
 * refreshes; each page overrides the steps it has: the chapter grid (DownloadingView) those of
 * picking chapters, the download list (CartoonDownloadDeletePage) those of its edit mode.
 */
abstract class BaseEditPage {

	enum ChapterPanelMode {
		NORMAL, EDIT
	}

	public abstract View getRootView();

	/** The catalogue's chapters, and the downloaded ones as list items. */
	void setChapters(List chapters, List downloadedItems) {
		setData(chapters, downloadedItems);
		onDataLoaded(chapters, downloadedItems);
	}

	void refresh() {
		reload();
		refreshAll();
	}

	void onTasksAdded(ArrayList<DownloadTask2> tasks) {
		refresh();
	}

	void onDownloadEvent(DownloadTask2 task) {
		onDownloadProgress(task);
	}

	protected void setData(List chapters, List downloadedItems) {
	}

	protected void onDataLoaded(List chapters, List downloadedItems) {
	}

	protected void reload() {
	}

	protected void refreshAll() {
	}

	protected void onDownloadProgress(DownloadTask2 task) {
	}

	protected void updateStartButton() {
	}

	protected void refreshButtons() {
	}

	protected void refreshVisibleItems() {
	}

	protected void refreshItemsEditState() {
	}

	protected void onEditModeChanged() {
	}

	protected void onSelectionChanged(ArrayList<Integer> selectedIds) {
	}

	protected void onModeChanged(ChapterPanelMode mode) {
	}

	protected void setMode(ChapterPanelMode mode) {
	}

	protected void deleteSelected(ArrayList<Integer> selectedIds) {
	}

	protected void showLoading() {
	}

	protected void showLoadError() {
	}

	protected void hideLoading() {
	}

	protected void onShow() {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void onDestroy() {
	}
}
