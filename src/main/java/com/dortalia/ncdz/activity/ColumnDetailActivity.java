/*
 * Shows a column from its intent extras at once, then fills gaps from getColumn and lets the user
 * toggle subscription. updateUi is the one place that draws these fields, and it runs after
 * injection, after getColumn and after each toggle, so any new shown field belongs there. Both
 * requests sit in one CompositeDisposable that onDestroy clears.
 */
package com.dortalia.ncdz.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.fragment.NewsListFragment;
import com.dortalia.ncdz.model.ColumnInfoModel;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.Utils;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * A column's home: name, intro, icon and articles, with subscribe and unsubscribe. Senders that
 * pass only the id get the rest from getColumn. A change of subscription posts
 * CHANGE_COLUMN_DETAIL so the subscription screens reload.
 */
@Route(path = "/column/detail")
public class ColumnDetailActivity extends BaseActivity {
    /**
     * Used as the id for getColumn, for both subscribe calls and for the embedded news list.
     */
    @Autowired(name = "column_detail_id")
    String mColumnId;
    @Autowired(name = "column_detail_name")
    String mName;
    @Autowired(name = "column_detail_intro")
    String mIntro;
    /**
     * "1" means subscribed; any other value, null included, shows the subscribe button.
     */
    @Autowired(name = "column_detail_is_d")
    String mIsSub;
    @Autowired(name = "column_detail_icon")
    String mIcon;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_column_name)
    TextView tvColumnName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_action)
    TextView tvAction;
    /**
     * Holds both kinds of request so onDestroy can drop their callbacks together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayout() {
        // Injection has to come first because initEventAndData reads the extras straight away.
        ARouter.getInstance().inject(this);
        return R.layout.activity_column_detail;
    }

    @Override
    protected void initEventAndData() {
        // Draws whatever extras arrived, so a sender that passes every field shows the column
        // before any reply comes back.
        updateUi();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, NewsListFragment.newInstance(mColumnId == null ? "" : mColumnId, 0))
                .commit();
        getColumn();
    }

    private void getColumn() {
        HttpParams params = new HttpParams();
        params.put("id", mColumnId);
        params.put("device", Utils.getSystemImei(this));
        // Calling observeOn before subscribeOn still runs the request on io and the callback on
        // the main thread.
        mCompositeDisposable.add(ServerApi.getColumn(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ColumnInfoModel>() {
                    @Override
                    public void accept(ColumnInfoModel model) throws Exception {
                        // Extras the sender passed win; the server fills the rest.
                        if (TextUtils.isEmpty(mName)) mName = model.getColumnName();
                        if (TextUtils.isEmpty(mIntro)) mIntro = model.getDescription();
                        if (TextUtils.isEmpty(mIcon)) mIcon = model.getPhoneIcon();
                        if (TextUtils.isEmpty(mIsSub)) mIsSub = model.getIs_click();
                        updateUi();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SystemUtil.showException(throwable);
                    }
                }));
    }

    private void updateUi() {
        // Returns early once the views have been unbound and are null, so a late call does
        // nothing.
        if (tvTitle == null) return;
        tvTitle.setText(mName);
        tvColumnName.setText(mName);
        tvIntro.setText(mIntro);
        if (!TextUtils.isEmpty(mIcon)) {
            Glide.with(this).load(mIcon).into(ivIcon);
        }
        // For example, mIsSub "1" shows 已订阅 in gray, while "0" or null shows +订阅 in the main
        // color.
        if ("1".equals(mIsSub)) {
            tvAction.setText("已订阅");
            tvAction.setBackgroundResource(R.drawable.shape_subscribe_column_s_bg);
            tvAction.setTextColor(ContextCompat.getColor(this, R.color.gray));
        } else {
            tvAction.setText("+订阅");
            tvAction.setBackgroundResource(R.drawable.shape_subscribe_column_bg);
            tvAction.setTextColor(ContextCompat.getColor(this, R.color.news_main_color));
        }
    }

    /**
     * Subscribes or unsubscribes with the same params as SubscribeColumnActivity.
     */
    private void changeSubscribe() {
        // The action is the opposite of the current state: mIsSub "1" unsubscribes and anything
        // else subscribes.
        final boolean subscribe = !"1".equals(mIsSub);
        HttpParams params = new HttpParams();
        LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");
        // With no login, userId is sent as "0" and userName as null.
        String id = "0";
        String mobile = null;
        if (member != null) {
            mobile = member.getMobile();
            id = member.getId();
        }
        params.put("userName", mobile);
        params.put("userId", id);
        params.put("id", mColumnId);
        params.put("type", 1);
        params.put("device", Utils.getSystemImei(this));
        // Both calls take the same params; only the endpoint differs.
        Observable<String> request = subscribe ? ServerApi.topicSub(params) : ServerApi.topicSubCancel(params);
        mCompositeDisposable.add(request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Any reply string counts as success. The new state follows the action
                        // taken, not the reply's content.
                        mIsSub = subscribe ? "1" : "0";
                        updateUi();
                        // Posted after the button is redrawn and carries the column id, so the
                        // subscription screens can reload.
                        EventBus.getDefault().post(new PaperEvent(EventCode.CHANGE_COLUMN_DETAIL, mColumnId));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure mIsSub is left unchanged, so the button keeps showing the old
                        // state.
                        RxToast.showToast(subscribe ? "网络原因，订阅失败，请稍等重试" : "网络原因，取消订阅失败，请稍等重试");
                        SystemUtil.showException(throwable);
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.tv_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_action:
                changeSubscribe();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both requests so their callbacks cannot run on the destroyed screen.
        mCompositeDisposable.clear();
    }
}
