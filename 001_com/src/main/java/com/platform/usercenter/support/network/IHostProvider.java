/*
 * Gives three host strings; NetworkConfigurator.setUrlProvider installs an implementation.
 */
package com.platform.usercenter.support.network;

public interface IHostProvider {

    String getCnHost();

    String getInHost();

    String getSgHost();
}
