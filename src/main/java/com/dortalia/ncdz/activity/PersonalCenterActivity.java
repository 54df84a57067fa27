/*
 * Shows the personal center: the avatar and nickname come from the member cached in Hawk under
 * "login_info", and further rows lead to activities, invitations, settings, an about page and a
 * phone line. Taps go through onViewClicked. Depending on the row, it opens a screen directly,
 * opens one behind the login check in startAction, or opens an ARouter web route. EventBus
 * registration lasts from getLayout to onDestroy, and login, logout, profile-change and invite
 * events redraw the page. The Hawk key "show_invite" decides whether the invite-code row shows.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.dortalia.ncdz.view.PersonalCenterItemView;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through ARouter at "/personal/center".
 */
@Route(path = "/personal/center")
public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R.id.iv_setting)
    TextView ivSetting;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.pv_integral)
    PersonalCenterItemView pvIntegral;
    @BindView(R.id.pv_active)
    PersonalCenterItemView pvActive;
    @BindView(R.id.pv_input_invitation)
    PersonalCenterItemView pvInputInvitation;
    @BindView(R.id.pv_xrdz)
    PersonalCenterItemView pvXrdz;
    @BindView(R.id.pv_tel)
    PersonalCenterItemView pvTel;
    @BindView(R.id.pv_setting)
    PersonalCenterItemView pvSetting;
    /**
     * Member as last read by initEventAndData or updateUi; onEvent reads its own local copy
     * instead.
     */
    LoginInfoModel.Member member;

    /**
     * Besides naming the layout, this call performs ARouter injection, makes the status bar
     * translucent and registers for EventBus.
     */
    @Override
    protected int getLayout() {

        ARouter.getInstance().inject(this);
        QMUIStatusBarHelper.translucent(this);
        EventBus.getDefault().register(this);
        return R.layout.activity_personal_center;
    }


    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的");
        member = (LoginInfoModel.Member) Hawk.get("login_info");
        if (member != null) {
            Log.e("dev", member.getNickname() + "-" + member.getHead());

            RequestOptions options = new RequestOptions();
            options = options.circleCropTransform();
            Glide.with(this).load(member.getHead()).apply(options).into(ivHeadIcon);
            // An empty or null nickname shows the placeholder 昵称.
            if (TextUtils.isEmpty(member.getNickname())) {
                tvName.setText("昵称");
            } else {
                tvName.setText(member.getNickname());
            }
            getCircleUserInfo(member.getId());
        } else {
            Log.e("dev", "user info = null");
        }
        // The invite-code row shows when "show_invite" is absent or equals the string "0". Any
        // other stored value hides it: the Integer 1 written for SEND_INVITE does not equal "0",
        // so the row stays hidden on later opens.
        if (Hawk.contains("show_invite")) {
            if (Hawk.get("show_invite").equals("0")) {
                pvInputInvitation.setVisibility(View.VISIBLE);
            } else {
                pvInputInvitation.setVisibility(View.GONE);
            }
        } else {
            pvInputInvitation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws only the avatar and name, as initEventAndData does; it leaves the title and invite
     * row alone and does not call getCircleUserInfo.
     */
    private void updateUi() {
        member = (LoginInfoModel.Member) Hawk.get("login_info");
        if (member != null) {
            Log.e("dev", member.getNickname() + "-" + member.getHead());

            RequestOptions options = new RequestOptions();
            options = options.circleCropTransform();
            Glide.with(this).load(member.getHead()).apply(options).into(ivHeadIcon);
            if (TextUtils.isEmpty(member.getNickname())) {
                tvName.setText("昵称");
            } else {
                tvName.setText(member.getNickname());
            }
        } else {
            Log.e("dev", "user info = null");
        }
    }


    @OnClick({R.id.iv_head_icon, R.id.iv_setting, R.id.tv_name, R.id.iv_back, R.id.pv_active, R.id.pv_collection, R.id.pv_invitation, R.id.pv_input_invitation, R.id.pv_integral, R.id.pv_setting, R.id.pv_tel, R.id.pv_xrdz})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // The avatar, the settings text and the name all open the profile editor behind the
            // login check.
            case R.id.iv_head_icon:
            case R.id.iv_setting:
            case R.id.tv_name:
                startAction(PersonSettingActivity.class);
                break;
            case R.id.pv_integral:
                // Points have no screen; the tap only shows a toast.
                RxToast.showToast("积分功能正在升级中");
                break;
            case R.id.pv_active:
                startAction(MineActivitiesActivity.class);
                break;
            case R.id.pv_invitation:

                // Without a cached member the login route opens; otherwise the invite page URL
                // carries the member id as uid and opens in the web route with sharing on.
                if (Hawk.get("login_info") == null) {
                    NavUtil.nav(this, "/my/login");
                } else {
                    String url = "http://api.app.example/static/code_new.html?uid=" + ((LoginInfoModel.Member) Hawk.get("login_info")).getId();
                    Log.e("dev", "url = " + url);
                    ARouter.getInstance().build("/news/web")
                            .withString("url", url)
                            .withString("title", "我的邀请码")
                            .withBoolean("isShare", true)
                            .navigation();
                }
                break;
            case R.id.pv_input_invitation:
                NavUtil.startAction(PersonalCenterActivity.this, InputInviteCodeActivity.class);
                break;
            case R.id.pv_collection:
                startAction(MineCollectionActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.pv_setting:
                // System settings open without a login check.
                startActivity(new Intent(this, SystemSettingActivity.class));
                break;
            case R.id.pv_xrdz:
                ARouter.getInstance().build("/news/web")
                        .withString("url", "http://api.app.example/static/about.html")
                        .withString("title", "关于示例新闻")
                        .withBoolean("isShare", false)
                        .navigation();
                break;
            case R.id.pv_tel:
                // ACTION_DIAL only puts the number into the dialer, so no call permission is
                // needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:0000-00000000");
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens calzz when UserUtil reports a login, or LoginActivity in its place.
     */
    private void startAction(Class calzz) {
        Log.e("dev", "is Login-" + UserUtil.isLogin());

        if (UserUtil.isLogin()) {
            startActivity(new Intent(this, calzz));
        } else {
            startActivity(new Intent(this, LoginActivity.class));

        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        //为我们注册一个订阅者，订阅感兴趣的事件
        if (event.eventType == EventCode.MAIN_LOGIN_CHANGE) {
            LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");

            if (TextUtils.isEmpty(member.getNickname())) {
                tvName.setText("昵称");
            } else {
                tvName.setText(member.getNickname());
            }
            RequestOptions options = new RequestOptions();
            options = options.circleCropTransform();
            Glide.with(this).load(member.getHead()).apply(options).into(ivHeadIcon);

            getCircleUserInfo(member.getId());
        } else if (event.eventType == EventCode.MAIN_LOGIN_EXIT) {
            ivHeadIcon.setImageResource(R.drawable.head_icon);
            tvName.setText("点击登录账号");
        } else if (event.eventType == EventCode.CHANGE_USER_CENTER) {
            updateUi();

        }else if (event.eventType == EventCode.SEND_INVITE) {
            // Stores 1 so that a later initEventAndData also keeps the row hidden.
            Hawk.put("show_invite", 1);
            pvInputInvitation.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void getCircleUserInfo(String uid) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the event delivery that getLayout registered.
        EventBus.getDefault().unregister(this);
    }
}
