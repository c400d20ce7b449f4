/*
 * Picks the server base URL for the current environment and region. Each call to getBaseUrl builds
 * a fresh provider from HostFactory using the env code from EnvConstantManager. It then returns
 * that provider's CN, IN or SG host according to UCDeviceInfoUtil.getCurRegion.
 */
package com.platform.usercenter.support.network;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;

public class HostManager {

    /**
     * Env codes as returned by EnvConstantManager ENV(); HostFactory maps each one to a provider
     * class.
     */
    private static final int SERVER_NORMAL = 0;
    private static final int SERVER_TEST = 1;
    private static final int SERVER_DEV = 2;
    private static final int SERVER_NEW_DEV = 3;
    private static final int SERVER_PRE = 4;

    public static String getBaseUrl() {
        IHostProvider hostProvider = new HostFactory().createHostProvider(EnvConstantManager.getInstance().ENV());
        String curRegion = UCDeviceInfoUtil.getCurRegion();
        // Any region other than "CN" or "IN", including an empty one, gets the SG host; a null
        // region would throw NullPointerException in this string switch.
        switch (curRegion) {
            case "CN":
                return hostProvider.getCnHost();
            case "IN":
                return hostProvider.getInHost();
            default:
                return hostProvider.getSgHost();
        }
    }

    private static class HostFactory {
        public IHostProvider createHostProvider(int env) {
            IHostProvider hostProvider;

            // Codes 2 and 3 share Test3HostProvider and 1 gets Test1HostProvider; 0, 4 and any
            // unknown code get ReleaseHostProvider, so an unexpected env value falls back to the
            // release hosts.
            switch (env) {
                case SERVER_DEV:
                case SERVER_NEW_DEV:
                    hostProvider = new Test3HostProvider();
                    break;
                case SERVER_TEST:
                    hostProvider = new Test1HostProvider();
                    break;
                case SERVER_NORMAL:
                case SERVER_PRE:
                    hostProvider = new ReleaseHostProvider();
                    break;
                default:
                    hostProvider = new ReleaseHostProvider();
                    break;
            }
            return hostProvider;
        }
    }


}
