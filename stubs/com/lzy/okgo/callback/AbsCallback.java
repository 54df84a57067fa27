// Stand-in for OkGo 3's AbsCallback (com.lzy.okgo.callback), not served by any registry: base class of the app's callbacks.
package com.lzy.okgo.callback;

public abstract class AbsCallback<T> implements Callback<T> {
}
