/*
 * Signs a user in by phone number with either an SMS verification code or a password, and can
 * switch between the two forms. Clicks go through onViewClicked. In code mode it asks the SMS
 * library to send or check a code, and eventHandler calls startLogin once the code checks out. In
 * password mode startLogin is called directly, posts the server login, stores the returned member
 * with Hawk and announces the change over EventBus. A 120-second countdown gates how often a code
 * can be requested and is cancelled in onDestroy, where the SMS handlers are unregistered.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.SystemUtil;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Registered under this path so other screens open it through ARouter rather than by class.
 */
@Route(path = "/my/login")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_login_close)
    ImageView ivLoginClose;
    @BindView(R.id.login_phone)
    TextView loginPhone;
    @BindView(R.id.activity_login_username)
    EditText activityLoginUsername;
    @BindView(R.id.activity_login_password)
    EditText activityLoginPassword;
    @BindView(R.id.activity_login_psd_layout)
    LinearLayout activityLoginPsdLayout;
    @BindView(R.id.login_login_btn)
    Button loginLoginBtn;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.ll_yhxy)
    LinearLayout llYhxy;
    @BindView(R.id.tv_login_check)
    TextView tvLoginCheck;
    @BindView(R.id.iv_password_icon)
    ImageView ivPasswordIcon;
    /**
     * Seconds left on the resend countdown. It is shown on tvGetCode and reset to 120 at both the
     * start and the end of each countdown.
     */
    private int timeCount = 120;
    /**
     * false, the default, is SMS-code mode, so the screen opens in that mode; true is
     * account-and-password mode. It decides the empty-field messages and whether a login click
     * goes through the SMS check first.
     */
    private boolean isPassword;

    @Override
    protected int getLayout() {
        // Sets full-screen window flags as a side effect of supplying the layout id.
        RxBarTool.FLAG_FULLSCREEN(this);
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Registers eventHandler with the SMS library, which onDestroy undoes. It also starts both
     * fields as numeric keypads to suit the initial code mode.
     */
    @Override
    protected void initEventAndData() {
        //注册短信验证码事件监听
        SMSSDK.registerEventHandler(eventHandler);
        activityLoginUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
        activityLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    @OnClick({R.id.iv_login_close, R.id.login_login_btn, R.id.tv_get_code, R.id.ll_yhxy, R.id.tv_login_check})
    public void onViewClicked(View view) {
        // All five clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.login_login_btn:
                // The phone field is checked first, then the second field, whose empty message
                // depends on the current mode.
                if (TextUtils.isEmpty(activityLoginUsername.getText().toString())) {
                    Toast.makeText(this, "电话号码不可为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(activityLoginPassword.getText().toString())) {
                    if (isPassword) {
                        Toast.makeText(this, "密码不可为空", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "验证码不可为空", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // The progress bar stays up until the server replies, the SMS check fails, or the
                // request errors.
                pbProgress.setVisibility(View.VISIBLE);
                if (isPassword) {
                    startLogin();
                } else {
                    // In code mode the server is not called yet. The SMS library checks the code
                    // against "+86" and the number, and eventHandler calls startLogin only if the
                    // check succeeds.
                    SMSSDK.submitVerificationCode("+86", activityLoginUsername.getText().toString(), activityLoginPassword.getText().toString());
                }

                break;
            case R.id.tv_get_code:
                // The network check comes before reading the number, so an offline tap never
                // starts the countdown.
                if (!RxNetTool.isAvailable(MobSDK.getContext())) {
                    Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = activityLoginUsername.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    RxToast.showToast("电话号码不可为空");
                    return;
                }

                // Only a number accepted by SystemUtil.isMobileNum triggers a code request and the
                // countdown. Otherwise a toast is shown and the button stays usable.
                if (SystemUtil.isMobileNum(phone)) {
                    SMSSDK.getVerificationCode("+86", phone);
                    tvGetCode.setTextColor(getResources().getColor(R.color.gray));
                    startCountDown();

                } else {
                    RxToast.showToast("输入的电话号码不正确");
                }

                break;
            // Passes the page address and isShare=false as route extras to the web screen.
            case R.id.ll_yhxy:
                //跳转到用户协议
                ARouter.getInstance()
                        .build("/news/web")
                        .withString("url", "http://api.newsapp.example/static/userDeal.html")
                        .withBoolean("isShare", false)
                        .navigation();
                break;
            // Each branch sets the title, hints, icon, input type and get-code visibility
            // together, so the two forms stay consistent. Text the user has already typed is kept
            // across the switch.
            case R.id.tv_login_check:
                if (isPassword) {
                    isPassword = false;
                    tvLoginCheck.setText("切换到密码登录");
                    activityLoginPassword.setHint("请输入验证码");
                    loginPhone.setText("手机号登录注册");
                    activityLoginUsername.setHint("请输入手机号");
                    tvGetCode.setVisibility(View.VISIBLE);
                    activityLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ivPasswordIcon.setBackgroundResource(R.drawable.input_code);

                } else {
                    isPassword = true;
                    tvLoginCheck.setText("切换到验证码登录");
                    loginPhone.setText("账号密码登录");
                    // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD allows letters
                    // and masks the characters.
                    activityLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tvGetCode.setVisibility(View.GONE);
                    activityLoginUsername.setHint("请输入账号");
                    activityLoginPassword.setHint("请输入密码");
                    ivPasswordIcon.setBackgroundResource(R.drawable.login_password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the login request with the mobile number, adding the password only in password mode.
     * In code mode no secret is sent because the SMS library has already checked the code. Results
     * are handled on the main thread.
     */
    private void startLogin() {

        HttpParams loginParams = new HttpParams();
        loginParams.put("mobile", activityLoginUsername.getText().toString());
        if (isPassword) {
            loginParams.put("password", activityLoginPassword.getText().toString());
        }


        ServerApi.loginAction(loginParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginInfoModel>() {
                    @Override
                    public void accept(LoginInfoModel loginInfoModel) throws Exception {
                        pbProgress.setVisibility(View.GONE);
                        // Code "1" means success. Any other code shows the server's message and
                        // leaves the user on this screen.
                        if (loginInfoModel.getCode().equals("1")) {
                            RxToast.showToast("登录成功");
                            //保存登录信息
                            Hawk.put("login_info", loginInfoModel.getMember());
                            // The member and its id are stored under two keys. The
                            // MAIN_LOGIN_CHANGE event lets other screens react before this one
                            // closes.
                            Hawk.put("login_user_id", loginInfoModel.getMember().getId());
                            EventBus.getDefault().post(new PaperEvent(EventCode.MAIN_LOGIN_CHANGE, ""));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, loginInfoModel.getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The progress bar is hidden on any failure. A toast appears only in code
                        // mode; in password mode nothing else is shown.
                        pbProgress.setVisibility(View.GONE);
                        if (!isPassword) {
                            RxToast.showToast("验证码输入错误，请重新获取验证码");
                        }

                    }
                });
    }


    /**
     * Receives SMS library results and re-posts each one to a Handler on the main looper, so the
     * callback below can touch views and call startLogin.
     */
    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            // Packs event, result and data into a Message. A new main-looper Handler is created
            // for each event with the callback below.
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;

            new Handler(Looper.getMainLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {

                    int event = msg.arg1;
                    int result = msg.arg2;
                    Log.e("andy", result + "= event =" + event);
                    Object data = msg.obj;
                    // A failed code request only prints the stack trace; the countdown that was
                    // already started keeps running.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //验证码发送成功

                        } else {
                            ((Throwable) data).printStackTrace();

                        }

                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // A passed code check goes on to the server login. A failure hides the
                        // progress bar and reports the Throwable in data.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            //验证码校验通过

                            startLogin();
                        } else {
                            RxToast.showToast("登录失败");
                            pbProgress.setVisibility(View.GONE);
                            ((Throwable) data).printStackTrace();
                            SystemUtil.showException((Throwable) data);
                        }
                    }
                    // Returning false just ends handling; no further handler processes the
                    // message.
                    return false;
                }
            }).sendMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        // Stops the countdown so its subscriber no longer updates tvGetCode once the activity is
        // gone.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
        super.onDestroy();
        SMSSDK.unregisterAllEventHandler();
    }

    /**
     * The current countdown, kept so a restart can cancel the earlier one and onDestroy can stop
     * it.
     */
    private Subscription countDownSubscription;

    private void startCountDown() {
        // A running countdown is cancelled first, so two timers never write to the button at once.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
        timeCount = 120;
        tvGetCode.setEnabled(false);

        tvGetCode.setTextColor(getResources().getColor(R.color.fragment_menu_user_name_color));
        // Uses the RxJava 1 Observable to tick once a second on the computation scheduler,
        // delivered on the main thread. take(120) ends it after 120 ticks and calls onCompleted.
        // For example, the first tick at 1s shows "120秒" and the 120th shows "1秒". onCompleted
        // then restores the label and re-enables the button.
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .take(120)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        timeCount = 120;
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(getResources().getColor(R.color.comment_top_title));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The text is set before decrementing, so it counts from 120 down to 1.
                        tvGetCode.setText(timeCount + "秒");
                        timeCount--;
                    }
                });
    }
}
