/*
 * Lets the user choose either a text size or an app font, depending on the "font" intent extra,
 * and saves the choice in Hawk before closing with result code 0. initEventAndData reads the extra
 * into mType; for "1" it retitles the screen, hides llB and relabels the first two rows as font
 * choices. onViewClicked then branches on mType for those two rows: in font mode they write
 * "app_font" ("1" or "0") and swap the default font through DzNewsApplication, otherwise they
 * write "font_size" 0 or 1. The last two rows always write "font_size" 2 or 3.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.R;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

/**
 * 字体设置
 */
public class FontSettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_font_s)
    RelativeLayout rlFontS;
    @BindView(R.id.rl_font_m)
    RelativeLayout rlFontM;
    @BindView(R.id.rl_font_b)
    RelativeLayout rlFontB;
    @BindView(R.id.rl_font_b_c)
    RelativeLayout rlFontBC;
    @BindView(R.id.tv_set_s)
    TextView tvSetS;
    @BindView(R.id.tv_set_m)
    TextView tvSetM;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    /**
     * Mode flag: only "1" means font mode; any other value, including this default kept when the
     * extra is absent, means size mode.
     */
    String mType = "0";

    @Override
    protected int getLayout() {
        return R.layout.activity_font_setting;
    }

    @Override
    protected void initEventAndData() {
        // A missing intent or a null "font" extra leaves mType at "0", so the screen opens in size
        // mode.
        if (getIntent() != null) {
            String font = getIntent().getStringExtra("font");
            if (font != null) {
                mType = font;
            }
        }
        // Font mode reuses the size layout: hiding llB and renaming the first two rows turns it
        // into a two-choice font picker.
        if (mType.equals("1")) {
            tvTitle.setText("字体设置");
            llB.setVisibility(View.GONE);


            tvSetS.setText("方正字体");
            tvSetM.setText("系统字体");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_font_s, R.id.rl_font_m, R.id.rl_font_b, R.id.rl_font_b_c})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_font_s:
                if (mType.equals("1")) {
                    // If the serif font is already stored, the toast shows and break leaves the
                    // switch before setResult and finish, so the screen stays open and nothing is
                    // rewritten.
                    if (Hawk.contains("app_font"))
                        if (Hawk.get("app_font").equals("1")) {
                            Toast.makeText(this, "当前字体为方正字体", Toast.LENGTH_LONG).show();
                            break;
                        }
                    // The font is swapped now, but the toast tells the user it takes full effect
                    // only after a restart.
                    DzNewsApplication.setDefaultFont(this, "SERIF", "font/FZBiaoYS_GBK_YS.ttf");
                    RxToast.showToast("字体设置成功,重启后生效");

                    Hawk.put("app_font", "1");
                    // Result code 0 is the value of Activity.RESULT_CANCELED; the caller gets it
                    // for every saved choice.
                    setResult(0);
                    this.finish();
                } else {
                    // Size mode: this row stores size 0, the smallest of the four values 0 to 3.
                    Hawk.put("font_size", 0);
                    RxToast.showToast("字号设置成功");
                    setResult(0);
                    this.finish();
                }
                break;
            case R.id.rl_font_m:
                if (mType.equals("1")) {
                    // Same guard as the serif row: choosing the font already stored as "0" only
                    // shows a toast and keeps the screen open.
                    if (Hawk.contains("app_font"))
                        if (Hawk.get("app_font").equals("0")) {
                            Toast.makeText(this, "当前字体为系统默认字体", Toast.LENGTH_LONG).show();
                            break;
                        }
                    // The preference is written before the font is reset, so the stored value is
                    // "0" even if replaceNormalFont fails.
                    Hawk.put("app_font", "0");
                    DzNewsApplication.replaceNormalFont();
                    RxToast.showToast("字体设置成功，重启后生效");
                    setResult(0);
                    this.finish();
                    break;
                } else {
                    Hawk.put("font_size", 1);
                    RxToast.showToast("字号设置成功");
                    setResult(0);
                    this.finish();
                }

                break;
            // These two rows ignore mType and always store font size 2 and 3.
            case R.id.rl_font_b:
                Hawk.put("font_size", 2);
                RxToast.showToast("设置成功");
                setResult(0);
                this.finish();
                break;
            case R.id.rl_font_b_c:
                Hawk.put("font_size", 3);
                RxToast.showToast("设置成功");
                setResult(0);
                this.finish();
                break;
        }
    }
}
