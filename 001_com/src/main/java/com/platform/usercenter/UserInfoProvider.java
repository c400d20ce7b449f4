/*
 * Exposes the account's user profile, real name, basic status and red-dot tree to other modules
 * through a routed IUserInfoProvider. init must run first, because it fills the five dependency
 * fields through the component's inject, and every method except initBizUwsExecute reads at least
 * one of them. Query methods convert the repository's LiveData or CoreResponse of typed objects
 * into String payloads built by JsonUtils, so callers receive JSON. Each public method then passes
 * its result (or null), fixed module, API, class and method labels, and its argument list to
 * ARouterProviderInjector.injectProviderApis before returning.
 */
package com.platform.usercenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.login.UserCenter_base_info.GeneratedRegister;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.repository.IRedDotRepository;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.setting.reddot.RedDotUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AccountSpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息对外接口
 */
@Route(path = "/user_info/user_info/provider", name = "个人信息对外接口")
@IgnoreTrace
public class UserInfoProvider implements IUserInfoProvider {
    /**
     * This Local-qualified data source is read by queryRealName and written by save.
     */
    @Local
    LocalUserProfileDataSource mUserProfileDataSource;
    /**
     * This repository backs both full profile queries and the synchronous clearUserInfo in
     * clearLogoutSPCache.
     */
    IUserSettingRepository mRepository;
    ISettingUserInfoRepository mUserInfoRepository;
    IRedDotRepository mRedDotRepository;
    AccountSpHelper mSpHelper;

    @Override
    public void init(Context context) {
        // Until this inject call returns, the fields above are null, so any query made before init
        // would fail on them.
        UserInfoInject.getInstance()
                .getUserInfoComponent().provideUserInfoOpenProviderComponentFactory()
                .create().inject(this);
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(
                null, "Account", "Info", "UserInfoProvider", "init",
                args);
    }

    @Override
    public void initBizUwsExecute() {
        GeneratedRegister.init();
        ARouterProviderInjector.injectProviderApis(
                null, "Account", "Info", "UserInfoProvider", "initBizUwsExecute",
                new ArrayList<>());
    }

    @Override
    public void clearLogoutSPCache() {

        // The two preference resets and the red-dot cleanup run later on the disk executor, so
        // they may finish after clearUserInfo below and after this method returns. The keys are
        // overwritten with empty strings, not removed.
        AppExecutors.getInstance().diskIO().execute(() -> {
            mSpHelper.put("vip_card_operation", "");
            mSpHelper.put("user_seting_property", "");
            RedDotUtils.clearReddotInfo(HtClient.get().getContext());
        });
        mRepository.clearUserInfo();
        ARouterProviderInjector.injectProviderApis(
                null, "Account", "Info", "UserInfoProvider", "clearLogoutSPCache",
                new ArrayList<>());
    }


    @Override
    public LiveData<Resource<String>> getUserProfile(String userId, String loginName, String token) {
        // The true flag and the three identity strings go to the repository unchanged. The mapper
        // converts each emitted Resource and runs only while the returned LiveData has an active
        // observer.
        LiveData<Resource<String>> data = Transformations.map(mRepository.queryUserProfileInfo(true, userId, loginName, token),
                input -> {
                    // A success with null data does not match here and falls through to the later
                    // checks, ending as cancel unless its status also counts as error or loading.
                    if (Resource.isSuccessed(input.status) && input.data != null) {
                        return Resource.success(JsonUtils.toJson(input.data));
                    } else if (Resource.isError(input.status)) {
                        return Resource.error(input.code, input.message, null);
                    } else if (Resource.isLoading(input.status)) {
                        // A loading state keeps any profile already present, serialized to JSON,
                        // or null when there is none.
                        return Resource.loading(input.data != null ? JsonUtils.toJson(input.data) : null);
                    } else {
                        return Resource.cancel(null);
                    }
                });
        List<Object> args = new ArrayList<>();
        args.add(userId);
        args.add(loginName);
        args.add(token);
        ARouterProviderInjector.injectProviderApis(
                data, "Account", "Info", "UserInfoProvider", "getUserProfile", 
                args);
        return data;
    }


