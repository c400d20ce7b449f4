/*
 * The security center's data: its sub-entrance lists, read locally or from the server, and its
 * security scan summary and details, each answering as LiveData of a Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;

import java.util.List;

public interface ISecurityCenterRepository {
    /**
     * Has the same parameters as LocalSecurityCenterDataSource.getLocalSecuritySubEntrances, which
     * answers with CoreResponse rather than Resource.
     */
    LiveData<Resource<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean isExpAccount, boolean isOpen);

    LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean isFindPhoneOpen, String simCardMobile,
                                                             boolean isBiometricChange, boolean isLockScreenClear);

    LiveData<Resource<List<EntrancesResult>>> getSecuritySubEntrances(boolean isExpAccount, boolean isOpen);

    /**
     * Takes the same four device facts as getSecurityDetails.
     */
    LiveData<Resource<ScanResult>> scanSecurityResult(boolean isFindPhoneOpen, String simCardMobile,
                                                      boolean isBiometricChange, boolean isLockScreenClear);
}
