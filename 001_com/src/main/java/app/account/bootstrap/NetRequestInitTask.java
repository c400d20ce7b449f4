/*
 * Sets the region on RetrofitCallHelper, using the stored user's country from the core provider,
 * or DeviceInfo2.getOsVersionName() when that country is empty.
 */
package app.account.bootstrap;

import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.common.io.DeviceInfo2;
import router.core.Router;

public final class NetRequestInitTask implements Runnable {
    public static final NetRequestInitTask instance = new NetRequestInitTask();

    @Override
    public final void run() {
        ICoreProvider provider = (ICoreProvider) Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation();
        LogUtil2.logInfoTagged("com.platform.account.init.AccountInitProvider", "initNetRequest:provider is " + (provider != null));
        // When the router finds no core provider, nothing is updated.
        if (provider != null) {
            String country = provider.getDbUserInfo().country;
            String region;
            // A stored country "DE" is used as is, while a null or empty country falls back to the
            // OS version name value.
            if (!TextUtils.isEmpty(country)) region = country;
            else region = DeviceInfo2.getOsVersionName();
            LogUtil2.logInfoTagged("com.platform.account.init.AccountInitProvider", "initNetRequest update: country=" + (country != null ? country : "") + ",region=" + (region != null ? region : ""));
            RetrofitCallHelper.InstanceHolder.INSTANCE.setRegion2(region);
        }
    }

}
