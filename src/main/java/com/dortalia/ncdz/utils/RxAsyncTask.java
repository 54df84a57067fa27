package com.dortalia.ncdz.utils;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task on the io scheduler and delivers its result on the main thread. A null result
 * reaches the subscriber as an error.
 */
public class RxAsyncTask {

    public interface Task<T> {
        T run();
    }

    public static <T> Observable<T> newAsyncTask(final Task<T> task) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return task.run();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
