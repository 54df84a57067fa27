/*
 * Composes a text post with optional pictures and submits it. Picking a picture opens
 * PictureSelector for a single image, and onActivityResult uploads it right away through
 * postCirclePic. On success the returned message is appended to mPicList, which feeds a
 * three-column grid. Save sends the text, the comma-joined picture list and the member ID through
 * postCircleContent, and the screen closes when the server answers with code 1.
 */
package com.dortalia.ncdz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsPicAdapter;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.UserUtil;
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

public class SendInfoActivity extends BaseActivity {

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

  @Override
  protected int getLayout() {
    return R.layout.activity_send_info;
  }

  @Override
  protected void initEventAndData() {
    rvPic.setLayoutManager(new GridLayoutManager(this, 3));
    // The adapter shares mPicList, so an upload that adds to the list shows up after
    // notifyDataSetChanged.
    mNewsPicAdapter = new NewsPicAdapter(mPicList);
    mNewsPicAdapter.bindToRecyclerView(rvPic);
  }

  /**
   * Holds the message string returned by each successful picture upload, in upload order.
   */
  ArrayList<String> mPicList = new ArrayList<>();

  private void postCircleContent() {
    // Text is required, so pictures alone cannot be posted.
    if (TextUtils.isEmpty(etContent.getText().toString())) {
      RxToast.showToast("请填写内容");
      return;
    }
    HttpParams params = new HttpParams();
    params.put("content", etContent.getText().toString());
    // The attach value is null when no picture was uploaded, or comma-joined otherwise.
    params.put("attach", getPicStr());
    params.put("user_id", UserUtil.getMemberId());
    ServerApi.postCircleContent(params)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Status>() {
          @Override
          public void accept(Status status) throws Exception {
            // Code 1 closes the screen; the server's message is toasted whatever the code.
            if (status.getCode() == 1) finish();
            RxToast.showToast(status.getMsg());

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            RxToast.showToast("网络原因，发布失败，请稍等重试");
          }
        });
  }

  /**
   * Joins the uploaded picture strings with commas, for example ["a","b"] gives "a,b", and returns
   * null for an empty list rather than an empty string.
   */
  private String getPicStr() {
    StringBuffer sb = new StringBuffer();
    if (mPicList != null && mPicList.size() > 0) {
      for (int i = 0; i < mPicList.size(); i++) {
        sb.append(mPicList.get(i));
        if (i < mPicList.size() - 1) {
          sb.append(",");
        }
      }
      return sb.toString();
    } else {
      return null;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds this activity's @BindView fields and its @OnClick handler.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.iv_pick, R.id.tv_cancle, R.id.tv_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_pick:
        // 进入相册
        takePhoto();
        break;
      case R.id.tv_cancle:
        finish();
        break;
      case R.id.tv_save:
        postCircleContent();
        break;
    }
  }

  /**
   * Opens the gallery for one image at most, with a camera option and compression turned on; the
   * pick comes back to onActivityResult under CHOOSE_REQUEST.
   */
  private void takePhoto() {
    // 进入相册
    PictureSelector.create(SendInfoActivity.this)
        .openGallery(PictureMimeType.ofImage())// 图片
        .theme(R.style.picture_default_style)// 主题样式
        .maxSelectNum(1)// 最大图片选择数量
        .selectionMode(PictureConfig.SINGLE)// 单选
        .isCamera(true)// 是否显示拍照按钮
        .isZoomAnim(true)// 图片列表点击 缩放效果
        .imageFormat(".png")// 图片格式(注意前缀有个点)
        .compress(true)// 是否压缩
        .glideOverride(160, 160)// glide 加载宽高
        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and other request codes fall through without doing anything.
    switch (resultCode) {
      case RESULT_OK:
        switch (requestCode) {
          case PictureConfig.CHOOSE_REQUEST: {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            // An empty selection is ignored.
            if (mList == null || mList.size() == 0) return;
            Log.e("andy", "---" + mList.get(0).getPath());
            // 图片选择结果回调 
            HttpParams params = new HttpParams();

            // Only the first item is used, which matches the single-selection limit.
            LocalMedia media = mList.get(0);
            String path;
            // When compression was applied, the compressed file is uploaded instead of the
            // original.
            if (media.isCompressed()) {//压缩
              path = media.getCompressPath();
            } else {
              path = media.getPath();//图片路径
            }
            params.put("image", new File(path));
            ServerApi.postCirclePic(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                  @Override
                  public void accept(Status status) throws Exception {
                    // The picture is listed only on code 1; any other code adds nothing and shows
                    // no message.
                    if (status.getCode() == 1) {
                      mPicList.add(status.getMsg());
                      mNewsPicAdapter.notifyDataSetChanged();
                    }
                  }
                }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    RxToast.showToast("网络原因，图片上传失败，请稍等重试");
                  }
                });

            break;
          }
        }
        break;
    }
  }
}
