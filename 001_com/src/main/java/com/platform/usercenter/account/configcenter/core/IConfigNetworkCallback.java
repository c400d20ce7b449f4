/*
 * Host-supplied network check; CloudConfigCtrlWrapper treats a null instance as network available.
 */
package com.platform.usercenter.account.configcenter.core;

public interface IConfigNetworkCallback {
    boolean isNetworkAvailable();
}
