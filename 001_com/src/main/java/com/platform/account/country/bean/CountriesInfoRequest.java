/*
 * A request of a single isExp flag, fixed when built.
 */
package com.platform.account.country.bean;

import androidx.annotation.Keep;

@Keep
public class CountriesInfoRequest {

    public final boolean isExp;

    public CountriesInfoRequest(boolean isExp) {
        this.isExp = isExp;
    }
}
