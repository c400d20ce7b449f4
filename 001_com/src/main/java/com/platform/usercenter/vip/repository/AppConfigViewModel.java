/*
 * Exposes app configuration, home services, service groups, user profile, red-point and dynamic UI
 * data from AppConfigRepository as LiveData. The app-config and home-service streams hang off the
 * static sourceKey, so setting a new key makes both switchMaps reload from the repository.
 * observeAppConfig is a separate stream driven by refreshTrigger. The other getters forward
 * straight to the repository and return whatever LiveData it builds for that call.
 */
package com.platform.usercenter.vip.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.ObjectUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.vip.data.MainTabRedpointConfig;
import com.platform.usercenter.vip.db.entity.AppConfigEntity;
import com.platform.usercenter.vip.db.entity.ServiceGroups;
import com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIConfigResult;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;

import java.util.List;

public class AppConfigViewModel extends ViewModel {
    private static final String TAG = AppConfigViewModel.class.getSimpleName();

    private final AppConfigRepository repository;
    private LiveData<Resource<List<AppConfigEntity>>> appConfigLiveData;
    private LiveData<Resource<List<HomeServiceResult>>> homeServiceLiveData;
    /**
     * Being static, sourceKey is shared by every instance. A key set through one view model
     * reloads the streams of all live instances, and the value outlives any single view model.
     */
    private static MutableLiveData<String> sourceKey = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();

    public AppConfigViewModel(AppConfigRepository repository) {
        this.repository = repository;
        // Both switchMaps emit nothing until sourceKey holds a value and someone observes them.
        // They are built once, so getAppConfigLiveData and getHomeServices return the same objects
        // on each call.
        appConfigLiveData = Transformations.switchMap(sourceKey, key -> loadAppConfigForKey(key));
        homeServiceLiveData = Transformations.switchMap(sourceKey, key -> loadHomeServicesForKey(key));
    }

    /**
     * The key's content is ignored; each new key just requests configs with the force flag set to
     * true.
     */
    private LiveData loadAppConfigForKey(String key) {
        return repository.loadAppConfigs(true);
    }

    private LiveData loadHomeServicesForKey(String key) {
        return repository.loadHomeServices();
    }

    /**
     * The trigger value is ignored; any value posted, even false, loads configs with the force
     * flag set to false.
     */
    private LiveData loadAppConfigForTrigger(Boolean fresh) {
        return repository.loadAppConfigs(false);
    }

    public LiveData<Resource<List<AppConfigEntity>>> observeAppConfig() {
        // Each call builds a new switchMap, so a caller should keep and observe one instance. A
        // value already in refreshTrigger is delivered once that instance gains an observer.
        return Transformations.switchMap(refreshTrigger, aBoolean -> loadAppConfigForTrigger(aBoolean));
    }

    public LiveData<Resource<ServiceGroups>> getServiceGroups() {
        return repository.loadServiceGroups();
    }

    public LiveData<Resource<UserInfoAppendInfoList>> getUserInfoAppendInfo() {
        return repository.loadUserInfoAppendInfo();
    }

    public LiveData<Resource<UserProfileInfo>> fetchUserProfile(AppConfigRepository.AuthenticationContract context) {
        // The contract is stored on the repository before loading. A later call with another
        // contract replaces it for any load that follows.
        repository.setAuthenticationContract(context);
        return repository.loadUserProfile();
    }

    public LiveData<Resource<CoreResponse<MainTabRedpointConfig>>> getMainTabRedpointConfig(boolean refresh) {
        return repository.loadMainTabRedpointConfig(refresh);
    }

    public LiveData<Resource<List<AppConfigEntity>>> getAppConfigLiveData() {
        return appConfigLiveData;
    }

    public LiveData<Resource<List<AppConfigEntity>>> getAppConfigs(boolean isForceRefresh) {
        return repository.loadAppConfigs(isForceRefresh);
    }

    public LiveData<Resource<List<HomeServiceResult>>> getHomeServices() {
        return homeServiceLiveData;
    }

    public void setSourceKey(String key) {
        // Setting the same key as the current one is skipped, so repeated calls do not reload both
        // streams.
        if (ObjectUtils.equals(key, sourceKey.getValue())) {
            return;
        }
        // setValue must be called on the main thread, as LiveData requires.
        sourceKey.setValue(key);
    }

    /**
     * 动态数据的请求获取
     */
    public LiveData<Resource<CoreResponse<DynamicUIConfigResult>>> getDynamicUIConfig() {
        return repository.loadDynamicUIConfig();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final AppConfigRepository configRepository;

        /**
         * One repository is built per factory and shared by every view model that factory creates.
         */
        public Factory(Application application) {
            this.configRepository = new
                    AppConfigRepository(application);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AppConfigViewModel(configRepository);
        }
    }
}
