package http;

import com.torbedor.net.HttpLog;
import com.torbedor.net.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

import logging.ErrorLogger;

/**
 * Posts the query string, if there is one, followed directly by the raw file bytes, with no
 * separator between them. Events follow GetRequestTask: 11 then 0 for a status of 400 or more, and
 * 5 otherwise.
 */
class PostFileTask implements Runnable {
    final HttpsClient client;
    final String url;
    final Map headers;
    final Map params;
    final String filePath;

    PostFileTask(HttpsClient httpsClient, String url, Map headers, Map params, String filePath) {
        this.client = httpsClient;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        String result = "";
        try {
            HttpLog.log(this.client.logger, "httpschannel", "Post to:" + this.url);
            HttpPost httpPost = new HttpPost(this.url);
            HttpClient httpClient = this.client.createHttpClient(httpPost.getURI().getHost());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Set before addHeaders, so a caller header of the same name replaces it.
            httpPost.setHeader("Content-Type", "image/jpeg");
            if (!(this.headers == null || this.headers.isEmpty())) {
                this.client.addHeaders(httpPost, this.headers);
            }
            if (!(this.params == null || this.params.isEmpty())) {
                // Params are encoded only when present, because buildQuery needs a non-empty map.
                byteArrayOutputStream.write(this.client.buildQuery(this.params).getBytes("UTF-8"));
            }
            File file = new File(this.filePath);
            // A missing file throws FileNotFoundException, an IOException, so the listener gets
            // event 0 with "recv timeout".
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read = fileInputStream.read(buffer, 0, 1024);
                // Reads in 1024-byte chunks until read returns -1. An empty file adds no bytes.
                while (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                    read = fileInputStream.read(buffer, 0, 1024);
                }
            } finally {
                fileInputStream.close();
            }
            byte[] body = byteArrayOutputStream.toByteArray();
            httpPost.setEntity(new ByteArrayEntity(body));
            byteArrayOutputStream.close();
            HttpResponse execute = httpClient.execute(httpPost);
            int statusCode = execute.getStatusLine().getStatusCode();
            result = this.client.readBody(execute);
            if (statusCode >= 400) {
                if (this.client.listener != null) {
                    HttpResult httpResult = new HttpResult();
                    httpResult.statusCode = statusCode;
                    httpResult.body = result;
                    this.client.listener.onHttpEvent(11, httpResult);
                    this.client.listener.onHttpEvent(0, result);
                }
            } else {
                if (this.client.listener != null) {
                    this.client.listener.onHttpEvent(5, result);
                }
                HttpLog.log(this.client.logger, "httpschannel", "Post statusCode:" + statusCode + " result:" + result);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
            if (this.client.listener != null) {
                this.client.listener.onHttpEvent(0, "recv timeout");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (this.client.listener != null) {
                this.client.listener.onHttpEvent(0, result);
            }
        }
    }
}
