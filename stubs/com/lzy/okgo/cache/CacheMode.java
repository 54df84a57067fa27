// Stand-in for OkGo 3's CacheMode (com.lzy.okgo.cache), not served by any registry: the one mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Emit the cached body (while younger than the cache time), then the body from the network. */
    FIRST_CACHE_THEN_REQUEST
}
