/*
 * Supplies a device identifier by looking up a core provider through a router path and asking it
 * for the id. Any failure is logged and turned into a result.
 */
package account.verify2;

import android.support.v4.media.StringBuilderOutlines;

import com.platform.account.api.ICoreProvider;

import logapi.DeviceInfoProvider;
import router.core.Router;

public class AccountVerifyAgentImpl implements DeviceInfoProvider {
    public final String getDeviceId2() {
        try {
            return ((ICoreProvider) Router.getInstance()
                    .buildPostcard("/acDataCenter/DataCenterProvider")
                    .navigation()).getDeviceId();
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("deviceId is error"), "IAccountVerifyAgentImpl");
            // The empty string, not null, is what callers get on any failure.
            return "";
        }
    }
}
