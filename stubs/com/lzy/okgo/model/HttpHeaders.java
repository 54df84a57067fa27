// Stand-in for OkGo 3's HttpHeaders (com.lzy.okgo.model), not served by any registry: the app only passes an empty set.
package com.lzy.okgo.model;

public class HttpHeaders {
}
