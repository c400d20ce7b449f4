/*
 * Carries the type and filtering fields of one account push message, keeping its content as any
 * object and turning it into JSON on demand.
 */
package com.platform.account.push.beans;

import androidx.annotation.Keep;

import app.util4.JsonUtils;

import java.util.List;

@Keep
public class AcAccountPushBody {

    public String brand;

    public String loginStatus;

    public int minAppVersion;

    public int minOsRomVersion;

    public String relatedSsoid;

    public String pushType;

    private Object pushContent;

    public List<String> countries;

    public AcPushEntity originPushEntity;

    public AcAccountPushBody(Object pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * Returns null when no content was given; otherwise it serialises the content anew with
     * JsonUtils on each call.
     */
    public String getContent() {
        if (pushContent == null) {
            return null;
        }
        return JsonUtils.toJson(pushContent);
    }

    public AcPushEntity getOriginPushEntity() {
        return originPushEntity;
    }
}
