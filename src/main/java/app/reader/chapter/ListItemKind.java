/*
 * Base list adapter that holds a raw List of items, an inflater taken from the application context
 * and a text color. Subclasses supply getView and read their rows through getItem.
 */
package app.reader.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ListItemKind extends BaseAdapter {
	
	protected List items;
	protected LayoutInflater inflater;
	protected int textColor = 0x00; //透明代表使用默认的字体颜色
	
	public ListItemKind(List items, int txtColor) {
		this.items = items;
		this.inflater = (LayoutInflater) IreaderApplication.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.textColor = txtColor;
	}
	
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public boolean remove(Object object) {
		return this.items.remove(object);
	}
	
	public void clear(){
		if(items != null){
			items.clear();			
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getCount returns 0 and getItem returns null after
		// setItems(null); item ids are simply the row positions.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
