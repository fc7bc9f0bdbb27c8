/*
 * Passes every upload event on to the uploader's listener. Before that, on event 5, it deletes the
 * uploaded file if deletion was requested and the chunk index is 0 or equals the chunk count.
 */
package http;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class UploadEventListener implements HttpEventListener
{
	FileUploader mUploader;
	
	UploadEventListener(FileUploader uploader)
	{
		mUploader = uploader;
	}
	
	@Override
	public void onHttpEvent(HttpTask task, int event, Object data) {

		switch (event)
		{
		case 5:
			
			if ((mUploader.mChunkIndex == 0 || mUploader.mChunkIndex == mUploader.mChunkCount) && mUploader.mDeleteAfterUpload)
				FILE.delete(mUploader.mFilePath);
			
			break;
		}
		
		if (mUploader.mListener != null)
			mUploader.mListener.onEvent(event, data);
	}
}
