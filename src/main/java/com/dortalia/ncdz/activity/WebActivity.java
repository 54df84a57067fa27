/*
 * Hosts a WebView page. getLayout triggers ARouter injection of the extras. initEventAndData then
 * sets the title and the share icon, enables JavaScript and DOM storage, and loads url. The back
 * icon and system back both go through onBackPressed, which steps back through the page history
 * before leaving the screen, and onDestroy destroys the WebView.
 */
package com.dortalia.ncdz.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the page at "url" under "title". Sharing is on unless the sender passes isShare=false; it
 * shares "shareUrl", or the page itself when no shareUrl is given.
 */
@Route(path = "/news/web")
public class WebActivity extends BaseActivity {
    @Autowired
    boolean isPaper;
    @Autowired
    String imageUrl;
    @Autowired
    boolean isShare = true;
    @Autowired
    String shareUrl;
    @Autowired
    String title;
    @Autowired
    String url;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.wv_web)
    WebView wvWeb;

    @Override
    protected int getLayout() {
        // Injection fills the @Autowired fields from the intent each time the layout is requested.
        ARouter.getInstance().inject(this);
        return R.layout.activity_web;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(title);
        share.setVisibility(isShare ? View.VISIBLE : View.GONE);
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen.
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title is shown only when no title was passed; tvTitle is checked
                // because unbind can null it.
                if (TextUtils.isEmpty(title) && tvTitle != null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        // If no url extra was sent, url is null here.
        wvWeb.loadUrl(url);
    }

    @OnClick({R.id.iv_back, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed, so the back icon also steps back in the page history
                // first.
                onBackPressed();
                break;
            case R.id.share:
                Map<String, String> param = new HashMap<>();
                // The title doubles as share text, and imageUrl is null when the sender gave none.
                param.put("title", title);
                param.put("share_content", title);
                param.put("url", TextUtils.isEmpty(shareUrl) ? url : shareUrl);
                param.put("imageUrl", imageUrl);
                ShareUtils.showShare(this, param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press goes one page back in the WebView; the screen closes only when there is
        // no earlier page.
        if (wvWeb != null && wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, and only if unbind has not already nulled the field.
        if (wvWeb != null) {
            wvWeb.destroy();
        }
        super.onDestroy();
    }
}
