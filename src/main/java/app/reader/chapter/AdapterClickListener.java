/*
 * Callbacks for binding and clicking a row, given its object, adapter and position.
 */
package app.reader.chapter;

import android.view.View;

public interface AdapterClickListener {
	
	 void onItemBind (Object object, ListItemKind adapter, int position );
	
	 void onItemClick (View v, Object object, ListItemKind adapter, int position );

}
