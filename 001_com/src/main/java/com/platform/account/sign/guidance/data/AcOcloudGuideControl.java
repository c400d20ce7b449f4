package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * When the cloud app guide is shown: how often, whether outside the home region, and for which
 * calling packages.
 */
@Keep
public class AcOcloudGuideControl {

    public long showInterval;
    public boolean allowOverseaClient;
    public List<String> supportPackage;
}
