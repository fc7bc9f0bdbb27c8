/*
 * Routes clicks in the photo grid to the adapter's PhotoActionListener: the delete icon calls
 * onDeleteClick and any other view calls onPhotoClick.
 */
package feedback.adapter;

import android.view.View;

import com.jhq.fenai.R;

class PhotoClickHandler implements View.OnClickListener {

    final PhotoGridAdapter adapter;

           PhotoClickHandler(PhotoGridAdapter mAdapter) {
            adapter=mAdapter;
           }

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a later setPhotoActionListener takes
                // effect; with none set, clicks do nothing.
                if (adapter.photoActionListener != null) {
                    if (v.getId() == R.id.feedback_photo_delete_iv) {
                        adapter.photoActionListener.onDeleteClick(v);
                    } else {
                        adapter.photoActionListener.onPhotoClick(v);
                    }
                }
            }
        }
