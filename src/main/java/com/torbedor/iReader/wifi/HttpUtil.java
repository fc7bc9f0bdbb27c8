/*
 * Blocking HTTP helpers built on DefaultHttpClient. They GET or form-POST into a byte array, or
 * download a file with resume by appending to path + ".temp" and renaming it to path when done.
 * downloadFileAsync runs downloadFile on a new thread through DownloadTask, which turns thrown
 * exceptions into DownloadListener.onError. Progress and finish callbacks arrive on that worker
 * thread.
 */
package com.torbedor.iReader.wifi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * HTTP请求及断点续传下载工具.
 */
public class HttpUtil
{
    /**
     * Read buffer size for all copy loops; the timeouts below are in milliseconds.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    private static final int SOCKET_TIMEOUT = 30000;
    private static final int CONNECT_TIMEOUT = 15000;


    public static byte[] downloadBytes(String url) throws Exception
    {
        return executeForBytes(new DefaultHttpClient(), new HttpGet(url));
    }


    public static byte[] postForBytes(String url, List<NameValuePair> params) throws Exception
    {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        // Parameters are form-encoded as UTF-8, and the timeouts are set on this request only.
        post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

        HttpParams httpParams = post.getParams();

        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);

        return executeForBytes(client, post);
    }

    /**
     * Runs the request and returns its whole body; the body is closed and the client shut down.
     */
    private static byte[] executeForBytes(HttpClient client, HttpUriRequest request) throws Exception
    {
        try
        {
            HttpResponse response = client.execute(request);
            InputStream content = response.getEntity().getContent();
            try
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int len;
                byte[] buffer = new byte[BUFFER_SIZE];

                // Copies until read returns -1 (or 0), collecting the whole body in memory.
                while ((len = content.read(buffer)) > 0)
                {
                    out.write(buffer, 0, len);

                }

                return out.toByteArray();
            }
            finally
            {
                content.close();
            }
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
    }


    public static void downloadFileAsync(String url, String path, DownloadListener listener)
    {
        new Thread(new DownloadTask(url, path, listener)).start();
    }


    public static void downloadFile(String url, String path, DownloadListener listener) throws Exception
    {
        File file = new File(path);
        // Any finished file at path is removed first; partial data lives only in the .temp file.
        if (file.exists())
            file.delete();

        File tempFile = new File(path + ".temp");

        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);

        HttpParams httpParams = get.getParams();

        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);

        // 从临时文件已有的长度处继续下载
        long fileSize = tempFile.length();
        get.addHeader("Range", "bytes=" + fileSize + "-");
        HttpResponse response = client.execute(get);
        // A plain 200 carries the whole body, so the download starts again from the beginning.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            fileSize = 0;

        // The content length is what remains after the Range start. With 4000 bytes already in the
        // temp file and 6000 reported, totalSize is 10000.
        long totalSize = fileSize + response.getEntity().getContentLength();
        listener.onTotalLength(totalSize);
        StatusLine statusLine = response.getStatusLine();
        int code = statusLine.getStatusCode();
        // 416 或除 404 以外的客户端错误：不再下载
        if (code == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE ||
                (code >= HttpStatus.SC_BAD_REQUEST && code < HttpStatus.SC_INTERNAL_SERVER_ERROR &&
                        code != HttpStatus.SC_NOT_FOUND))
        {
            if (code == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE)
                tempFile.renameTo(file);
            listener.onFinish();
        }
        else if (code == HttpStatus.SC_NOT_FOUND || code >= HttpStatus.SC_INTERNAL_SERVER_ERROR)
        {
            throw new Exception("HTTP " + code);
        }
        else
        {

            // Equal sizes mean the server reports nothing more to send, so the temp file is
            // renamed without writing.
            if (totalSize != fileSize)
            {
                InputStream in = response.getEntity().getContent();
                // Opened in append mode when resuming so new bytes follow what earlier attempts saved.
                FileOutputStream fos = new FileOutputStream(tempFile, fileSize > 0);
                try
                {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len;

                    while ((len = in.read(buffer)) > 0)
                    {
                        fos.write(buffer, 0, len);
                        fileSize += len;
                        listener.onProgress(fileSize, totalSize);
                    }
                }
                finally
                {
                    fos.close();
                    in.close();
                }
                tempFile.renameTo(file);
                listener.onFinish();
            }else
            {
                tempFile.renameTo(file);
                listener.onFinish();
            }
        }
    }

    /**
     * Callbacks from downloadFile: onTotalLength fires once before the status check, onProgress
     * after each written chunk with running and total bytes, and onFinish at the end of every path
     * that doesn't throw. Only DownloadTask calls onError.
     */
    public static interface DownloadListener
    {
        public void onTotalLength(long totalLength);


        public void onProgress(long length, long totalLength);


        public void onError(Exception e);


        public void onFinish();
    }
}
