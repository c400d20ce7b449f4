/*
 * ARouter autowiring injector: inject casts the target to SecurityCenterFragment and copies its
 * "SAFE_SCORE" int argument into mScore, replacing the default of 100. Bundle.getInt yields 0 when
 * the key is absent, and the fragment must have arguments.
 */
package com.platform.usercenter.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public class SecurityCenterFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SecurityCenterFragment substitute = (SecurityCenterFragment)target;
    substitute.mScore = substitute.getArguments().getInt("SAFE_SCORE");
  }
}
