package com.facebook.internal;

import router.core.Router;
import setting.SettingRemoteDataSource;

/** What the setting screen's requests need: the data center for the access token and the remote data source. */
public final class SettingRequestHolder {
    public final Object dataCenter = Router.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
    public final Object remoteDataSource = new SettingRemoteDataSource();
}
