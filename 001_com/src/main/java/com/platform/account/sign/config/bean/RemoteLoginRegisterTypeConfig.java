/*
 * Base validation type config holding the server-assigned id and the list of allowed validation
 * type strings.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RemoteLoginRegisterTypeConfig {
    public static final String KEY_AVAILABLE_THIRDAPPS = "availableThirdApps";
    public String id;
    public List<String> validateTypes = new ArrayList<>();

    public String getId() {
        return id;
    }

    /**
     * setLoginValidTypes can store null; a fresh empty list is then returned and changes to it are
     * not kept.
     */
    public List<String> getValidTypes() {
        return validateTypes == null ? new ArrayList<>() : validateTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginValidTypes(List<String> loginValidTypes) {
        this.validateTypes = loginValidTypes;
    }
}
