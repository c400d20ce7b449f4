/*
 * Contract for the two configuration calls that ConfigRepository implements; each returns LiveData
 * carrying a Resource that wraps the response.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.PhoneOrSmsUpBean;

public interface IConfigRepository {

    LiveData<Resource<String>> fetchUserPhoneNumber(String accessToken, String accessCode, String authCode, String operatorType, String imsi, String imei, ReportSessionContext reportSessionContext);

    /**
     * ConfigRepository writes the imsis value passed here into the response's mSrcSubscriber.
     */
    LiveData<Resource<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(String mccs, String mobile, String imsis, String business, String opType);
}
