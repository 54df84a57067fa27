// Stand-in for OkGo 3's PutRequest (com.lzy.okgo.request), not served by any registry: a PUT request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class PutRequest<T> extends Request<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url, HttpMethod.PUT);
    }
}
