package com.galvovex.sdk;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

/**
 * POSTs the parameters as a form to the collector url and returns the answer's body. When the
 * system property ncdz.server is set (a base url such as http://127.0.0.1:8123), it replaces the
 * url's scheme, host and port; the path and query stay.
 */
public class Task implements Callable<String> {
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private final String url;
	private final List<? extends NameValuePair> params;

	public Task(String url, List<? extends NameValuePair> params) {
		this.url = url;
		this.params = params;
	}

	@Override
	public String call() throws Exception {
		HttpUrl target = HttpUrl.get(url);
		String server = System.getProperty("ncdz.server");
		if (server != null && !server.isEmpty()) {
			HttpUrl base = HttpUrl.get(server);
			target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
		}
		FormBody.Builder form = new FormBody.Builder();
		for (NameValuePair p : params) {
			form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
		}
		Response response = CLIENT.newCall(new Request.Builder().url(target).post(form.build()).build()).execute();
		try {
			return response.body().string();
		} finally {
			response.close();
		}
	}
}
