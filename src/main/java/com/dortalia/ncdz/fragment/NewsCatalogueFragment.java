/*
 * Shows the e-paper catalogue for one date as a list of sections, each holding a nested list of
 * article titles that open a content page when tapped. onCreateView binds the views, builds the
 * adapter over mLayouts and has initData load today's layout. A sticky EventBus subscriber then
 * reloads for a newly chosen date or scrolls to a chosen section. getData runs the ServerApi
 * request on the IO scheduler and handles the reply on the main thread; a non-empty reply refills
 * mLayouts, and refreshView posts the section names and shows the list. onDestroyView unregisters,
 * drops pending requests and unbinds the views, in that order.
 */
package com.dortalia.ncdz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.PaperModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.TimeUtils;
import com.dortalia.ncdz.view.LoadStateView;
import com.dortalia.ncdz.view.WrapContentLinearLayoutManager;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻目录Fragment
 */

public class NewsCatalogueFragment extends Fragment {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_catalogue)
    RecyclerView rvCatalogue;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.ls_load_view)
    LoadStateView lsLoadView;

    /**
     * Second reference to the rv_catalogue view, looked up directly rather than through
     * ButterKnife; the layout manager, adapter binding and scrolling all go through it.
     */
    private RecyclerView mRvCatalogue;

    /**
     * Date from the last date event, null until one arrives; the retry touch handlers pass it to
     * getData, which falls back to today when it is null or empty.
     */
    private String date; //日期

    /**
     * Backing list handed to CatalogueAdapter, so it is changed in place and never replaced.
     */
    ArrayList<PaperModel.Data> mLayouts = new ArrayList<>();
    Unbinder unbinder;
    CatalogueAdapter catalogueAdapter;
    /**
     * Holds each request subscription so onDestroyView can clear them and no reply reaches the
     * views after they are unbound.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();//rxJava

    public static NewsCatalogueFragment newInstance() {
        return new NewsCatalogueFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_catalogue, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRvCatalogue = (RecyclerView) view.findViewById(R.id.rv_catalogue);
        // Must follow ButterKnife.bind, because initData writes to the bound date, week and
        // load-state views.
        initData();
        // onDestroyView undoes this registration, which ties event delivery to the view's
        // lifetime. Because the subscriber is sticky, the last date event is delivered again on
        // every re-registration, so it registers once the views and the adapter exist.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 获取服务器列表
     *
     * @param date 目标时间，如果时间为null，则使用当前的时间
     */
    private void getData(String date) {
        //加载动画
        lsLoadView.showProgress();
        // Without a network no request is made; the no-network panel stays up, and touching it
        // calls getData again.
        if (!RxNetTool.isAvailable(getContext())) {
            Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            lsLoadView.showNetError();

            llContent.setVisibility(View.GONE);
            return;
        }
        // Only the local parameter is replaced with today's date string, so the date field stays
        // null and later retries also ask for the current day.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getStringDate();
        }
        lsLoadView.showProgress();
        llContent.setVisibility(View.GONE);
        // subscribeOn moves the request to the IO scheduler while observeOn delivers both the
        // reply and any error on the main thread, where views may be touched.
        mCompositeDisposable.add(ServerApi.getPerEpaperLayout(date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PaperModel>() {
                    @Override
                    public void accept(PaperModel paperModel) throws Exception {
                        // A reply that carries a date but has a null or empty section list means
                        // no paper exists for that day, so the no-data state gets its own text and
                        // image instead of an empty list.
                        if (paperModel!=null&&paperModel.getDate()!=null&&(paperModel.getData()==null||paperModel.getData().size()==0)){
                            // The bound fields are set to null by unbind, so this guards against a
                            // reply arriving after the view is gone.
                            if (lsLoadView!=null) {
                                lsLoadView.showNoData();
                                lsLoadView.setNoDataText("暂无今日电子报纸，请您更换其他日期");
                                lsLoadView.setNodataBg(R.drawable.load_no_data_n);
                                lsLoadView.setTextHide();
                            }
                        }else {
                            // Clearing on the reply keeps a new date's sections, or a second
                            // reply's, from being added to the previous ones. The adapter was
                            // built on this same list, so clear and addAll change its data
                            // directly; refreshView then only has to notify it.
                            mLayouts.clear();
                            mLayouts.addAll(paperModel.getData());
                            refreshView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed request the toast and the no-data panel are shown; touching
                        // that panel retries with the stored date.
                        Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        SystemUtil.showException(throwable);
                        lsLoadView.showNoData();
                    }
                }));
    }

    private void initData() {

        // Sets up the list before the first request so refreshView's notifyDataSetChanged has an
        // attached adapter to refresh.
        mRvCatalogue.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        catalogueAdapter = new CatalogueAdapter(mLayouts);
        catalogueAdapter.bindToRecyclerView(mRvCatalogue);
        // The header shows the current day until a date event replaces it in onEvent.
        tvDate.setText(TimeUtils.getCurrentDate());
        tvWeek.setText(TimeUtils.getCurrentWeek());
        getData(null);
        // Default text for the no-data panel; the empty-paper branch in getData overrides it with
        // its own message.
        lsLoadView.setNoDataText("暂无数据，请重试");
        // Touching either the no-data or the no-network panel reloads the stored date, or today
        // when none was chosen; returning true consumes the touch.
        lsLoadView.getRlNoData().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getData(date);
                return true;
            }
        });
        lsLoadView.getRlNoWifi().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getData(date);
                return true;
            }
        });

    }


    /**
     * 日期变化，使用EventBus回调
     *
     * @param paperEvent _
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PaperEvent paperEvent) {
        // A date event carries the date string in data: the header is reformatted from it, the
        // date is kept for retries, and the paper for that date is loaded.
        if (paperEvent.eventType == EventCode.NEWS_PAPER_CODE) {
            tvDate.setText(TimeUtils.getYearDate(paperEvent.data));
            tvWeek.setText(TimeUtils.getWeek(paperEvent.data));
            date = paperEvent.data;
            getData(paperEvent.data);
        } else if (paperEvent.eventType == EventCode.NEWS_PAPER_CODE_CHANGE_TAB) {
            // A tab-change event carries a section index in sign; indexes at or past the item
            // count are ignored so the list is not asked to scroll beyond its end.
            int index = paperEvent.sign;
            if (index < catalogueAdapter.getItemCount()) {
                mRvCatalogue.scrollToPosition(index);
            }
        }

    }

    /**
     * 刷新后更新UI
     */
    private void refreshView() {
        // An empty list, for example a reply whose section list is present but empty, falls back
        // to the no-data panel.
        if (mLayouts.size() == 0) {
            llContent.setVisibility(View.GONE);
            lsLoadView.showNoData();
        } else {
            // Section names are collected in list order and posted with NEWS_PAPER_CODE_COUNTS, so
            // subscribers receive one name per section, in the same order as the rows.
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < mLayouts.size(); i++) {
                strings.add(mLayouts.get(i).getName());
            }
            EventBus.getDefault().post(new PaperEvent(EventCode.NEWS_PAPER_CODE_COUNTS, strings));
            // The load-state view is hidden entirely here, so the next getData call has to show it
            // again through showProgress.
            lsLoadView.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            catalogueAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops events from arriving, clearing drops replies still in flight,
        // and only then are the bound fields nulled by unbind.
        EventBus.getDefault().unregister(this);
        mCompositeDisposable.clear();
        unbinder.unbind();

    }

    /**
     * One row per section: the name and a nested list of that section's articles, rebuilt with a
     * new layout manager and adapter each time the row is bound.
     */
    public class CatalogueAdapter extends BaseQuickAdapter<PaperModel.Data, BaseViewHolder> {

        public CatalogueAdapter(@Nullable List<PaperModel.Data> data) {
            super(R.layout.news_catalogue_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PaperModel.Data item) {
            helper.setText(R.id.tv_name, item.getName());
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_catalogue_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            CatalogueItemAdapter catalogueItemAdapter = new CatalogueItemAdapter(item.getMapping());
            recyclerView.setAdapter(catalogueItemAdapter);
            catalogueItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The clicked article's url goes into both the activity_content_extra and url
                    // extras, with is_digital set, and the route is opened with a login navigation
                    // callback.
                    bundle.putString("activity_content_extra", item.getMapping().get(position).url);
                    bundle.putString("url", item.getMapping().get(position).url);
                    bundle.putBoolean("is_digital", true);
                    ARouter.getInstance().build("/news/content").with(bundle).navigation(getContext(), new LoginNavigationCallbackImpl());
                }
            });

        }
    }

    /**
     * Binds only each article's title; clicks are handled by the listener CatalogueAdapter
     * attaches.
     */
    public class CatalogueItemAdapter extends BaseQuickAdapter<PaperModel.Mapping, BaseViewHolder> {

        public CatalogueItemAdapter(@Nullable List<PaperModel.Mapping> data) {
            super(R.layout.news_catalogue_content, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaperModel.Mapping item) {
            helper.setText(R.id.tv_title, item.getTitle());
        }
    }


}
