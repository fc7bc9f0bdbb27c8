/*
 * Trust manager of the lenient SSL socket factories: accepts every certificate chain.
 */
package com.torbedor.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
	final Object owner;

	public TrustAllManager(Object owner) {
		this.owner = owner;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
