// Stand-in for shizhefei's BannerComponent: an IndicatorViewPager for a banner that can turn its pages by itself.
package com.shizhefei.view.indicator;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

public class BannerComponent extends IndicatorViewPager {
    private static final long AUTO_PLAY_TIME = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        super(indicator, viewPager, indicatorClickable);
    }

    /** Turns to the next page every few seconds, wrapping to the first, until stopAutoPlay. */
    public void startAutoPlay() {
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_TIME);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }
}
