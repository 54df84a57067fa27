/*
 * Copies the launch extras from an ActiveDetailActivity's intent into its fields when ARouter
 * injects it. String extras become null when they are absent. The two int fields keep their
 * current values when their extras are missing.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActiveDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActiveDetailActivity substitute = (ActiveDetailActivity)target;
    substitute.fileId = substitute.getIntent().getStringExtra("fileId");
    // The field's own value is the fallback, so a missing extra leaves is_sign unchanged; the same
    // holds for is_mine on the next line.
    substitute.is_sign = substitute.getIntent().getIntExtra("is_sign", substitute.is_sign);
    substitute.is_mine = substitute.getIntent().getIntExtra("is_mine", substitute.is_mine);
    substitute.status = substitute.getIntent().getStringExtra("status");
  }
}
