package cloud.sync;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import http.HttpApiClient;

/**
 * Deletes books (ids joined by commas) from the cloud shelf; once the cloud has, they are dropped
 * from CloudBookDb too. The callback hears 5 on success, 0 on a network error, else the reply's
 * code; a cancelled task tells nothing.
 */
public class DeleteTask {
    public interface DeleteCallback {
        void onResult(int status, String[] ids);
    }

    private final String[] ids;
    private HttpApiClient client;

    public DeleteTask(String ids) {
        this.ids = ids.split(",");
    }

    public void execute(final DeleteCallback callback) {
        client = new HttpApiClient();
        client.setListener(new HttpEventListener() {
            public void onHttpEvent(HttpTask task, int event, Object data) {
                if (event == 0) {
                    callback.onResult(0, ids);
                } else if (event == 5) {
                    int code;
                    try {
                        code = new JSONObject((String) data).optInt("code", -1);
                    } catch (Exception e) {
                        code = -1;
                    }
                    if (code == 0) {
                        CloudBookDb.getInstance().deleteBooks(ids);
                    }
                    callback.onResult(code == 0 ? 5 : code, ids);
                }
            }
        });
        client.get(URL.appendUserParams(URL.CLOUD_DEL_BOOKS + android.text.TextUtils.join(",", ids)));
    }

    public void cancel() {
        if (client != null) {
            client.cancel();
        }
    }
}
