// Stand-in for OkGo 3's TraceRequest (com.lzy.okgo.request), not served by any registry: a TRACE request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class TraceRequest<T> extends Request<T, TraceRequest<T>> {

    public TraceRequest(String url) {
        super(url, HttpMethod.TRACE);
    }
}
