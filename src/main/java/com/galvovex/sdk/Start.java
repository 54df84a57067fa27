package com.galvovex.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Start {

	/**
	 * Sends one event at once on the calling thread and returns the collector's answer, or ""
	 * when the send fails.
	 */
	public String starttimeapp(Context context, List<NameValuePair> params, String url, String appid) {
		List<NameValuePair> all = new ArrayList<NameValuePair>(params);
		all.add(new BasicNameValuePair("appid", appid));
		try {
			return new Task(url, all).call();
		} catch (Exception e) {
			Log.i("REC", "发送失败:" + e);
			return "";
		}
	}
}
