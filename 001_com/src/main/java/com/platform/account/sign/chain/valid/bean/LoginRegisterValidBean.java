/*
 * Groups a process token, validation content and a list of TelEntity for a validation request; the
 * constructor replaces the default empty list, so passing null leaves imsis null.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

import com.platform.account.base.utils.os.TelEntity;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LoginRegisterValidBean {
    private List<TelEntity> imsis = new ArrayList<>();
    private String processToken;
    private ILoginRegisterValidContent validateParam;

    public LoginRegisterValidBean(String processToken, ILoginRegisterValidContent validateParam, List<TelEntity> imsis) {
        this.processToken = processToken;
        this.validateParam = validateParam;
        this.imsis = imsis;
    }
}
