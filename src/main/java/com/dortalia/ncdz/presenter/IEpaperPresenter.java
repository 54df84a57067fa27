/*
 * Presenter contract for an epaper screen, paired with IEpaperView through setView.
 */
package com.dortalia.ncdz.presenter;

public interface IEpaperPresenter<T> {
    void start(int changeType, String url);
    void detachView();
    void setView(IEpaperView<T> view);
    void loadPerEpaperLayout();
}
