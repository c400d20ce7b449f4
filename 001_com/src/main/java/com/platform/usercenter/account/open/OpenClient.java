package com.platform.usercenter.account.open;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * Entry to the open settings of the running app: whether it is the export build and which region
 * it runs in.
 */
public final class OpenClient {

    private static final OpenClient INSTANCE = new OpenClient();

    private final Open open = new Open();

    private OpenClient() {
    }

    public static OpenClient get() {
        return INSTANCE;
    }

    public Open getOpen() {
        return open;
    }

    public static final class Open {

        public boolean isExp() {
            return UCRuntimeEnvironment.sIsExp;
        }

        public String getCurRegion() {
            return UCDeviceInfoUtil.getCurRegion();
        }
    }
}
