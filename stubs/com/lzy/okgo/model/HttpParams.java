// Stand-in for OkGo 3's HttpParams (com.lzy.okgo.model), not served by any registry: request parameters, a later put replaces an earlier one.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    /** Text parameters in the order they were put; a null value is not sent. */
    public final Map<String, String> urlParams = new LinkedHashMap<>();
    /** File parameters; when there is one, the request body is multipart. */
    public final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        fileParams.remove(key);
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        urlParams.remove(key);
        fileParams.put(key, file);
    }
}
