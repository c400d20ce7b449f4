package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Set;

/**
 * The domains of the JS whitelist, as the config endpoint returns them for "domain.whitelist".
 */
@Keep
public class GetWhitelistResponse {

    public Set<String> domains;
}
