/*
 * Shared constant pool for the networking code: error texts, numbered error codes, host address
 * strings, type, kind and option numbers, header names, and one mutable timestamp. Every member is
 * public static, and all except lastUpdateTime are final, so nothing here changes at run time
 * apart from that field.
 */
package com.torbedor.net;

public class HttpConstants {

	/**
	 * Human-readable error texts. PostTask passes the same text as ERROR_RECV_TIMEOUT as its own
	 * literal, so editing this constant does not change what PostTask reports.
	 */
	public static final String ERROR_URL = "url error";
	public static final String ERROR_REQUEST_HEADER = "requst header error";
	public static final String ERROR_CONNECT_TIMEOUT = "connect timeout";
	public static final String ERROR_RECV_TIMEOUT = "recv timeout";
	public static final String ERROR_RECV_BODY = "recv body error";
	public static final String ERROR_RESPONSE_HEADER = "response header error";

	public static final String ERROR_STATUS_PARSE = "status parse error";

	public static final String ERROR_STATUS_304 = "status 304 error";

	public static final String ERROR_STATUS_4XX = "status 4xx error";

	public static final String ERROR_STATUS_5XX = "status 5xx error";

	public static final String ERROR_FILE_WRITE = "file write error";

	public static final String ERROR_WML = "wml error";

	public static final String ERROR_CHUNKED = "chunked error";

	public static final String ERROR_STATUS_481 = "status 481 error";

	public static final String ERROR_STATUS_UNKNOWN = "status unknow error";
	
	public static final String ERROR_LOCATION_MAX = "location max";

	public static final String ERROR_GZIP = "gzip fail";

	/**
	 * Each ERROR_CODE_n simply equals n, from 0 to 17, and ERROR_CODE_0 is declared last; the
	 * names carry no other meaning here.
	 */
	public static final int ERROR_CODE_1 = 1;
	public static final int ERROR_CODE_2 = 2;
	public static final int ERROR_CODE_3 = 3;
	public static final int ERROR_CODE_4 = 4;
	public static final int ERROR_CODE_5 = 5;
	public static final int ERROR_CODE_6 = 6;
	public static final int ERROR_CODE_7 = 7;
	public static final int ERROR_CODE_8 = 8;
	public static final int ERROR_CODE_9 = 9;
	public static final int ERROR_CODE_10 = 10;
	public static final int ERROR_CODE_11 = 11;
	public static final int ERROR_CODE_12 = 12;
	public static final int ERROR_CODE_13 = 13;
	public static final int ERROR_CODE_14 = 14;
	public static final int ERROR_CODE_15 = 15;
	public static final int ERROR_CODE_16 = 16;
	public static final int ERROR_CODE_17 = 17;
	public static final int ERROR_CODE_0 = 0;

	/**
	 * Two fixed host address strings kept as literals; nothing in this class resolves or checks
	 * them.
	 */
	public static final String HOST_PRIMARY = "10.0.0.172";
	public static final String HOST_SECONDARY = "10.0.0.200";
	
	/**
	 * TYPE, KIND and OPTION constants also equal their suffix, with TYPE_MINUS_1 holding -1; the
	 * OPTION series has no 2.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_MINUS_1 = -1;
	
	
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;
	public static final int KIND_8 = 8;
	public static final int KIND_9 = 9;
	public static final int KIND_10 = 10;

	public static final int OPTION_1 = 1;
	public static final int OPTION_3 = 3;
	public static final int OPTION_4 = 4;
	public static final int OPTION_5 = 5;
	public static final int OPTION_6 = 6;
	public static final int OPTION_7 = 7;
	public static final int OPTION_8 = 8;
	public static final int OPTION_9 = 9;
	public static final int OPTION_10 = 10;
	public static final int OPTION_11 = 11;
	
	/**
	 * Header names for lookups or requests. HTTP header names are case-insensitive, so Etag names
	 * the same header as ETag.
	 */
	public static final String HEADER_DATE = "Date";
	public static final String HEADER_SERVER = "Server";
	public static final String HEADER_CONTENT_TYPE = "Content-Type";
	public static final String HEADER_LAST_MODIFIED = "Last-Modified";
	public static final String HEADER_ETAG = "Etag";
	public static final String HEADER_CONTENT_LENGTH = "Content-Length";
	public static final String HEADER_CONTENT_RANGE = "Content-Range";

	public static final String HEADER_EXPIRES = "Expires";
	public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

	public static final String HEADER_CACHE_CONTROL = "Cache-Control";

	/**
	 * The only mutable member: a plain static long that starts at 0 and is shared by every reader
	 * and writer in the process without locking.
	 */
	public static long lastUpdateTime = 0;
}
