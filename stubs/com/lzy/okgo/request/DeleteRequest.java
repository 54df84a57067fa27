// Stand-in for OkGo 3's DeleteRequest (com.lzy.okgo.request), not served by any registry: a DELETE request.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, HttpMethod.DELETE);
    }
}
