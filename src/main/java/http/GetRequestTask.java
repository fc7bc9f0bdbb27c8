package http;

import com.torbedor.net.HttpLog;
import com.torbedor.net.HttpResult;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import logging.ErrorLogger;

/**
 * Runs one GET. A status of 400 or more sends event 11 with an HttpResult, then event 0 with the
 * body. Any lower status sends event 5. Any IOException, including one from reading the body,
 * sends event 0 with "recv timeout".
 */
class GetRequestTask implements Runnable {
    final HttpsClient client;
    final String url;
    final Map headers;

    GetRequestTask(HttpsClient httpsClient, String url, Map headers) {
        this.client = httpsClient;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run() {
        String result = "";
        try {
            HttpLog.log(this.client.logger, "httpschannel", "Post to:" + this.url);
            HttpGet httpGet = new HttpGet(this.url);
            HttpClient httpClient = this.client.createHttpClient(httpGet.getURI().getHost());
            // Set before addHeaders so a caller header of the same name replaces it.
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");
            if (!(this.headers == null || this.headers.isEmpty())) {
                this.client.addHeaders(httpGet, this.headers);
            }
            HttpResponse execute = httpClient.execute(httpGet);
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
            // Other exceptions send event 0 with whatever body had been read, or "" if the failure
            // came before the body.
            if (this.client.listener != null) {
                this.client.listener.onHttpEvent(0, result);
            }
        }
    }
}
