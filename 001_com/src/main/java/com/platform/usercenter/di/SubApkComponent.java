package com.platform.usercenter.di;

import com.platform.usercenter.di.scope.SubApkScope;
import com.platform.usercenter.service.ServiceForSettings;

/**
 * 子apk依赖注入组件
 *
 */
@SubApkScope
public interface SubApkComponent {
  /**
   * 注入ServiceForSettings
   *
   * @param service 服务
   */
  void injectServiceForSettings(ServiceForSettings service);
}
