/*
 * Declares the cloud-config entry points: creating a proxy for a service interface class, reaching
 * the file service, checking for updates, reporting product and condition changes, and teardown.
 */
package com.heytap.nearx.cloudconfig;

import kotlin.Pair;

import com.heytap.nearx.cloudconfig.api.FileService;

import java.util.Map;

public interface ICloudConfig {

  /**
   *
   * @param service 需要被创建的代理接口 Class
   * @return 返回 api Class 的代理接口
   */
  <T> T create(Class<T> service);

  FileService fileService();

  void destroy();

  boolean checkUpdate();

  void notifyProductUpdated(int productId);

  Map<String, String> conditions();

  Pair<String, Integer> productVersion();

  void notifyConditionDimenChanged(int dimenId);

}
