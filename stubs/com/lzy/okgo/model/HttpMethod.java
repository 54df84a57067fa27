// Stand-in for OkGo 3's HttpMethod (com.lzy.okgo.model), not served by any registry.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
