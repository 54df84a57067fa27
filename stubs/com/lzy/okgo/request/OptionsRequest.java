// Stand-in for OkGo 3's OptionsRequest (com.lzy.okgo.request), not served by any registry: a OPTIONS request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class OptionsRequest<T> extends Request<T, OptionsRequest<T>> {

    public OptionsRequest(String url) {
        super(url, HttpMethod.OPTIONS);
    }
}
