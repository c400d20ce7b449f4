/*
 * Registers two provider routes in group acBackup, each bound to a different class named
 * BlockStoreProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.platform.account.blockstore.provider.BlockStoreProvider;

import java.util.Map;

public class ARouter$$Group$$acBackup implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This class is written out in full because the imported BlockStoreProvider name already
    // refers to the class in com.platform.account.blockstore.provider. The next line registers
    // that imported class under /acBackup/blockStore.
    atlas.put("/acBackup/backupProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.account.blockstore.provider.BlockStoreProvider.class, "/acBackup/backupProvider", "acBackup", null, -1, Integer.MIN_VALUE));
    atlas.put("/acBackup/blockStore", RouteMeta.build(RouteType.PROVIDER, BlockStoreProvider.class, "/acBackup/blockStore", "acBackup", null, -1, Integer.MIN_VALUE));
  }
}
