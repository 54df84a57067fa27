/*
 * OkGo callback that parses the response body stream into T with Gson, using whichever target type
 * was given to the constructor.
 */
package com.dortalia.ncdz.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;

    public JsonCallback(Type type){
        this.type = type;
    }

    public JsonCallback(Class<T> cls) {
        this.clazz = cls;
    }

    /**
     * Returns null when there is no body. A Type takes precedence over a Class. If neither was
     * set, nothing is parsed and null is returned.
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (type != null) t = gson.fromJson(jsonReader,type);
        else if (clazz!=null) t = gson.fromJson(jsonReader,clazz);
        return t;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {

    }
}
