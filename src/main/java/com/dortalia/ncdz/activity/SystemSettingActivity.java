/*
 * Settings screen that shows and edits preferences kept in Hawk. The push switch writes
 * "push_check", the font labels are read from "font_size" and "app_font", and the version label
 * comes from the installed package. Taps on the listed views reach onViewClicked, which clears
 * caches on a worker thread, logs out, or opens FontSettingActivity with request code 0. When that
 * screen returns, onActivityResult rereads both font keys so the labels match what was saved
 * there. The cache-clearing thread reports back through mHandler, which finishes the UI steps on
 * the main thread.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.utils.SystemUtil;
import com.dortalia.ncdz.utils.UserUtil;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.sh_choose)
    Switch shChoose;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_font)
    TextView tvFont;
    @BindView(R.id.rl_size)
    RelativeLayout rlSize;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_font_type)
    TextView tvFontType;
    @BindView(R.id.rl_font_type)
    RelativeLayout rlFontType;

    /**
     * The Handler is bound to the looper of the thread that constructs the activity, so
     * handleMessage runs on the main thread. The cache-clearing thread posts an empty message here
     * because it cannot hide progressBar or show a toast itself. The message contents are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            RxToast.showToast("清理完成");

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initEventAndData() {
        // The logout entry is visible only while UserUtil reports a logged-in user.
        if (!UserUtil.isLogin()){
            tvExit.setVisibility(View.GONE);
        }else {
            tvExit.setVisibility(View.VISIBLE);
        }
        // A missing "push_check" key counts as enabled, so on first use the switch shows on. The
        // listener is attached only afterwards, so this initial setChecked does not write back to
        // Hawk.
        if (Hawk.get("push_check")!=null){
            shChoose.setChecked((Boolean) Hawk.get("push_check"));
        }else {
            shChoose.setChecked(true);
        }
        shChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is written to Hawk at once, with no separate save step.
                Hawk.put("push_check",isChecked);
            }
        });
        tvVersion.setText(RxDeviceTool.getAppVersionName(this));
        //字体大小
        if (Hawk.get("font_size")!=null){
            // Stored values 0 to 3 select one of the four size labels. Any other value leaves the
            // layout's own text in place.
            int size = (int) Hawk.get("font_size");
            Log.e("dev","size = "+size);
            if (size == 0){
                tvFont.setText("小");
            }else if (size == 1){
                tvFont.setText("中");
            }else if (size == 2){
                tvFont.setText("大");
            }else if (size == 3){
                tvFont.setText("超大");
            }
        }
        //字体类型
        Log.e("dev","Type--"+Hawk.get("app_font"));
        // Only the stored string "0" changes the label here. There is no else branch, so a missing
        // key or any other value keeps the layout's text. onActivityResult, by contrast, sets the
        // second label.
        if (Hawk.contains("app_font") && Hawk.get("app_font").equals("0")){
            tvFontType.setText("系统默认字体");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through SystemSettingActivity_ViewBinding, which fills the annotated fields
        // from the window's decor view. It also routes clicks on the ids listed in @OnClick to
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_size, R.id.tv_exit,R.id.rl_size,R.id.rl_font_type,R.id.rl_secret})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_size:
                // The progress bar is shown on the UI thread before the work starts. mHandler
                // hides it once the thread has finished the four clean-up calls.
                progressBar.setVisibility(View.VISIBLE);
                new Thread() {
                    @Override
                    public void run() {
                        RxFileTool.cleanInternalCache(SystemSettingActivity.this);
                        RxFileTool.cleanInternalFiles(SystemSettingActivity.this);
                        RxFileTool.cleanExternalCache(SystemSettingActivity.this);
                        SystemUtil.clearAppCache(SystemSettingActivity.this);
                        mHandler.sendEmptyMessage(0);
                    }
                }.start();
                break;

            case R.id.tv_exit:
                // Deletes the stored login record and posts MAIN_LOGIN_EXIT so EventBus
                // subscribers elsewhere can react, then closes this screen.
                Hawk.delete("login_info");
                EventBus.getDefault().post(new PaperEvent(EventCode.MAIN_LOGIN_EXIT, ""));
                finish();
                break;
            case R.id.rl_size:
                Intent intent = new Intent(this,FontSettingActivity.class);
                // The "font" extra picks the mode of FontSettingActivity: "0" here and "1" below.
                // Both launches use request code 0, so onActivityResult refreshes both labels
                // whichever one was opened.
                intent.putExtra("font","0");
                startActivityForResult(intent,0);
                break;
            case R.id.rl_font_type:
                Intent intentFontType = new Intent(this,FontSettingActivity.class);
                intentFontType.putExtra("font","1");
                startActivityForResult(intentFontType,0);
                break;
            case R.id.rl_secret:
                // Opens the "/news/web" route with a fixed page address and sharing turned off.
                ARouter.getInstance().build("/news/web").withString("url","http://news.example/static/user.html").withBoolean("isShare",false).navigation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0){
            if (Hawk.get("font_size")!=null){
                int size = (int) Hawk.get("font_size");
                if (size == 0){
                    tvFont.setText("小");
                }else if (size == 1){
                    tvFont.setText("中");
                }else if (size == 2){
                    tvFont.setText("大");
                }else if (size == 3){
                    tvFont.setText("超大");
                }
            }
            //字体类型
            if (Hawk.contains("app_font") && Hawk.get("app_font").equals("0")){
                tvFontType.setText("系统默认字体");
            }else {
                tvFontType.setText("方正字体");
            }
        }
    }
}
