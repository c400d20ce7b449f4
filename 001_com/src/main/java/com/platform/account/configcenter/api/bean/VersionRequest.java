/*
 * A mutable request of one version number, 0 until set.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class VersionRequest {

    public int version;
}
