/*
 * Shows a dialog with a grid of labels from a FolderListAdapter and passes taps to the item click
 * listener given at construction. setAdapter must be called before the dialog is first created,
 * since onCreate binds whichever adapter is set at that moment. The column count follows screen
 * orientation and is checked again on every show.
 */
package com.torbedor.iReader.local.fileindex;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

/**
 * @ClassName   FileIndexPageAdapter
 */
public class FileIndexPageAdapter extends Dialog {
	private Context context;
	private GridView gridView;
	private FolderListAdapter gridAdapter;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Gap between grid cells in pixels. The listener constructor turns 5 dp into pixels, while the
	 * theme constructor keeps the raw value 5.
	 */
	public int spacing = 5;

	public FileIndexPageAdapter(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public FileIndexPageAdapter(Context context, AdapterView.OnItemClickListener listener){
		super(context, R.style.labelDialog);
		this.context = context;
		itemClickListener = listener;
		spacing = Util.dipToPixel(getContext(), 5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_grid_fast);
		gridView = (GridView)findViewById(R.id.gridview_label);
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setAdapter(gridAdapter);
		updateColumns();
		this.setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void show() {
		updateColumns();
		super.show();
	}
    
	public void updateColumns(){
		// Before onCreate the grid does not exist yet, so this does nothing and onCreate applies
		// the columns itself.
		if (gridView == null) {
			return;
		}
		
		// Seven columns in landscape and four in portrait. Any other orientation value leaves the
		// count unchanged.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(7);
		} 
		else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(4);
		}
	}
	
	public FolderListAdapter getAdapter() {
		return gridAdapter;
	}
	
	public void setAdapter(FolderListAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}
}
