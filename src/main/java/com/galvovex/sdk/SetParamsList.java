/*
 * Appends the event time and a fresh device description from DeviceParam to the caller's parameter
 * list, and returns that same list changed in place.
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetParamsList {

	/**
	 * Adds the event time and the device description to the parameters of one event sent on
	 * its own.
	 */
	public List<NameValuePair> paramListset(Context context, String event, String timeMillis, List<NameValuePair> params) {
		params.add(new BasicNameValuePair("etime", timeMillis));
		// A new DeviceParam is made on every call, and each of its fields is added as one form
		// pair.
		DeviceParam dp = DeviceParam.newInstance(context);
		params.add(new BasicNameValuePair("dev", dp.devId));
		params.add(new BasicNameValuePair("devClass", dp.devClass));
		params.add(new BasicNameValuePair("devType", dp.devType));
		params.add(new BasicNameValuePair("os", dp.os));
		params.add(new BasicNameValuePair("osv", dp.osv));
		params.add(new BasicNameValuePair("height", dp.height));
		params.add(new BasicNameValuePair("width", dp.width));
		params.add(new BasicNameValuePair("net", dp.net));
		params.add(new BasicNameValuePair("pro", dp.pro));
		params.add(new BasicNameValuePair("lat", dp.lat));
		params.add(new BasicNameValuePair("lon", dp.lon));
		// Because the list is the caller's, passing it in twice adds every pair a second time.
		return params;
	}
}
