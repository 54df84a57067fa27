/*
 * Builds an activity submission in two steps. Each picked picture is uploaded at once in
 * onActivityResult, and the address the server returns is appended to mPicList, which the grid
 * adapter shows. Save then checks the title and content and sends them with the joined addresses.
 * Cancel closes without sending, and a successful save opens "/made/audit" and closes. The adapter
 * and the submit share mPicList, so each change needs notifyDataSetChanged.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsPicAdapter;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.utils.SystemUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches an activity: a title, a description and pictures, each picture uploaded with
 * postAddPic as it is picked, the whole sent with postAddActive. A launched activity awaits
 * audit, so success opens the audit list.
 */
@Route(path = "/made/action")
public class MadeActionActivity extends BaseActivity {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_pick)
    ImageView ivPick;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    private NewsPicAdapter mNewsPicAdapter;
    /**
     * Server addresses of uploaded pictures in upload order. The adapter holds this same list
     * object.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_made_action;
    }

    @Override
    protected void initEventAndData() {
        // Three pictures per row.
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        mNewsPicAdapter = new NewsPicAdapter(mPicList);
        mNewsPicAdapter.bindToRecyclerView(rvPic);
    }

    private void postAddActive() {
        // The title is checked before the content, both after trimming, so input of only spaces is
        // refused.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            RxToast.showToast("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            RxToast.showToast("请填写内容");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("title", etTitle.getText().toString().trim());
        params.put("content", etContent.getText().toString().trim());
        // Joined with commas: two addresses a and b give "a,b", and no pictures give "".
        params.put("attachments", TextUtils.join(",", mPicList));
        params.put("siteId", "1");
        // Handled on the main thread because the callback shows toasts and navigates.
        ServerApi.postAddActive(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // The server message is shown whether or not the submission was accepted.
                        RxToast.showToast(status.getMsg());
                        // Only code 1 leaves the screen. Any other code keeps the form and its
                        // uploaded pictures for another try.
                        if (status.getCode() == 1) {
                            NavUtil.nav(MadeActionActivity.this, "/made/audit");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a network failure the form and the uploaded pictures stay in
                        // place.
                        RxToast.showToast("网络原因，提交失败，请稍等重试");
                        SystemUtil.showException(throwable);
                    }
                });
    }

    @OnClick({R.id.iv_pick, R.id.tv_cancle, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick:
                // Each pick returns one compressed image, with the camera allowed, to
                // onActivityResult with CHOOSE_REQUEST; more pictures need repeated picks.
                PictureSelector.create(MadeActionActivity.this)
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
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_save:
                postAddActive();
                break;
        }
    }

    /**
     * Uploads the picked picture; the reply's msg is its address, as with the circle upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for any other request.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) return;
        List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
        // An empty result adds nothing.
        if (mList == null || mList.size() == 0) return;
        LocalMedia media = mList.get(0);
        // Uses the compressed file when the selector made one, since compress(true) was asked for.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        HttpParams params = new HttpParams();
        // Each picture is uploaded on its own before save. A failed upload leaves it out of
        // mPicList and so out of the attachments.
        params.put("file", new File(path));
        ServerApi.postAddPic(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        if (status.getCode() == 1) {
                            // The reply's msg is stored as the picture's address, so the
                            // attachments hold exactly what the server returned.
                            mPicList.add(status.getMsg());
                            mNewsPicAdapter.notifyDataSetChanged();
                        } else {
                            // A code other than 1 shows the message and the picture is not added.
                            RxToast.showToast(status.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a network error the picture is not added; the error is only
                        // reported.
                        SystemUtil.showException(throwable);
                    }
                });
    }
}
