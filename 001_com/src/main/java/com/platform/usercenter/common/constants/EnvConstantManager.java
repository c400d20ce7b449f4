package com.platform.usercenter.common.constants;

/**
 * The common package's name of tools.env.EnvConstantManager: same instance and calls.
 */
public class EnvConstantManager {

    public static com.platform.usercenter.tools.env.EnvConstantManager getInstance() {
        return com.platform.usercenter.tools.env.EnvConstantManager.getInstance();
    }
}
