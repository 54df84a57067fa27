package com.dortalia.ncdz.view;

/**
 * Told by a ViewFlow how far it has scrolled, to show the position among its views.
 */
public interface FlowIndicator {
    void onScrolled(int h, int v, int oldh, int oldv);
}
