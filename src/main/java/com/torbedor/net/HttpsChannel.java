package com.torbedor.net;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import logging.ErrorLogger;

public abstract class HttpsChannel extends ChannelBase {

	static final String LOG_TAG = "httpschannel";
	
	public static final String GET_METHOD = "GET";
	public static final String POST_METHOD = "POST";
	static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
	static final String MULTIPART_CONTENT_TYPE = "multipart/form-data";
	static final String HEADER_CONTENT_TYPE = "Content-Type";
	
	//ssl data
	private static final String PRIMARY_DOMAIN = "primary-host.example";
	private static final String SECONDARY_DOMAIN = "secondary-host.example";	
	
	static final String CHARSET = "UTF-8";
	private static final int SOCKET_TIMEOUT = 30000;
	private static final int CONNECT_TIMEOUT = 30000;
	
	static final String BOUNDARY = generateBoundary();
	static final String BOUNDARY_END = "\r\n--" + BOUNDARY + "--" + "\r\n"; 	
	
	OnHttpsEventListener listener;

	public HttpsChannel(OnHttpsEventListener listener) {
		logger = getLogger();
		this.listener = listener;
	}
	
	private class LenientSslSocketFactory extends SSLSocketFactory {
		
		SSLContext sslContext = SSLContext.getInstance("TLS");  
	
