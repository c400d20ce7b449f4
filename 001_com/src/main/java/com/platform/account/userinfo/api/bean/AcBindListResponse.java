package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The third-party accounts bound to the user and the ones that can still be bound.
 */
@Keep
public class AcBindListResponse {

    private List<AcBindResponse> userBindList;
    private List<AcBindResponse> userUnboundList;

    public List<AcBindResponse> getUserBindList() {
        return userBindList;
    }

    public List<AcBindResponse> getUserUnboundList() {
        return userUnboundList;
    }
}
