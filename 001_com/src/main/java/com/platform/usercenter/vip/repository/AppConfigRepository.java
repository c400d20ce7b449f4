package com.platform.usercenter.vip.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.vip.data.MainTabRedpointConfig;
import com.platform.usercenter.vip.db.entity.AppConfigEntity;
import com.platform.usercenter.vip.db.entity.ServiceGroups;
import com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList;
import com.platform.usercenter.vip.net.api.VipApiService;
import com.platform.usercenter.vip.net.api.vo.configs.AppConfigResult;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIConfigResult;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.params.BaseParam;
import com.platform.usercenter.vip.net.api.vo.params.MainTabRedpointParams;

import java.util.List;

/**
 * The member centre's configuration from the server: the bottom tabs, the home services, the
 * service groups, the user's profile and its extra info, the tab red points and the dynamic UI
 * config. Requests carry the signed-in user's secondary token. The tabs of the last successful
 * load are kept and given again unless a refresh is forced.
 */
public class AppConfigRepository {

    /** Told of a server error of the profile request (an invalid token, for example). */
    public interface AuthenticationContract {
        void onError(CoreResponse.ErrorResp errorResp);
    }

    private final Application application;
    private final VipApiService api;
    private AuthenticationContract authenticationContract;
    private volatile List<AppConfigEntity> appConfigs;

    public AppConfigRepository(Application application) {
        this.application = application;
        this.api = ApiManager.getInstance().create(VipApiService.class);
    }

    public void setAuthenticationContract(AuthenticationContract authenticationContract) {
        this.authenticationContract = authenticationContract;
    }

    private BaseParam param() {
        return new BaseParam(NewDBHandlerHelper.getSecondaryToken(application));
    }

    public LiveData<Resource<List<AppConfigEntity>>> loadAppConfigs(boolean isForceRefresh) {
        List<AppConfigEntity> cached = appConfigs;
        if (!isForceRefresh && cached != null) {
            return new MutableLiveData<>(Resource.success(cached));
        }
        LiveData<Resource<AppConfigResult>> result = unwrap(api.getAppConfigs(param()), null);
        return Transformations.map(result, res -> {
            List<AppConfigEntity> tabs = res.data == null ? null : res.data.getTabs();
            if (Resource.isSuccess(res.status) && tabs != null) {
                appConfigs = tabs;
            }
            return new Resource<>(res.status, res.code, res.message, tabs);
        });
    }

    public LiveData<Resource<List<HomeServiceResult>>> loadHomeServices() {
        return unwrap(api.getHomeServiceList(param()), null);
    }

    public LiveData<Resource<ServiceGroups>> loadServiceGroups() {
        return unwrap(api.getServiceGroups(param()), null);
    }

    public LiveData<Resource<UserInfoAppendInfoList>> loadUserInfoAppendInfo() {
        return unwrap(api.getUserProInfoAppend(param()), null);
    }

    public LiveData<Resource<UserProfileInfo>> loadUserProfile() {
        return unwrap(api.getUserProInfo(param()), authenticationContract);
    }

    public LiveData<Resource<CoreResponse<MainTabRedpointConfig>>> loadMainTabRedpointConfig(boolean refresh) {
        return api.getMainTabRedpoint(new MainTabRedpointParams(NewDBHandlerHelper.getSecondaryToken(application)));
    }

    public LiveData<Resource<CoreResponse<DynamicUIConfigResult>>> loadDynamicUIConfig() {
        return api.updateDynamicUIConfig(param());
    }

    /**
     * The payload of the server's answer: success when the request and the answer both succeed;
     * an error with the answer's code and message (told to the listener) when the server refuses.
     */
    private static <T> LiveData<Resource<T>> unwrap(LiveData<Resource<CoreResponse<T>>> source,
                                                    AuthenticationContract listener) {
        return Transformations.map(source, res -> {
            CoreResponse<T> body = res.data;
            T data = body == null ? null : body.data;
            if (!Resource.isSuccess(res.status)) {
                return new Resource<>(res.status, res.code, res.message, data);
            }
            if (body != null && body.isSuccess()) {
                return Resource.success(data);
            }
            if (listener != null && body != null) {
                listener.onError(body.getError());
            }
            return Resource.error(body == null ? res.code : body.getCode(),
                    body == null ? res.message : body.getMessage(), data);
        });
    }
}
