/*
 * Shows a sign-up form for one activity. ARouter injection in getLayout supplies the activity's
 * id. initEventAndData prefills name and phone from the stored login, and a tap on submit runs
 * sign(). sign() checks both fields and posts them with the id. The screen closes only when the
 * server answers with code 1; other answers and network errors leave the filled form for another
 * try, each with a toast.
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
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Signs the user up for the activity "activity_sign_id" with a name and a phone number, filled in
 * from the login.
 */
@Route(path = "/action/sign")
public class SignMadeActivity extends BaseActivity {
    /**
     * Filled by ARouter injection in getLayout and sent as fileId by sign().
     */
    @Autowired(name = "activity_sign_id")
    String mFileId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int getLayout() {
        // Reads the intent's extras into mFileId each time the layout is requested.
        ARouter.getInstance().inject(this);
        return R.layout.activity_sign_made;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我要报名");
        // With no stored login both fields start empty for the user to fill.
        LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");
        if (member != null) {
            etName.setText(member.getNickname());
            etPhone.setText(member.getMobile());
        }
    }

    private void sign() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Both trimmed values must be non-empty; a name of only spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            RxToast.showToast("请填写姓名和电话");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("fileId", mFileId);
        params.put("name", name);
        params.put("mobile", phone);
        // Callbacks are moved to the main thread, where the toasts and finish run.
        ServerApi.getSignAction(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        RxToast.showToast(status.getMsg());
                        // Only code 1 closes the screen; any other code shows the server's message
                        // and keeps the form.
                        if (status.getCode() == 1) finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The user sees a fixed message, and the form stays filled for a retry.
                        RxToast.showToast("网络原因，报名失败，请稍等重试");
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
                sign();
                break;
        }
    }
}
