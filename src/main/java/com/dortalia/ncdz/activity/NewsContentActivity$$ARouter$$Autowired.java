/*
 * Copies the launching Intent's extras into NewsContentActivity's @Autowired fields when ARouter
 * injects the activity. The three strings are read as they are, and are null when absent. The two
 * booleans fall back to the value their field already holds.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsContentActivity substitute = (NewsContentActivity)target;
    substitute.mContentUrl = substitute.getIntent().getStringExtra("activity_content_extra");
    substitute.articleType = substitute.getIntent().getStringExtra("articleType");
    substitute.url = substitute.getIntent().getStringExtra("url");
    // Passing the field as the default keeps is_resume false unless the extra is present.
    substitute.is_resume = substitute.getIntent().getBooleanExtra("is_resume", substitute.is_resume);
    substitute.is_digital = substitute.getIntent().getBooleanExtra("is_digital", substitute.is_digital);
  }
}
