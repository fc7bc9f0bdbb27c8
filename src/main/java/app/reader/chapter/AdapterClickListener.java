/*
 * Callbacks for clicking and long-pressing a row, given its object, adapter and position.
 */
package app.reader.chapter;

import android.view.View;

public interface AdapterClickListener {
	
	 void onItemClick (Object object, ListItemKind adapter, int position );
	
	 void onItemLongClick (View v, Object object, ListItemKind adapter, int position );

}
