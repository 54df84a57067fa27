// Stand-in for OkGo 3's GetRequest (com.lzy.okgo.request), not served by any registry: a GET request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url, HttpMethod.GET);
    }
}
