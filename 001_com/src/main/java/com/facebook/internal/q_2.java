package com.facebook.internal;

import router.core.Router;
import setting.SettingRemoteDataSource;

/** What the setting screen's requests need: the data center (b) for the access token and the remote data source (c). */
public final class q_2 {
    public final Object b = Router.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
    public final Object c = new SettingRemoteDataSource();
}
