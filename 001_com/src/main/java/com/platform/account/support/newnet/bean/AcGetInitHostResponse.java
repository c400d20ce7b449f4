package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The hosts that the server assigns, by key, and how often to ask again.
 */
@Keep
public class AcGetInitHostResponse {

    public Map<String, String> hostUrlMap;
    public long refreshInterval;
    public String region;
}
