/*
 * Sets up the shared OkGo/OkHttp client once and turns a method, URL, parameters and result type
 * into an RxJava Observable of the parsed response. init must run before any request, because each
 * request overload builds its call through OkGo, whose singleton init fills with a client that
 * logs, can redirect to another host, and has fixed timeouts. The shorter request overloads fill
 * in defaults (no cache, addUserId true) and pass everything down to the nine-argument one. That
 * overload picks the HTTP verb, adds userId and sign to any non-null parameters, sets an optional
 * one-day cache and chooses a JSON or plain-string converter.
 */
package com.dortalia.ncdz.network;

import android.text.TextUtils;
import android.util.Log;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.callback.JsonCallback;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RxUtils {

    public static void init(DzNewsApplication app) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(loggingInterceptor);

        //ncdz.server（如 http://127.0.0.1:8123）设置时，所有请求改发到该主机和端口
        builder.addInterceptor(chain -> {
            HttpUrl server = HttpUrl.parse(System.getProperty("ncdz.server", ""));
            return chain.proceed(server == null ? chain.request() : chain.request().newBuilder().url(chain.request().url()
                    .newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
        });

        // A call fails once a read or a write stalls for 5,000 ms or a connect takes longer than
        // 10,000 ms. retryOnConnectionFailure lets OkHttp retry on a connection-level failure.
        builder.readTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);

        // The built client goes into the OkGo singleton that every OkGo.get/post call below uses.
        // setRetryCount(1) lets OkGo retry a failed request once.
        OkGo.getInstance().init(app)
                .setRetryCount(1)
                .setOkHttpClient(builder.build());
    }

    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // Logged at error level under the HttpLogInfo tag. With Level.BASIC each message is a
            // request or response summary line, without bodies.
            Log.e("HttpLogInfo", message);
        }
    }




    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> type, HttpParams httpParams, HttpHeaders headers) {
        // The empty cache key and null mode make the caching block in the full overload skip, so
        // these calls are never cached.
        return request(method, url, type, httpParams, headers , "", null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz, HttpParams httpParams, HttpHeaders headers, String cacheKey, CacheMode cacheMode ){
        // A null Type makes the converter choice fall to clazz, or to a plain String when clazz is
        // also null.
        return request(method, url, (Type) null, clazz, httpParams, headers, cacheKey, cacheMode);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, Class<T> clazz, HttpParams httpParams, HttpHeaders headers, String cacheKey, CacheMode cacheMode ){
        // addUserId defaults to true here, so userId is added whenever parameters are given.
        return request(method, url, type, clazz,httpParams,headers, cacheKey, cacheMode ,true);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, Class<T> clazz, HttpParams httpParams, HttpHeaders headers, String cacheKey, CacheMode cacheMode , boolean addUserId) {
        //构建请求
        Request request;
        // A null or unlisted method falls through to GET.
        if (method == HttpMethod.GET) {
            request = OkGo.get(url);
        } else if (method == HttpMethod.POST) {
            request = OkGo.post(url);
        } else if (method == HttpMethod.PUT) {
            request = OkGo.put(url);
        } else if (method == HttpMethod.DELETE) {
            request = OkGo.delete(url);
        } else if (method == HttpMethod.HEAD) {
            request = OkGo.head(url);
        } else if (method == HttpMethod.PATCH) {
            request = OkGo.patch(url);
        } else if (method == HttpMethod.OPTIONS) {
            request = OkGo.options(url);
        } else if (method == HttpMethod.TRACE) {
            request = OkGo.trace(url);
        } else {
            request = OkGo.get(url);
        }

        // Replacing null with an empty header set means request.headers always receives an object.
        if (headers == null){
            headers = new HttpHeaders();
        }
        request.headers(headers);
        // userId and sign are added only when the caller passed parameters; a null httpParams
        // sends the URL as it is. The caller's own HttpParams object is changed in place.
        if (httpParams != null){
            if (addUserId) {
                if (UserUtil.isLogin()) {
                    // When UserUtil.isLogin() is true, the member stored in Hawk under login_info
                    // supplies the id; otherwise userId is the string 0.
                    httpParams.put("userId", ((LoginInfoModel.Member) Hawk.get("login_info")).getId());
                } else {
                    httpParams.put("userId", "0");
                }
            }
            httpParams.put("sign", Utils.getSignParams(DzNewsApplication.getInstance().getBaseContext()));
            request.params(httpParams);
        }

        // Caching needs both a non-empty key and a mode. The lifetime is 24 × 3600 × 1000 =
        // 86,400,000 ms, which is one day.
        if (!TextUtils.isEmpty(cacheKey) && cacheMode != null) {
            request.cacheKey(cacheKey);
            request.cacheMode(cacheMode);
            request.cacheTime(24 * 3600 * 1000);
        }

        //解析返回格式,请求数据
        if (type != null) {
            // A Type, such as a Gson TypeToken for a List, takes precedence over clazz.
            request.converter(new JsonCallback<T>(type));
        } else if (clazz != null) {
            request.converter(new JsonCallback<T>(clazz));
        } else {
            // With neither a Type nor a class the body is returned as a String; callers on this
            // path declare Observable<String>, which the unchecked cast below relies on.
            request.converter(new StringConvert());
        }

        //发起请求

        return (Observable<T>) request.adapt(new ObservableBody());
    }


}
