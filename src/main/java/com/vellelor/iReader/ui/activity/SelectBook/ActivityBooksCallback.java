/*
 * Retrofit callback that takes the content string from an ActivityBean response and hands it to
 * the activity's handleBookResponse; a transport failure leaves the activity untouched.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import app.net.ActivityBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActivityBooksCallback implements Callback<ActivityBean> {
	final SelectBookActivity activity;

	ActivityBooksCallback(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ActivityBean> call, Response<ActivityBean> response) {
		try {
			// A null body throws on the next line and is caught below, so handleBookResponse is
			// not called.
			ActivityBean body = response.body();
			String content = body.getContent();
			this.activity.handleBookResponse(content);
		} catch (Throwable e) {
			// failures are ignored
		}

	}

	@Override
	public void onFailure(Call<ActivityBean> call, Throwable t) {
	}
}
