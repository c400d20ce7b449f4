/*
 * Wraps three security-center endpoints of SecurityCenterApi as LiveData of CoreResponse. Each
 * method builds an anonymous BaseApiResponse whose createCall packs the arguments into a parameter
 * object and calls the matching API method, then returns the result of asLiveData. No method
 * overrides response parsing, so results pass through as the base class produces them.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.SecurityCenterApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.ScanSecurityResultParam;
import com.platform.usercenter.data.request.SecurityItemDetailParam;
import com.platform.usercenter.data.request.SecuritySubEntranceParam;

import java.util.List;

public class RemoteSecurityCenterDataSource {

    private final SecurityCenterApi mApi;

    public RemoteSecurityCenterDataSource(SecurityCenterApi api) {
        mApi = api;
    }

    /**
     * Fetches the list of sub-entrances for the given token; the parameter object holds only that
     * token.
     */
    public LiveData<CoreResponse<List<EntrancesResult>>> getSecuritySubEntrances(final String token) {

        return new BaseApiResponse<List<EntrancesResult>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<List<EntrancesResult>>>> createCall() {
                final SecuritySubEntranceParam param = new SecuritySubEntranceParam(token);
                return mApi.getSecuritySubEntrances(param);
            }
        }.asLiveData();
    }

    /**
     * getSecurityDetails and scanSecurityResult take the same five inputs in the same order and
     * differ only in the parameter class and the endpoint; the token, flags and SIM mobile are
     * passed through unchanged.
     */
    public LiveData<CoreResponse<ScanDetailsResult>> getSecurityDetails(final String userToken,
                                                                        final boolean isFindPhoneOpen, final String simCardMobile,
                                                                        final boolean isBiometricChange, final boolean isLockScreenClear) {

        return new BaseApiResponse<ScanDetailsResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ScanDetailsResult>>> createCall() {
                final SecurityItemDetailParam param = new SecurityItemDetailParam(userToken, isFindPhoneOpen, simCardMobile,
                        isBiometricChange, isLockScreenClear);
                return mApi.getSecurityDetails(param);
            }
        }.asLiveData();
    }

    /**
     * Takes the same inputs as getSecurityDetails and sends them through ScanSecurityResultParam
     * to scanSecurityResult; keep the argument order aligned with that constructor when changing
     * either one.
     */
    public LiveData<CoreResponse<ScanResult>> scanSecurityResult(final String userToken,
                                                                 final boolean isFindPhoneOpen, final String simCardMobile,
                                                                 final boolean isBiometricChange, final boolean isLockScreenClear) {

        return new BaseApiResponse<ScanResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ScanResult>>> createCall() {
                final ScanSecurityResultParam param = new ScanSecurityResultParam(userToken, isFindPhoneOpen, simCardMobile,
                        isBiometricChange, isLockScreenClear);
                return mApi.scanSecurityResult(param);
            }
        }.asLiveData();
    }

}
