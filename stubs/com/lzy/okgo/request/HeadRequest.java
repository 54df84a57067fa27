// Stand-in for OkGo 3's HeadRequest (com.lzy.okgo.request), not served by any registry: a HEAD request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class HeadRequest<T> extends Request<T, HeadRequest<T>> {

    public HeadRequest(String url) {
        super(url, HttpMethod.HEAD);
    }
}
