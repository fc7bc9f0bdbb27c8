/*
 * IOException that carries an optional int error code, which is -1 when a constructor without a
 * code is used; code catching IOException catches it too.
 */
package com.torbedor.net;

import java.io.IOException;

class HttpException extends IOException{

	private int errorCode = -1;
	
	public HttpException(){
	}

	public HttpException(int errorCode) {
		this.errorCode = errorCode;
	}

	public HttpException(String detailMessage) {
		super(detailMessage);
	}
	
	public HttpException(String detailMessage,int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}
	
	
	public int getErrorCode() {
		return errorCode;
	}

}
