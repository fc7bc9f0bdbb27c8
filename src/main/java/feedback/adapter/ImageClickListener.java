/*
 * Opens ActivityZoomImage for a tapped reply image. It passes the URL read from the view's plain
 * tag, the local cache path derived from that URL, and the view's on-screen position and measured
 * size, then sets transition animations 0 and 0.
 */
package feedback.adapter;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.feedback.ActivityZoomImage;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.Util;

class ImageClickListener implements View.OnClickListener {

    final FeedbackReplyAdapter adapter;

	ImageClickListener(FeedbackReplyAdapter mAdapter) {
		adapter=mAdapter;
	}

	@Override
    public void onClick(View v) {
        String imageUrl = (String) v.getTag();
		String imagePath = FileDownloadConfig.getDownloadFullIconPathHashCode(imageUrl);

        Intent intent = new Intent(adapter.getActivity2(), ActivityZoomImage.class);
        // Filled with the view's x and y on screen, so the zoom screen can start from the image's
        // bounds.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        intent.putExtra("image_url", imageUrl);
		intent.putExtra("image_path", imagePath);

		intent.putExtra("view_image_x", location[0]);
        intent.putExtra("view_image_y", location[1]);
        intent.putExtra("view_width", v.getMeasuredWidth());
        intent.putExtra("view_height", v.getMeasuredHeight());
		adapter.getActivity2().startActivity(intent);
		Util.overridePendingTransition(adapter.getActivity2(), 0, 0);

	}
}
