/*
 * Copies five string extras, each under its "column_detail_" key, into ColumnDetailActivity's
 * fields. It runs from ARouter.inject in getLayout.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ColumnDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ColumnDetailActivity substitute = (ColumnDetailActivity)target;
    // A missing extra leaves its field null. getColumn later fills the name, intro, icon and
    // state, and a null id reaches the news list as "".
    substitute.mColumnId = substitute.getIntent().getStringExtra("column_detail_id");
    substitute.mName = substitute.getIntent().getStringExtra("column_detail_name");
    substitute.mIntro = substitute.getIntent().getStringExtra("column_detail_intro");
    substitute.mIsSub = substitute.getIntent().getStringExtra("column_detail_is_d");
    substitute.mIcon = substitute.getIntent().getStringExtra("column_detail_icon");
  }
}
