/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.platform.usercenter.config;

public interface IConfigChangeCallback {
}
