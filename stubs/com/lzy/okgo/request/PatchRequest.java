// Stand-in for OkGo 3's PatchRequest (com.lzy.okgo.request), not served by any registry: a PATCH request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class PatchRequest<T> extends Request<T, PatchRequest<T>> {

    public PatchRequest(String url) {
        super(url, HttpMethod.PATCH);
    }
}
