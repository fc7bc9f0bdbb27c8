/*
 * Builds the initial-books call: a fresh request header is created per call, and its sign, baseUrl
 * and timestamp fields fill the three API headers; getApiClass supplies the interface class to
 * ApiHolder.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import app.net.api.ApiHolder;
import app.net.api.RequestHeader;
import app.net.api.RequestHeaderFactory;
import app.net.ActivityBean;

import retrofit2.Call;

public class InitialBooksRequest extends ApiHolder<InitialBooksApi> {
	public Call<ActivityBean> fetchInitialBooks() {
		RequestHeader header = RequestHeaderFactory.createHeader(false, null);
		return this.getApi().getInitialBooks(header.sign, header.baseUrl, header.timestamp);
	}

	@Override
	public Class<InitialBooksApi> getApiClass() {
		return InitialBooksApi.class;
	}
}
