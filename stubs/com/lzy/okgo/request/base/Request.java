// Stand-in for OkGo 3's Request (com.lzy.okgo.request.base), not served by any registry: builds and runs one call over OkGo's OkHttpClient.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private final String url;
    private final HttpMethod method;
    private HttpParams params = new HttpParams();
    private String cacheKey;
    private CacheMode cacheMode;
    private long cacheTime = -1;
    private Converter<T> converter;

    protected Request(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /** The app never puts a header into HttpHeaders, so there is nothing to add to the call. */
    public R headers(HttpHeaders headers) {
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Milliseconds a cached body stays usable; -1 (the default) keeps it for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** A new, not yet started call for this request. */
    public Call newCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
    }

    /** Runs the call (again after an I/O failure, up to OkGo's retry count) and converts the body. */
    public T execute(Call call) throws Throwable {
        Response response;
        for (int tries = 0; ; tries++) {
            try {
                response = call.execute();
                break;
            } catch (IOException e) {
                if (tries >= OkGo.getInstance().getRetryCount() || call.isCanceled()) throw e;
                call = call.clone();
            }
        }
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + response.request().url());
            }
            File cache = cacheFile();
            if (cache != null && response.body() != null) {
                byte[] bytes = response.body().bytes();
                OutputStream out = new FileOutputStream(cache);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), bytes)).build();
            }
            return converter.convertResponse(response);
        } finally {
            response.close();
        }
    }

    /** The cached body converted, or null when there is no cache for this request or it is older than the cache time. */
    public T readCache() throws Throwable {
        File cache = cacheFile();
        if (cache == null || !cache.isFile()) return null;
        if (cacheTime >= 0 && System.currentTimeMillis() - cache.lastModified() > cacheTime) return null;
        byte[] bytes = java.nio.file.Files.readAllBytes(cache.toPath());
        Response response = new Response.Builder()
                .request(buildRequest())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(null, bytes))
                .build();
        return converter.convertResponse(response);
    }

    /** The file under the app's cache dir holding the body for the cache key, or null when this request is not cached. */
    private File cacheFile() {
        if (cacheMode == null || cacheKey == null || cacheKey.isEmpty() || OkGo.getInstance().getContext() == null) return null;
        File dir = new File(OkGo.getInstance().getContext().getCacheDir(), "okgo");
        dir.mkdirs();
        return new File(dir, cacheKey.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (method == HttpMethod.POST || method == HttpMethod.PUT || method == HttpMethod.PATCH) {
            builder.url(url).method(method.name(), body());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                if (e.getValue() != null) query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build()).method(method.name(), null);
        }
        return builder.build();
    }

    /** A form body, or a multipart one when a file was put. */
    private RequestBody body() {
        if (params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            if (e.getValue() != null) multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }
}
