/*
 * Entry screen that requests the server config, then either forwards to MainActivity or shows a
 * paged guide with an indicator. initEventAndData starts the config request first, so it runs even
 * when the guide is skipped; its answer is written to Hawk on the main thread. The guide pages
 * come from GuideAdapter, and a tap is forwarded to MainActivity only on page index 3.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.dortalia.ncdz.MainActivity;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.GuideAdapter;
import com.dortalia.ncdz.model.ConfigModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.guide_indicator)
    FixedIndicatorView guideIndicator;

    /**
     * Links the indicator strip to the pager so the indicator follows the current page.
     */
    IndicatorViewPager mIndicatorViewPager;

    @Override
    protected int getLayout() {
        // Full screen is set here because BaseActivity asks for the layout before setting it, so
        // the flags apply before the content appears.
        QMUIDisplayHelper.setFullScreen(this);
        return R.layout.activity_guide;
    }

    @Override
    protected void initEventAndData() {
        // Every start asks for the server's config: its colour type is the theme ("theme_type")
        // the screens created after the answer show.
        ServerApi.getCommonConfig(new HttpParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ConfigModel>() {
                    @Override
                    public void accept(ConfigModel configModel) throws Exception {
                        // Each successful answer overwrites the previously stored theme type.
                        Hawk.put("theme_type", configModel.getColor_type());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the stored "theme_type" stays as it was, so the last known
                        // theme is kept.
                        SystemUtil.showException(throwable);
                    }
                });
        // The guide shows on the first start only (MainActivity stores "first_guide" when it shows
        // the tips); later starts go straight to MainActivity.
        if (Hawk.get("first_guide") != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // One listener is shared by all guide pages; it checks the current index itself.
        GuideAdapter adapter = new GuideAdapter();
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("devuser", "Click = " + viewPager.getCurrentItem());
                // Only a tap on the page at index 3 (the fourth, counting from zero) leaves the
                // guide; taps on earlier pages are only logged.
                if (viewPager.getCurrentItem() == 3) {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The adapter is given through the IndicatorViewPager so that pager and indicator use the
        // same pages.
        mIndicatorViewPager = new IndicatorViewPager(guideIndicator, viewPager);
        mIndicatorViewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
