// Stand-in for OkGo 3's Callback (com.lzy.okgo.callback), not served by any registry: a converter told of success.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public interface Callback<T> extends Converter<T> {

    void onSuccess(Response<T> response);
}
