/*
 * Runnable that opens the given activity class for a result, passing the URL with user parameters
 * appended as the "url" extra; JsActionHandler posts it to the UI thread.
 */
package web.bridge;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.URL;

final class StartActivityTask implements Runnable {


    final Activity activity;
    final Class targetClass;
    final String url;
    final int requestCode;

    StartActivityTask(Activity activity, Class cls, String url, int code) {
        this.activity = activity;
        this.targetClass = cls;
        this.url = url;
        this.requestCode = code;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, targetClass);
        intent.putExtra("url", URL.appendUserParams(url));
        activity.startActivityForResult(intent, requestCode);
    }
}
