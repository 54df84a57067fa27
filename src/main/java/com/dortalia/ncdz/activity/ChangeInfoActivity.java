/*
 * Edits one field of the logged-in member in two steps. initEventAndData reads the member from
 * Hawk "login_info", titles the screen and preloads the box. Save sends the trimmed text and, on
 * code 1, updates that same member object in Hawk before closing. The field choice comes from
 * position, which getLayout injects before the layout is set. The member read at start is kept for
 * the save, so with no login the form opens empty and saving is refused.
 */
package com.dortalia.ncdz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one profile field, chosen by "position" as PersonSettingActivity numbers them: 0
 * nickname, 2 region, 3 department, 4 job title. A saved change goes into Hawk "login_info" and
 * is announced with CHANGE_USER_INFO.
 */
@Route(path = "/change/userinfo")
public class ChangeInfoActivity extends BaseActivity {
    /**
     * Filled by ARouter.inject from the "position" extra. A value other than 0, 2, 3 or 4 leaves
     * the title unset and the box empty.
     */
    @Autowired
    int position;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * The cached member read once in initEventAndData and reused on save. It is null when nobody
     * is logged in.
     */
    private LoginInfoModel.Member mMember;

    @Override
    protected int getLayout() {
        // Must run before setContentView and initEventAndData, since the switch below reads
        // position.
        ARouter.getInstance().inject(this);
        return R.layout.activity_change_info;
    }

    @Override
    protected void initEventAndData() {
        // A null result is allowed: the title is still set and the box stays empty.
        mMember = (LoginInfoModel.Member) Hawk.get("login_info");
        String value = null;
        // Position 1 has no case, so it gets no title or preload. For example, position 3 titles
        // the screen 修改部门 and preloads getOrg.
        switch (position) {
            case 0:
                tvTitle.setText("修改昵称");
                if (mMember != null) value = mMember.getNickname();
                break;
            case 2:
                tvTitle.setText("修改地区");
                if (mMember != null) value = mMember.getRegion();
                break;
            case 3:
                tvTitle.setText("修改部门");
                if (mMember != null) value = mMember.getOrg();
                break;
            case 4:
                tvTitle.setText("修改职务");
                if (mMember != null) value = mMember.getPosition();
                break;
        }
        if (value != null) {
            etContent.setText(value);
            // Puts the cursor after the preloaded text. For example, a 4-character region places
            // it at index 4.
            etContent.setSelection(value.length());
        }
    }

    /**
     * Sends the field under its own name and the others as null, as PersonSettingActivity does.
     */
    private void changeUserInfo() {
        // Trimming means input made only of spaces counts as empty and is refused before any
        // request.
        final String value = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            RxToast.showToast("请输入内容");
            return;
        }
        if (mMember == null) {
            RxToast.showToast("请先登录");
            return;
        }
        // All six profile fields are sent each time, and only the one for position carries the
        // value. For example, position 2 fills mRegion and sends mNickname, mPosition, mOrg, mHead
        // and mSex as null.
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mMember.getMobile());
        httpParams.put("userId", (String) Hawk.get("login_user_id"));
        httpParams.put("mHead", (String) null);
        httpParams.put("mNickname", position == 0 ? value : null);
        httpParams.put("mRegion", position == 2 ? value : null);
        httpParams.put("mPosition", position == 4 ? value : null);
        httpParams.put("mOrg", position == 3 ? value : null);
        httpParams.put("mSex", (String) null);
        // Results are taken on the main thread because the callback touches views, posts an event
        // and finishes the activity.
        ServerApi.postChangeUserInfo(httpParams).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // Only code 1 changes local state. Any other code leaves the Hawk member
                        // untouched and just shows the server message.
                        if (status.getCode() == 1) {
                            if (position == 0) {
                                mMember.setNickname(value);
                            } else if (position == 2) {
                                mMember.setRegion(value);
                            } else if (position == 3) {
                                mMember.setOrg(value);
                            } else if (position == 4) {
                                mMember.setPosition(value);
                            }
                            // Writing the updated member back keeps the cached profile in step
                            // with what the server accepted, before listeners react to
                            // CHANGE_USER_INFO.
                            Hawk.put("login_info", mMember);
                            EventBus.getDefault().post(new PaperEvent(EventCode.CHANGE_USER_INFO, ""));
                            finish();
                        }
                        // Runs on both success and failure codes; on success it comes after finish
                        // has been called.
                        RxToast.showToast(status.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error nothing is saved and the screen stays open so the
                        // user can try again.
                        SystemUtil.showException(throwable);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                changeUserInfo();
                break;
        }
    }
}
