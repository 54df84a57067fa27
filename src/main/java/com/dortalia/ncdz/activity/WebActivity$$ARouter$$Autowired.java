/*
 * When ARouter injects WebActivity, this copies six extras of the launching intent into its
 * fields.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    // Boolean extras fall back to the field's current value, so isShare keeps its default true and
    // isPaper its default false when the sender omits them.
    substitute.isPaper = substitute.getIntent().getBooleanExtra("isPaper", substitute.isPaper);
    // String extras come back as null when absent.
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.isShare = substitute.getIntent().getBooleanExtra("isShare", substitute.isShare);
    substitute.shareUrl = substitute.getIntent().getStringExtra("shareUrl");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
