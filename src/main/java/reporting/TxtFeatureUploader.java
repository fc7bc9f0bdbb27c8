/*
 * Reports the features of a local txt book to a server. buildFeaturesJson makes a "head" object
 * with name, type, size, chapter count and version 0, plus a "features" array of the given
 * strings. upload URL-encodes that text into a form field "parameter" and posts it through a new
 * HttpSender. Response events go to TxtFeatureHttpListener.
 */
package reporting;

import logging.ErrorLogger;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEventListener;

import http.HttpApiClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传本地txt文件特征
 */
public class TxtFeatureUploader {

    class BookHeadKeys {
        static final String KEY_BOOK_NAME = "bookname";
        static final String KEY_BOOK_TYPE = "booktype";
        static final String KEY_BOOK_SIZE = "booksize";
        static final String KEY_CHAPTER_COUNT = "chapcount";
        static final String KEY_VERSION = "version";
    }

    class FeatureRootKeys {
        static final String KEY_HEAD = "head";
        static final String KEY_FEATURES = "features";
    }

    /**
     * setup must run before send, because httpClient is created there. send does nothing for null
     * bytes.
     */
    public class HttpSender {

        private String url;

        private String tag;

        private HttpApiClient httpClient;

        public void setup(String url, String tag, HttpEventListener listener) {
            this.url = url;
            this.tag = tag;
            httpClient = new HttpApiClient();
            httpClient.setListener(listener);
        }

        public void send(byte[] bytes) {
            if (bytes != null) {
                // User parameters are appended to the stored URL on each send.
                String urlName = URL.appendUserParams(this.url);
                httpClient.setHeader("Content-Type", "application/x-www-form-urlencoded");
                httpClient.post(urlName, bytes, this.tag);
            }
        }
    }

    private HttpSender sender;

    private HttpEventListener listener;

    private String serverUrl;

    private String bookName;

    public TxtFeatureUploader(String url) {
        this.serverUrl = url;
        initListener();
    }

    private void initListener() {
        this.listener = new TxtFeatureHttpListener(this);
    }

    /**
     * book becomes the HTTP tag, while bookName is the name written into the JSON head. When
     * building the JSON fails, nothing is sent.
     */
    public void upload(String book, ArrayList<String> featureJson, String bookName, long bookSize, int bookType,
            int bookChapterCount) {
        String content = buildFeaturesJson(featureJson, bookName, bookSize, bookType, bookChapterCount);
        if (content != null) {
            try {
                LOG.E("LOG", "TxtFeature:" + content);
                // The single-argument URLEncoder.encode uses the platform default charset. The
                // "parameter=" prefix matches the form-urlencoded content type set by HttpSender.
                content = "parameter=" + URLEncoder.encode(content);
                this.bookName = book;
                this.sender = new HttpSender();
                this.sender.setup(serverUrl, this.bookName, this.listener);
                this.sender.send(content.getBytes("utf-8"));
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    /**
     * Returns null on any exception, including a null feature list, and upload treats null as "do
     * not send".
     */
    private String buildFeaturesJson(ArrayList<String> featureJson, String bookName, long bookSize, int bookType,
            int bookChapterCount) {
        String content = null;
        try {
            JSONObject jRoot = new JSONObject();
            JSONObject jHead = new JSONObject();
            JSONArray features = new JSONArray();
            // head
            jHead.put(BookHeadKeys.KEY_BOOK_NAME, bookName);
            jHead.put(BookHeadKeys.KEY_BOOK_TYPE, bookType);
            jHead.put(BookHeadKeys.KEY_BOOK_SIZE, bookSize);
            jHead.put(BookHeadKeys.KEY_CHAPTER_COUNT, bookChapterCount);
            jHead.put(BookHeadKeys.KEY_VERSION, 0);
            // root
            jRoot.put(FeatureRootKeys.KEY_HEAD, jHead);
            for (int i = 0; i < featureJson.size(); i++) {
                // Each feature is added as a JSON string, not parsed, so JSON text inside it is
                // escaped as a string value.
                features.put(featureJson.get(i));
            }
            jRoot.put(FeatureRootKeys.KEY_FEATURES, features);
            content = jRoot.toString();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return content;
    }
}
