// Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request), not served by any registry: a POST request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, HttpMethod.POST);
    }
}
