/*
 * View callbacks an epaper presenter drives: model, errors, loading, side switching, refresh.
 */
package com.dortalia.ncdz.presenter;

public interface IEpaperView<T> {
    void setView(T model, int size);
    void showError(Throwable throwable);
    void setLoading(boolean b);
    void swichView(boolean isLeft);
    void refreshView(String Option);
}