		public LenientSslSocketFactory(KeyStore truststore) 
				throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			
			TrustAllManager trustAll = new TrustAllManager(this);
			sslContext.init(null, new TrustManager[] { trustAll }, null); 
		}
		
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException, UnknownHostException {
						
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose); 
		}
		
		@Override
		public Socket createSocket() throws IOException {
		   return sslContext.getSocketFactory().createSocket(); 
		  } 
		} 	
	
	/**
	 * 异步提交数据
	 * @param url
	 * @param path
	 * @param params
	 * @param delete
	 */
	public void postFileOptionalDelete(String url, String path, Map<String, String> params, boolean delete) {
		TaskExecutor.execute(new PostFileTask(this, BackendHost.rewrite(url), params, path, delete));
	}
	
	/**
	 * 异步post本地文件到服务端并删除指定文件
	 * @param url			
	 * @param path
	 * @param params
	 */
	public void postFileAndDelete(String url, String path, Map<String, String> params) {
		TaskExecutor.execute(new PostFileDeleteTask(this, BackendHost.rewrite(url), params, path));
	}
	
	/**
	 * 向服务端提交内容
	 * @param url
	 * @param params
	 */
	public void postForm(String url, Map<String, String> params) {
		TaskExecutor.execute(new PostFormTask(this, BackendHost.rewrite(url), params));
	}	

	/**
	 * 向服务端post内容
	 * @param url
	 * @param params
	 * @param headers
	 */
	public void postFormWithExtra(String url, Map<String, String> params, Map<String, String> headers) {
		TaskExecutor.execute(new PostTask(this, BackendHost.rewrite(url), params, headers));
	}
	
	void applyHeaders(HttpUriRequest request, Map<String, String> headers) {
		if (headers != null && !headers.isEmpty()) {
			Set<Entry<String, String>> es = headers.entrySet();
			if (es != null) {
				for (Entry<String, String> e : es) {
					if (!TextUtils.isEmpty(e.getKey()) && e.getValue() != null) {
						request.setHeader(e.getKey(), e.getValue());
					}
				}
			}
		}
	}
	
	String encodeForm(Map<String, String> params) {
		StringBuilder sb = new StringBuilder(10);
		sb.setLength(0);

		Set<Entry<String, String>> es = params.entrySet();
		if (es != null) {
			for (Entry<String, String> e : es) {
				if (e == null)
					continue;
				String key = e.getKey();
				String val = e.getValue();
				if (key == null || val == null)
					continue;
				sb.append(e.getKey() + "=" + URLEncoder.encode(e.getValue()) + "&");
			}
		}

		String tmp = sb.toString();
		tmp = tmp.substring(0, tmp.length() - 1);
		return tmp;
	}
	
	
	void writeFormFields(OutputStream os, Map<String, String> params) {
		if (params != null && params.size() > 0) {
			Set<Entry<String, String>> set = params.entrySet();
			for (Entry<String, String> e : set) {
				StringBuilder sb = new StringBuilder(10);
				sb.setLength(0);
				sb.append("--");
				sb.append(HttpsChannel.BOUNDARY).append("\r\n");
				sb.append("content-disposition: form-data; name=\"").append(e.getKey()).append("\"").append("\r\n").append("\r\n");
				sb.append(e.getValue()).append("\r\n");		
				try {
					os.write(sb.toString().getBytes(CHARSET));
				}
				catch (IOException ioex) {
					//nothing to do about this exception
				}
			}
		}
	}
	
	void writeFilePart(OutputStream os, String filePath) throws Exception {
		if (TextUtils.isEmpty(filePath)) {
			return ;
		}
		
		//StringBuilder上传文件头
		StringBuilder sb = new StringBuilder();			
		sb.append("--");
		sb.append(BOUNDARY).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append("pic").append("\"; filename=\"").append("news_image").append("\"").append("\r\n");
		sb.append("Content-Type: ").append("image/jpg").append("\r\n").append("\r\n");
		
		try {
			os.write(sb.toString().getBytes(CHARSET));
			
			//写入文件内容
			InputStream fis = null;
			if (filePath.startsWith("/res")) {
				fis = this.getClass().getResourceAsStream(filePath);
			}
			else {
				File f = new File(filePath);
				if (f.exists()) {
					fis =  new FileInputStream(f); 
				}
			}
			int len = 0;
			byte[] buf = new byte[10240];
			try {
				while (true) {
					len = fis.read(buf,0,buf.length);
					if (len <= 0) {
						break;
					}
					os.write(buf,0,len);
				}
			} finally {
				fis.close();
			}
		}
		catch (IOException ioex) {
			ErrorLogger.log(ioex);
		}	
	}		
	
	String readResponseBody(HttpResponse resp) throws IOException {
		HttpEntity entity = resp.getEntity();
		InputStream is = null;

		try {
			is = entity.getContent();
			// 如果是gzip，解压
			ByteArrayOutputStream mResult = new ByteArrayOutputStream();
			Header contentEncoding = resp.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				is = new GZIPInputStream(is);
			}
		
			int len = 0;
			byte[] buf = new byte[512];
			while (true) {
				len = is.read(buf);
				if (len == -1) {
					break;
				}
				mResult.write(buf, 0, len);
			}

			return new String(mResult.toByteArray());
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (Exception e) {
					// nothing to do for this exception
				}
			}
		}
	}
	
	private static String generateBoundary() {
		StringBuffer buf = new StringBuffer();
		for (int i = 1; i < 12; ++i) {
			long n = System.currentTimeMillis() + i;
			if (n % 3 == 0) {
				buf.append((char) (int) n % 9);
			}
			else if (n % 3 == 1) {
				buf.append((char) ((int) (n % 26) + 65));
			}
			else {
				buf.append((char) ((int) (n % 26) + 97));
			}
		}
		return buf.toString();
	}
	
	private boolean isTrustedHost(String host) {
		if (!TextUtils.isEmpty(host) && (host.endsWith(PRIMARY_DOMAIN) || host.endsWith(SECONDARY_DOMAIN))) {
			return true;
		}
		return false;
	}
		
	HttpClient createHttpClient(String host) {		
		DefaultHttpClient client = null;

		try {
			SSLSocketFactory sslSock = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET);

			// Register the HTTP and HTTPS Protocols. For HTTPS, register the chosen SSL Factory object.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sslSock, 443));

			// Create a new connection manager using the connection parameter
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
			
			// Create an HttpClient with the ThreadSafeClientConnManager.
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
			HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
			client = new DefaultHttpClient(manager, params);
		}
		catch (Exception e) {
			ErrorLogger.log(e);
			client = new DefaultHttpClient();
		}
		
		return client;
	}
}
