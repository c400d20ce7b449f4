package com.platform.usercenter;

import com.platform.usercenter.account.apk.BuildConfig;
import com.platform.usercenter.tools.env.IEnvConstant;

/**
 * The environment of this build for EnvConstantManager: a release build talks to the release
 * servers (ENV 0), any other build type to the test servers (ENV 1); debug follows the build.
 */
public class InstallProvider implements IEnvConstant {

    @Override
    public int ENV() {
        return "release".equals(BuildConfig.BUILD_TYPE) ? 0 : 1;
    }

    @Override
    public boolean DEBUG() {
        return BuildConfig.DEBUG;
    }
}
