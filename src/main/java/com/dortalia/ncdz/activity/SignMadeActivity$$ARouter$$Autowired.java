/*
 * When ARouter injects SignMadeActivity, this copies the "activity_sign_id" string extra of the
 * launching intent into mFileId, which is null if the intent lacks that extra.
 */
package com.dortalia.ncdz.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignMadeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignMadeActivity substitute = (SignMadeActivity)target;
    substitute.mFileId = substitute.getIntent().getStringExtra("activity_sign_id");
  }
}