    @NonNull
    @Override
    public CoreResponse<String> syncGetUserInfo(String userId, String loginName, String token, String authToken) {
        CoreResponse<UserProfileInfo> input = mRepository.syncQueryUserProfileInfo(userId, loginName, token, authToken);
        CoreResponse<String> res;
        // There is no loading or cancel state here: a success with null data becomes an error
        // carrying the repository's code and message.
        if (input.isSuccess() && input.data != null) {
            res = CoreResponse.success(JsonUtils.toJson(input.data));
            res.setSuccess(true);
        } else {
            res = CoreResponse.error(input.getCode(), input.getMessage(), null);
        }
        List<Object> args = new ArrayList<>();
        args.add(userId);
        args.add(loginName);
        args.add(token);
        args.add(authToken);
        ARouterProviderInjector.injectProviderApis(
                res, "Account", "Info", "UserInfoProvider", "syncGetUserInfo", 
                args);
        return res;
    }

    @Override
    public LiveData<Resource<String>> getUserProfile() {
        // The empty identity strings are passed through. That inner call already hands its own
        // result to injectProviderApis, so this overload triggers the hook twice: once with three
        // arguments and once with an empty list.
        LiveData<Resource<String>> res = getUserProfile("", "", "");
        ARouterProviderInjector.injectProviderApis(
                res, "Account", "Info", "UserInfoProvider", "getUserProfile", 
                new ArrayList<>());
        return res;
    }


    @Override
    public LiveData<String> queryRealName() {
        // A null profile row maps to an empty string. Otherwise getRealName's value is passed
        // through unchanged.
        LiveData<String> data = Transformations.map(mUserProfileDataSource.query(), input -> {
            if (input != null) {
                return input.getRealName();
            } else {
                return "";
            }
        });
        ARouterProviderInjector.injectProviderApis(
                data, "Account", "Info", "UserInfoProvider", "queryRealName", 
                new ArrayList<>());
        return data;
    }

    @Override
    public void save(String jsonInfo) {
        // Only the exact empty string is skipped. Any other input is parsed into a UserProfileInfo
        // and stored with insertOrUpdate.
        if (!"".equals(jsonInfo)) {
            mUserProfileDataSource.insertOrUpdate(JsonUtils.stringToClass(jsonInfo, UserProfileInfo.class));
        }
        List<Object> args = new ArrayList<>();
        args.add(jsonInfo);
        ARouterProviderInjector.injectProviderApis(
                null, "Account", "Info", "UserInfoProvider", "save", 
                args);
    }


    @NonNull
    @Override
    public LiveData<Resource<String>> getBasicUserProfile() {
        LiveData<Resource<String>> data = Transformations.map(mUserInfoRepository.getUserStatus(),
                input -> {
                    // Every status other than success-with-data or error, including a success with
                    // null data, is reported as loading with no payload, unlike getUserProfile,
                    // which falls back to cancel.
                    if (Resource.isSuccessed(input.status) && input.data != null) {
                        return Resource.success(JsonUtils.toJson(input.data));
                    } else if (Resource.isError(input.status)) {
                        return Resource.error(input.code, input.message, null);
                    } else {
                        return Resource.loading(null);
                    }
                });
        ARouterProviderInjector.injectProviderApis(
                data, "Account", "Info", "UserInfoProvider", "getBasicUserProfile", 
                new ArrayList<>());
        return data;
    }


    @NonNull
    @Override
    public LiveData<Resource<String>> getRedDotTree() {
        LiveData<Resource<String>> data = Transformations.map(mRedDotRepository.getRedDotTree(),
                input -> {
                    // Here the fallback is cancel, so a success with null data and any loading
                    // state both become cancel(null), and callers never see a loading state from
                    // this method.
                    if (Resource.isSuccessed(input.status) && input.data != null) {
                        return Resource.success(JsonUtils.toJson(input.data));
                    } else if (Resource.isError(input.status)) {
                        return Resource.error(input.code, input.message, null);
                    } else {
                        return Resource.cancel(null);
                    }
                });
        ARouterProviderInjector.injectProviderApis(
                data, "Account", "Info", "UserInfoProvider", "getRedDotTree", 
                new ArrayList<>());
        return data;
    }
}
