// Stand-in for OkGo 3's CallAdapter (com.lzy.okgo.adapter), not served by any registry: turns a request into R (e.g. an Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {

    R adapt(Request<T, ?> request);
}
