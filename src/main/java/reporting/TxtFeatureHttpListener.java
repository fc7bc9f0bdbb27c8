/*
 * Receives the HTTP events from TxtFeatureUploader's posts and returns on every event type, so
 * responses and errors trigger nothing.
 */
package reporting;

class TxtFeatureHttpListener implements com.torbedor.net.HttpEventListener {
    final TxtFeatureUploader uploader;

    TxtFeatureHttpListener(TxtFeatureUploader txtFeatureUploader) {
        this.uploader = txtFeatureUploader;
    }

    @Override
    public void onHttpEvent(com.torbedor.net.HttpTask httpTask, int eventType, Object data) {
        // 忽略所有事件
        switch (eventType) {
            default:
                return;
        }
    }

}
