/*
 * Adapter for a chapter tree held as a flat list of ChapterData nodes. Each row's icon is indented
 * by the node's level. The icon shows an open or closed image when the node has children and is
 * hidden for leaves. collapseAll only clears the expanded flags and does not call
 * notifyDataSetChanged itself.
 */
package app.reader.chapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;

import catalog.ChapterData;

import java.util.ArrayList;

public class ExpandableItem extends ListItemKind {
	private ChapterItem chapter;

	public ExpandableItem(ArrayList treeList, ChapterItem chapter) {
		super(treeList, 0);
		this.chapter = chapter;
	}

	public Object getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Every item must be a non-null ChapterData, or the cast or the isExpanded call fails. Rows
	 * show the new flags only after the adapter is refreshed.
	 */
	public void collapseAll() {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			ChapterData child = (ChapterData) this.getItem(i);
			if (child.isExpanded()) {
				child.setExpanded(false);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.tree_line, null);

			viewHolder = new TreeViewHolder();
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.group_title_id);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);

			int alpha = (int) (0xff * (0.1f));
			alpha = alpha << 24;
			alpha += 0x00585858;

			
			// The tag is set only when a row is inflated; a reused view already carries its
			// holder.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (TreeViewHolder) view.getTag();
		}

		ChapterData item = (ChapterData) getItem(position);
		int level = item.mLevel;
		// The indent step equals the width of the tree_less bitmap: at level 2 with a 24 px
		// bitmap, the icon gets 48 px of left padding.
		int imageWidth = VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.tree_less).getWidth();
		viewHolder.iconView.setPadding(level * imageWidth , viewHolder.iconView.getPaddingTop(), 0, viewHolder.iconView.getPaddingBottom());
		viewHolder.titleView.setText(item.mName);

		if (item.hasChildren() && !item.isExpanded()) {
			viewHolder.iconView.setImageBitmap(VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.tree_less));
			viewHolder.iconView.setVisibility(View.VISIBLE);
		} else if (item.hasChildren() && item.isExpanded()) {
			
			viewHolder.iconView.setImageBitmap(VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.tree_open));
			viewHolder.iconView.setVisibility(View.VISIBLE);
		} else if (!item.hasChildren()) {
			viewHolder.iconView.setImageBitmap(VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.tree_less));
			// INVISIBLE rather than GONE keeps the icon's space, so leaf titles line up with their
			// expandable siblings.
			viewHolder.iconView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.iconView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	class TreeViewHolder {
		TextView titleView;
		ImageView iconView;
	}

}
