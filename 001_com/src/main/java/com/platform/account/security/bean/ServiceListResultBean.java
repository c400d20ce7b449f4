/*
 * An empty result type with no fields, kept intact by @Keep.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

@Keep
public class ServiceListResultBean {
}
