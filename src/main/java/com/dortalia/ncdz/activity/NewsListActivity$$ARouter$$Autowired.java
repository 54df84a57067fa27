/*
 * Copies the string extras "activity_topic_id_extra" and "activity_news_title" from the target's
 * intent into mColumnId and mTitle.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsListActivity substitute = (NewsListActivity)target;
    // An extra that is absent leaves its field null.
    substitute.mColumnId = substitute.getIntent().getStringExtra("activity_topic_id_extra");
    substitute.mTitle = substitute.getIntent().getStringExtra("activity_news_title");
  }
}
