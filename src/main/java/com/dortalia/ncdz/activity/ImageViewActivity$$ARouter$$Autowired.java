/*
 * Copies the launch extras from the activity's intent into its autowired fields when ARouter
 * injects it. Integer extras fall back to the field's current value, so the initializers in
 * ImageViewActivity act as defaults when a key is absent.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImageViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageViewActivity substitute = (ImageViewActivity)target;
    // A missing string extra leaves the field null.
    substitute.mContentUrl = substitute.getIntent().getStringExtra("activity_content_extra");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.data = substitute.getIntent().getStringExtra("data");
    substitute.is_show_comment = substitute.getIntent().getIntExtra("is_show_comment", substitute.is_show_comment);
  }
}
