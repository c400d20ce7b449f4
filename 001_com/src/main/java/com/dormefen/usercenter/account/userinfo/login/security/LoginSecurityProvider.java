/*
 * Implements ILoginSecurityProvider under the route /login_security/provider and turns repository
 * query results into resources that carry JSON strings. init must run first, because it fills the
 * repository field through component injection. Each query method wraps the repository's LiveData
 * in Transformations.map, so every emitted Resource passes through a status-based converter. It
 * then hands the resulting LiveData to ARouterProviderInjector, along with the method name and
 * call arguments, before returning it. notifyRefreshDevice skips the repository and builds its
 * LiveData directly.
 */
package com.dormefen.usercenter.account.userinfo.login.security;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.component.ComponentBuilderProvider;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.ILoginSecurityProvider;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:登录与安全 对外接口
 */
@Route(path = "/login_security/provider", name = "登录与安全对外接口")
@IgnoreTrace
public class LoginSecurityProvider implements ILoginSecurityProvider {
    /**
     * Stays null until init injects it, so a query made before init fails when it dereferences
     * this field.
     */
    LoginSecurityRepository repository;

    /**
     * 将实体类转换为字符串形式数据
     */
    private static Resource<String> userExtraInfoToJson(Resource resource) {
        // Three-way mapping on status. Loading becomes loading with null data. Success with
        // non-null data becomes success with the data serialised to JSON. Anything else becomes an
        // error that keeps the original code and message. For example, a success whose data is
        // null turns into an error with that success's code.
        if (Resource.isLoading(resource.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            return Resource.success(JsonUtils.toJson(resource.data));
        }
        return Resource.error(resource.code, resource.message, null);
    }

    /**
     * 将实体类转换为字符串形式数据
     */
    private static Resource<String> onlineDataToJson(Resource resource) {
        // Same mapping as userExtraInfoToJson, applied to online-data results.
        if (Resource.isLoading(resource.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            return Resource.success(JsonUtils.toJson(resource.data));
        }
        return Resource.error(resource.code, resource.message, null);
    }

    /**
     * 将实体类转换为字符串形式数据
     */
    private static Resource<String> vipOperationInfoToJson(Resource resource) {
        // Same mapping again, used for VIP operation results.
        if (Resource.isLoading(resource.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            return Resource.success(JsonUtils.toJson(resource.data));
        }
        return Resource.error(resource.code, resource.message, null);
    }

    /**
     * 将实体类转换为字符串形式数据
     */
    private static Resource<String> serviceListToJson(Resource resource) {
        // Same mapping again, used for service-list results.
        if (Resource.isLoading(resource.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            return Resource.success(JsonUtils.toJson(resource.data));
        }
        return Resource.error(resource.code, resource.message, null);
    }

    @Override
    public void init(Context context) {
        // Dagger-style injection through the subcomponent is what assigns the repository used by
        // every query below.
        ComponentBuilderProvider.getInstance()
            .getComponentBuilder()
            .getSubComponentBuilder()
            .create()
            .inject(this);

        // The call's arguments are listed in order, so the injector receives the context that init
        // was given.
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null,"Account","Security","LoginSecurityProvider","init", params);
    }

    /**
     * 返回值固定为 true 的 LiveData
     */
    @Override
    public LiveData<Boolean> notifyRefreshDevice() {
        final LiveData<Boolean> data = AbsentLiveData.create(true);
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider","notifyRefreshDevice", new ArrayList<>());
        return data;
    }

    @Override
    public LiveData<Resource<String>> queryUserExtraInfo() {
        // Transformations.map observes the repository source only while the returned LiveData has
        // active observers, and it runs the converter on the main thread for each emission.
        final LiveData<Resource<String>> data =
            Transformations.map(repository.queryUserExtraInfo(),
                resource -> userExtraInfoToJson(resource));
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider","queryUserExtraInfo", new ArrayList<>());
        return data;
    }

    @Override
    public LiveData<Resource<String>> queryOnlineData() {
        final LiveData<Resource<String>> data =
            Transformations.map(repository.queryOnlineData(), resource -> {
                return onlineDataToJson(resource);
            });
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider","queryOnlineData", new ArrayList<>());
        return data;
    }

    @Override
    public LiveData<Resource<String>> queryVipOperationInfo() {
        final LiveData<Resource<String>> data =
            Transformations.map(repository.queryVipOperationInfo(), resource -> {
                return vipOperationInfoToJson(resource);
            });
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider","queryVipOperationInfo", new ArrayList<>());
        return data;
    }

    @Override
    public LiveData<Resource<String>> queryServiceList(String serviceType) {
        final LiveData<Resource<String>> data =
            Transformations.map(repository.queryServiceList(serviceType), resource -> {
                return serviceListToJson(resource);
            });

        // serviceType goes both to the repository query and, as the only entry, into the parameter
        // list that is reported to the injector.
        List<Object> params = new ArrayList<>();
        params.add(serviceType);
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider","queryServiceList",params);
        return data;
    }
}
