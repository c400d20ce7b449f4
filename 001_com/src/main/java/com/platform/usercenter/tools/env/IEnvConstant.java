package com.platform.usercenter.tools.env;

/**
 * The app's environment as the host sets it: ENV() is the server environment (0 is release) and
 * DEBUG() whether debug behaviour is on.
 */
public interface IEnvConstant {

    int ENV();

    boolean DEBUG();
}
