/*
 * Screen for entering an invite code. Tapping OK sends the code with the device identifier to the
 * server; on success it posts a SEND_INVITE event on the default EventBus and closes, and in every
 * case it shows a message.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.Utils;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class InputInviteCodeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected int getLayout() {
        return R.layout.activity_input_invite_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler declared here.
        ButterKnife.bind(this);

    }

    @Override
    protected void initEventAndData() {

    }


    @OnClick({R.id.iv_back, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_ok:
                postInputInviteCode();
                break;
        }
    }


    /**
     * Rejects empty input before any request is made.
     */
    private void postInputInviteCode() {
        if(TextUtils.isEmpty(etInput.getText().toString())) {
            Toast.makeText(this, "请填写邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        final HttpParams params = new HttpParams();
        params.put("code",etInput.getText().toString());
        params.put("device", Utils.getSystemImei(this));
        // The request is sent with "vs" set to 3 alongside the code and device identifier.
        params.put("vs", 3);
        ServerApi.postInviteCodeV3(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // Only code 1 counts as success: listeners are told through EventBus and
                        // the screen closes. The server's message is shown for any code.
                        if (status.getCode() == 1) {
                            EventBus.getDefault().post(new PaperEvent(EventCode.SEND_INVITE, ""));
                            finish();
                        }
                        Toast.makeText(InputInviteCodeActivity.this, status.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, network errors included, is reported as a wrong code.
                        Toast.makeText(InputInviteCodeActivity.this, "邀请码不正确", Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();
                    }
                });

    }


}
