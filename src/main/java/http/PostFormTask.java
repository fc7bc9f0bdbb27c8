package http;

import com.torbedor.net.HttpLog;
import com.torbedor.net.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

import logging.ErrorLogger;

/**
 * Posts params as an urlencoded form body. With no params the body is empty. Events follow
 * GetRequestTask: 11 then 0 for a status of 400 or more, and 5 otherwise.
 */
class PostFormTask implements Runnable {
    final HttpsClient client;
    final String url;
    final Map headers;
    final Map params;

    PostFormTask(HttpsClient httpsClient, String url, Map headers, Map params) {
        this.client = httpsClient;
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public void run() {
        String result = "";
        try {
            HttpLog.log(this.client.logger, "httpschannel", "Post to:" + this.url);
            HttpPost httpPost = new HttpPost(this.url);
            HttpClient httpClient = this.client.createHttpClient(httpPost.getURI().getHost());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            if (!(this.headers == null || this.headers.isEmpty())) {
                this.client.addHeaders(httpPost, this.headers);
            }
            // Params are encoded only when present, because buildQuery needs a non-empty map.
            if (!(this.params == null || this.params.isEmpty())) {
                byteArrayOutputStream.write(this.client.buildQuery(this.params).getBytes("UTF-8"));
            }
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            httpPost.setEntity(new ByteArrayEntity(toByteArray));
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
            // Any IOException, from connecting, sending or reading, is reported as "recv timeout".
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
