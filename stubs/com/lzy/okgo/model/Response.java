// Stand-in for OkGo 3's Response (com.lzy.okgo.model), not served by any registry: only used as a type by the app.
package com.lzy.okgo.model;

public class Response<T> {
}
