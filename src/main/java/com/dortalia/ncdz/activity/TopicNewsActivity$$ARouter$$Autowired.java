/*
 * Fills TopicNewsActivity.mLinkId from the intent's "activity_topic_id_extra" string. This runs
 * when ARouter.getInstance().inject is called on that activity; a missing extra leaves mLinkId
 * null.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicNewsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicNewsActivity substitute = (TopicNewsActivity)target;
    substitute.mLinkId = substitute.getIntent().getStringExtra("activity_topic_id_extra");
    
  }
}
