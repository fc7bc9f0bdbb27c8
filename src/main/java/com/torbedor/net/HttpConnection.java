package com.torbedor.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import logging.ErrorLogger;

/**
 * HttpClient 下载器
 */

public abstract class HttpConnection extends ChannelBase {

	private static final String LOG_TAG = "httpconnection";
	
	private URL url;	
	private String host;
	private int port;
	private String charset; 
	private String urlText;
	private int serverType;
	private byte[] postData = null;
	
    boolean cancelled = false;    
	String tempPath;	
	String filePath;
	
	HttpEventListener listener;
	private DefaultHttpClient httpClient;
	
	public HttpConnection() {
		logger = getLogger();
		valueProvider = getValueProvider();
	}
	
	public HttpConnection(ValueProvider provider) {
		logger = getLogger();
		valueProvider = provider;		
	}
	
	/**
	 * 下载文件至指定路径
	 * @param ctx
	 * @param url
	 * @param filePath
	 * @param listener
	 */
	public void downloadToFile(Context ctx, String url, String filePath, HttpEventListener listener) {
		serverType = valueProvider.getValue();
		
		this.urlText = url;
		this.listener = listener;
		this.filePath = filePath;
		if (TextUtils.isEmpty(this.filePath)) {
			if (cancelled == false && this.listener != null) {
				this.listener.onHttpEvent(null, 0, "File Path is Null error!");
			}
			return;
		}
		
		this.tempPath = this.filePath + ".tmp";
		initClient();
		new Thread(new DownloadTask(this)).start();	
	}
	
	/**
	 * 同步从服务端获取数据
	 * @param ctx
	 * @param url
	 * @param listener
	 */
	public void requestString(Context ctx, String url, HttpEventListener listener) {
		FileUtils.notifyInfo(logger, LOG_TAG, "geturl:" + url);
		serverType = valueProvider.getValue();
		
		this.urlText = url;
		this.listener = listener;
		initClient();	

		InputStream is = null ;
		try {		
			is = openStream();								
			if (is == null) throw new java.io.IOException("http status error");
			String result = readToString(is);
			if (cancelled == false && this.listener != null)
				this.listener.onHttpEvent(null, 5, result);
			if (is != null) is.close();
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
			if (cancelled == false && this.listener != null)
				this.listener.onHttpEvent(null, 0, "stream 2 string error!");
		}
		closeClient();
	}		
	
	/**
	 * 异步从服务端获取数据
	 * @param ctx
	 * @param url
	 * @param listener
	 */
	public void requestStringAsync(Context ctx, String url, HttpEventListener listener) {
		serverType = valueProvider.getValue();
		
		this.urlText = url;
		this.listener = listener;
		initClient();
		
		new Thread(new ReadStringTask(this)).start();
	}
	
	/**
	 * 关闭连接
	 */
	public void closeClient() {
		try {
			httpClient.clearResponseInterceptors();
			httpClient.getConnectionManager().closeExpiredConnections();		
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
			listener = null;
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
	
	public void cancel() {
		cancelled = true;
		closeClient();
	}
		
	String readToString(InputStream is) {
		String result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		byte[] buf = new byte[512]; 
		int len = 0; 
		int totalRead = 0;
		try { 
			while (true) {
				len = is.read(buf, 0, 512);
				if (len <= 0 || cancelled == true) break;
				baos.write(buf,0,len);
				totalRead += len;
			}
			if (totalRead > 0) result = (charset != null) ? new String(baos.toByteArray(),charset) : new String(baos.toByteArray());	
			baos.close();
		} 
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}				
		return result;
	}
		
	private void initClient() {
		parseUrl(this.urlText);
		
		try {
			httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();	
			
			// choose a proxy host by server type
			HttpHost proxy = null;
			if (serverType == 0 || serverType == 2 || serverType == 4) {
				proxy = new HttpHost("10.0.0.172", port);
			}
			else if (serverType == 9) {
				proxy = new HttpHost("10.0.0.200", port);
			}
			
			// no carrier gateway while the host setting points at this machine
			if (proxy != null && cancelled == false && BackendHost.base() == null)
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		
	        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
	        HttpConnectionParams.setSoTimeout(httpParams, 30000);
	        httpClient.setParams(httpParams);
	    } 
		catch (Exception e) {
			ErrorLogger.log(e);
			if (cancelled == false) listener.onHttpEvent(null, 0, "init httpClient error!!!");
		}
	}
		
    final InputStream openStream() throws Exception {  	
    	InputStream ipStream = null;
    	URI uri = new URI(urlText);
    	HttpResponse response = null;
    	if (postData == null) {
    		HttpGet get = new HttpGet(uri);
        	response = httpClient.execute(get);
    	}
    	else {
    		HttpPost post = new HttpPost(uri);
        	response = httpClient.execute(post);
    	}    	
        	
    	Header[] headers = response.getAllHeaders();
    	for (Header h : headers) {
    		if (h.getName().equalsIgnoreCase("Content-Type")) {
    			if (h.getValue().indexOf("charset") > 0) {
    				charset = h.getValue();
    				charset = charset.split("=")[1];
    			}
    			break;
    		}
    	}
    	
    	int httpStatus = response.getStatusLine().getStatusCode(); 
        if (httpStatus == 200) {
            ipStream = response.getEntity().getContent();
        }       
        return ipStream;
    }
    
	private void parseUrl(String URLStr) {
		url = null;
		try {
			url = new URL(URLStr);
			host = url.getHost();
			port = url.getPort();
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}	
}
