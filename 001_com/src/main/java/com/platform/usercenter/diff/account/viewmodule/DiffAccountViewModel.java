/*
 * Supplies the account-settings screen with its data: a remote setting config loaded in the
 * background, the local service entry, a default config from the local source, account state and
 * ssoid from the core provider, and a service list from the login-security provider. The
 * constructor looks up three component providers and creates both data sources. Each provider
 * lookup can fail on its own, which leaves that field null. When the login-security provider is
 * null, isNotLoginSecurity reports true and queryServiceList returns a cancel resource without
 * making a request.
 */
package com.platform.usercenter.diff.account.viewmodule;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.util.CloudProviderCompat;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.ILoginSecurityProvider;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.diff.account.entity.AccountSettingInfoEntity;
import com.platform.usercenter.diff.account.repository.local.DiffAccountLocalDataSource;
import com.platform.usercenter.diff.account.repository.remote.DiffAccountRemoteDataSource;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

public class DiffAccountViewModel extends ViewModel {
    private static final String TAG = "DiffAccountViewModel";

    private IAccountProvider mAccountProvider;
    private ILoginSecurityProvider mLoginSecurityProvider;
    private IAccountCoreProvider mIAccountCoreProvider;
    private final DiffAccountRemoteDataSource mRemote;
    private final DiffAccountLocalDataSource mLocal;

    public DiffAccountViewModel() {
        // Each provider is fetched in its own try block, so a failed lookup is only logged and the
        // remaining providers and both data sources are still set up.
        try {
            mAccountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

        try {
            mLoginSecurityProvider = HtClient.get().getComponentService().getProvider(ILoginSecurityProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }

        try {
            mIAccountCoreProvider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        mRemote = new DiffAccountRemoteDataSource();
        mLocal = new DiffAccountLocalDataSource();
    }

    public LiveData<CoreResponse<List<List<AccountSettingInfoEntity>>>> getSettingConfig() {
        // Each call builds a new ComputableLiveData, so every returned LiveData runs its own
        // remote request; compute runs off the main thread once the LiveData becomes active.
        return new ComputableLiveData<CoreResponse<List<List<AccountSettingInfoEntity>>>>() {
            @Override
            protected CoreResponse<List<List<AccountSettingInfoEntity>>> compute() {
                return mRemote.getSettingConfig();
            }
        }.getLiveData();
    }

    public LiveData<LocalServiceEntity> getLocalSetting() {
        return CloudProviderCompat.getLocalService();
    }

    public List<AccountSettingInfoEntity> getDefaultSettingConfig(Context context, boolean fromSelf) {
        return mLocal.getDefaultSettingConfig(context, fromSelf);
    }

    public boolean isNotLoginSecurity() {
        // True exactly when the login-security lookup threw in the constructor, which is also the
        // case where queryServiceList takes its cancel branch.
        return mLoginSecurityProvider == null;
    }

    public boolean hasAccount() {
        // Relies on the core provider lookup in the constructor having succeeded; getSsoid has the
        // same precondition.
        return mIAccountCoreProvider.checkHasAccount();
    }

    public String getSsoid() {
        return mIAccountCoreProvider.getSSOID();
    }

    public LiveData<Resource<ServiceListResultBean>> queryServiceList(String ssoId) {
        if (mLoginSecurityProvider != null) {
            LiveData<Resource<String>> liveData = mLoginSecurityProvider.queryServiceList(ssoId);
            // The mapping runs on the main thread for each raw emission. Loading stays loading
            // with no data, and success with a body is parsed from JSON into a
            // ServiceListResultBean.
            return Transformations.map(liveData, input -> {
                Resource<String> liveData1 = input;
                if (Resource.isLoading(liveData1.status)) {
                    return Resource.loading(null);
                } else if (Resource.isSuccessed(liveData1.status)) {
                    if (liveData1.data != null) {
                        ServiceListResultBean serviceListResultBean = JsonUtils.stringToClass(liveData1.data, ServiceListResultBean.class);
                        return Resource.success(serviceListResultBean);
                    }
                }
                // Reached for error states and also for success with null data: a success emission
                // whose data is null is reported as an error carrying that emission's code and
                // message.
                return Resource.error(liveData1.code, liveData1.message, null);

            });
        } else {
            // With no login-security provider, no request is made and the caller gets LiveData
            // created from a cancel resource.
            return AbsentLiveData.create(Resource.cancel(null));
        }
    }
}
