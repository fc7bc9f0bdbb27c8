/*
 * Receives attribution callbacks. Only the map-taking a method acts: it sends the reported
 * "af_status" value in a recharge-judge request, and ShowCharCallback handles the answer.
 */
package com.torbedor.iReader.app;

import app.net.api.RechargeJudgeRequest;

import com.appsflyer.g_2;

import java.util.Map;

class AppsFlyerCallback implements g_2 {

	final IreaderApplication application;

	AppsFlyerCallback(IreaderApplication application) {
		this.application = application;
	}

	@Override
	public void b(String error) {

	}

	@Override
	public void b(Map<String, String> result)
    {

    }

	@Override
	public void a(Map<String, String> result)
	{
		// Map.get returns null when the key is absent, and that null is passed to requestJudge as
		// it is.
		String status = result.get("af_status");
		RechargeJudgeRequest request = new RechargeJudgeRequest();
		// enqueue runs the call asynchronously, so this method returns before any answer arrives.
		request.requestJudge(status).enqueue(new ShowCharCallback(this));
	}

	@Override
	public void a(String error)
	{

	}
}
