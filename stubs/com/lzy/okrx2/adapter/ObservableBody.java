// Stand-in for OkRx2's ObservableBody (com.lzy.okrx2.adapter), not served by any registry: a request as an RxJava2 Observable of its body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;

/**
 * Emits the cached body first when the request is cached and the cache is fresh, then the body from
 * the network, then completes; a failure goes to onError. The call runs on the io scheduler and the
 * results are delivered on the main thread, as OkGo delivers its callbacks.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        return Observable.<T>create(emitter -> {
            try {
                T cached = request.readCache();
                if (cached != null) emitter.onNext(cached);
                Call call = request.newCall();
                emitter.setCancellable(call::cancel);
                T body = request.execute(call);
                if (!emitter.isDisposed()) {
                    emitter.onNext(body);
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
