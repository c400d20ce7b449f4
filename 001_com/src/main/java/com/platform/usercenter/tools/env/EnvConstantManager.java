/*
 * A single shared instance that forwards ENV() and DEBUG() to whichever IEnvConstant was last
 * passed to setInstall. Until one is set, or after null is set, ENV() gives 0 and DEBUG() gives
 * false.
 */
package com.platform.usercenter.tools.env;

public class EnvConstantManager implements IEnvConstant {

    private static final EnvConstantManager INSTANCE = new EnvConstantManager();

    private IEnvConstant mInstall;

    private EnvConstantManager() {
    }

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    public void setInstall(IEnvConstant install) {
        mInstall = install;
    }

    @Override
    public int ENV() {
        return mInstall == null ? 0 : mInstall.ENV();
    }

    @Override
    public boolean DEBUG() {
        return mInstall != null && mInstall.DEBUG();
    }
}
