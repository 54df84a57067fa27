/*
 * Lets the signed-in user view and edit their profile, filling the rows from the member cached in
 * Hawk under "login_info". Sex (from a picker) and the avatar (from an image pick) both end in
 * changeUserInfo. On success that method writes the changed field back into the cached member and
 * posts CHANGE_USER_CENTER. Nickname, region, department and position are edited on the
 * "/change/userinfo" screen, which is chosen by an int position. EventBus registration runs from
 * initEventAndData to onDestroy, and a CHANGE_USER_INFO event reloads the rows.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.PicAddModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonSettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_tx)
    ImageView ivTx;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_nick_name)
    ImageView ivNickName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_xb)
    ImageView ivXb;
    @BindView(R.id.tv_xb)
    TextView tvXb;
    @BindView(R.id.iv_dq)
    ImageView ivDq;
    @BindView(R.id.tv_dq)
    TextView tvDq;
    @BindView(R.id.iv_bm)
    ImageView ivBm;
    @BindView(R.id.tv_bm)
    TextView tvBm;
    @BindView(R.id.iv_zw)
    ImageView ivZw;
    @BindView(R.id.tv_zw)
    TextView tvZw;

    /**
     * Never assigned; the head URL comes from the upload reply instead.
     */
    private String mHeadUrl;
    /**
     * Mobile number of the cached member, set by updateUi; both changeUserInfo calls send it as
     * "mobile", so it stays null when no member was cached.
     */
    private String mPhone;

    /**
     * One dispatcher for the seven clickable rows wired in PersonSettingActivity_ViewBinding; an
     * id not listed in the switch does nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_head_icon, R.id.rl_name, R.id.rl_sex, R.id.rl_dq, R.id.rl_bm, R.id.rl_zw})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_head_icon:
                takePhoto();
                break;
            case R.id.rl_name:
                //修改昵称
                startAciton(0);
                break;
            // Sex has no separate edit screen; it is chosen in a bottom picker and saved from the
            // picker's listener.
            case R.id.rl_sex:
                showSexChoose();

                break;
            case R.id.rl_dq:
                //修改地区
                startAciton(2);
                break;
            case R.id.rl_bm:
                //修改部门
                startAciton(3);
                break;
            case R.id.rl_zw:
                //修改职务
                startAciton(4);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registering delivers any sticky PaperEvent already posted, so a pending CHANGE_USER_INFO
        // also runs updateUi; onDestroy undoes this so a finished activity gets no events.
        EventBus.getDefault().register(this);
        updateUi();
    }

    /**
     * Fills the rows from the cached member; with no cached member the rows keep whatever text the
     * layout gives them.
     */
    private void updateUi() {
        LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");
        if (member != null) {

            RequestOptions options = new RequestOptions();
            options = options.circleCropTransform();
            Glide.with(this).load(member.getHead()).apply(options).into(ivIcon);
            tvNickName.setText(member.getNickname());
            // The raw sex code set here is replaced just below by its label.
            tvXb.setText(member.getMSex());
            tvDq.setText(member.getRegion());
            tvBm.setText(member.getOrg());
            tvZw.setText(member.getPosition());
            mPhone = member.getMobile();
            // Sex is stored as a code: "1" shows 男, "2" shows 女, any other value shows 未选择;
            // showSexChoose sends the picker index, which follows the same codes.
            if (member.getMSex().equals("1")) {
                tvXb.setText("男");
            } else if (member.getMSex().equals("2")) {
                tvXb.setText("女");
            } else {
                tvXb.setText("未选择");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // PersonSettingActivity_ViewBinding, searching the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_person_setting;
    }

    /**
     * Shows a one-column picker of the three sex labels and saves the chosen index.
     */
    private void showSexChoose() {
        // The list order is the sex code: index 0 未选择, 1 男, 2 女.
        ArrayList<String> sexList = new ArrayList();
        sexList.add("未选择");
        sexList.add("男");
        sexList.add("女");
        //条件选择器
        OptionsPickerView pvOptions =
                new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        changeUserInfo(mPhone, (String) Hawk.get("login_user_id"), null, null, null, null, null, options1 + "",1);
                        Log.e("dev", "---" + options1);
                        // The label changes at once, before the server replies, and stays even if
                        // the request fails.
                        tvXb.setText(sexList.get(options1));
                    }
                })

                        .setTitleColor(getResources().getColor(R.color.base_bg_red_new))//标题文字颜色
                        .setCancelText("取消")
                        .setCancelColor(getResources().getColor(R.color.base_bg_red_new))//取消按钮文字颜色
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(getResources().getColor(R.color.base_bg_red_new))//确定按钮文字颜色
                        .setContentTextSize(20)//滚轮文字大小
                        .setTextColorCenter(getResources().getColor(R.color.base_bg_red_new))//选中文字颜色
                        .setLineSpacingMultiplier(1.8f)
                        .setDividerColor(getResources().getColor(R.color.comm_text_gray_light))
                        .setSelectOptions(0)//默认选中项
                        .build();


        pvOptions.setPicker(sexList);//一级选择器

        pvOptions.show();
    }

    /**
     * Single image, camera allowed, compressed; the pick comes back to onActivityResult.
     */
    private void takePhoto() {

        PictureSelector.create(PersonSettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .compress(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other result codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // Only the first item is read because takePhoto limits selection to one.
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList == null || mSelectList.size() == 0) {
                        return;
                    }
                    Log.e("dev", "---" + mSelectList.get(0).getPath());
                    HttpParams httpParams = new HttpParams();
                    LocalMedia media = mSelectList.get(0);
                    String path;
                    // The compressed file is preferred when the picker produced one, since
                    // takePhoto asks for compression.
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }

                    // The image is uploaded as the multipart part "file"; the URL in the reply,
                    // not the local path, is what gets saved as the head.
                    httpParams.put("file", new File(path));
                    // Results are moved to the main thread because the success handler draws into
                    // ivIcon.
                    ServerApi.postUserIcon(httpParams).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<PicAddModel>() {
                                @Override
                                public void accept(PicAddModel map) throws Exception {
                                    RequestOptions options = new RequestOptions();
                                    options = options.circleCropTransform();
                                    Glide.with(PersonSettingActivity.this).load(map.getUrl()).apply(options).into(ivIcon);
                                    // The uploaded URL goes as mHead with type 5, so on success
                                    // only the cached head is replaced.
                                    changeUserInfo(mPhone, (String) Hawk.get("login_user_id"), map.getUrl(), null, null, null, null, null, 5);
                                }
                            }, new Consumer<Throwable>() {
                                // Supplying an error consumer stops RxJava from raising
                                // OnErrorNotImplementedException; since it does nothing, a failed
                                // upload leaves the old avatar and the cache as they were.
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });

                    break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {
        //为我们注册一个订阅者，订阅感兴趣的事件
        if (event.eventType == EventCode.CHANGE_USER_INFO) {
            Log.e("dev", "change info =");
            updateUi();
            EventBus.getDefault().post(new PaperEvent(EventCode.CHANGE_USER_CENTER, ""));

        }
    }

    /**
     * Sends one profile change; every field parameter is put into the request even when null. type
     * picks what the success path copies into the cached member: 5 copies mHead, 1 copies mSex,
     * and any other value copies nothing but still resaves the member and posts
     * CHANGE_USER_CENTER.
     */
    private void changeUserInfo(String mobile, String userId, String mHead, String mNickname, String mRegion, String mPosition, String mOrg, String mSex, final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("userId", userId);
        httpParams.put("mHead", mHead);
        httpParams.put("mNickname", mNickname);
        httpParams.put("mRegion", mRegion);
        httpParams.put("mPosition", mPosition);
        httpParams.put("mOrg", mOrg);
        httpParams.put("mSex", mSex);

        ServerApi.postChangeUserInfo(httpParams).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // Code 1 means the server accepted the change; the reply's message is
                        // toasted in either case.
                        if (status.getCode() == 1) {
                            // The cached member is changed in place and written back, so later
                            // reads of "login_info" see the new value.
                            LoginInfoModel.Member member = (LoginInfoModel.Member) Hawk.get("login_info");
                            if (type == 5) {
                                member.setHead(mHead);
                            } else if (type == 1) {
                                member.setMSex(mSex);
                            }
                            Hawk.put("login_info", member);
                            EventBus.getDefault().post(new PaperEvent(EventCode.CHANGE_USER_CENTER, ""));
                        }
                        RxToast.showToast(status.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed without action, so no toast appears and the cache keeps
                    // its old values.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the shared edit screen, passing the field to edit as "position"; position 1 is never
     * sent from here because sex is edited with showSexChoose.
     */
    private void startAciton(int position) {
        ARouter.getInstance().build("/change/userinfo").withInt("position", position).navigation(this, new LoginNavigationCallbackImpl());
    }
}
