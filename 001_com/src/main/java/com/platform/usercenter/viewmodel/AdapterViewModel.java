/*
 * Turns raw JSON LiveData from IAccountProvider into typed Resource values for the UI. Posting a
 * business type to mBusinessType starts a getUrl request whose string data is parsed into
 * GetUrlResultBean. checkScreenPass does the same for the screen-pass check, and
 * requestDomainsWhite only forwards to the provider. Each status maps across directly: success
 * parses data, error keeps code and message, and loading and cancel carry no data.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;

public class AdapterViewModel extends ViewModel {
    /**
     * Setting this event is what starts the getUrl chain in mGetUrl.
     */
    public SingleLiveEvent<String> mBusinessType = new SingleLiveEvent<>();
    private IAccountProvider mProvider;
    /**
     * Package-private, so instances come from AdapterViewModel_Factory, which supplies the
     * provider.
     */
    AdapterViewModel(IAccountProvider provider) {
        mProvider = provider;
    }
    /**
     * This initialiser runs before the constructor body, but the inner function reads mProvider
     * only when a business type arrives, so it sees the constructor's value. The outer switchMap
     * swaps in a fresh LiveData for each upstream value, so observers only get results for the
     * latest one.
     */
    public LiveData<Resource<GetUrlResultBean>> mGetUrl = Transformations.switchMap(Transformations.switchMap(mBusinessType, new Function<String, LiveData<Resource<String>>>() {
        @Override
        public LiveData<Resource<String>> apply(String businessType) {
            return mProvider.getUrl(businessType);
        }
    }), it -> {
        MutableLiveData<Resource<GetUrlResultBean>> live = new MutableLiveData<>();
        if (Resource.isSuccessed(it.status)) {
            GetUrlResultBean resultBean = JsonUtils.stringToClass(it.data, GetUrlResultBean.class);
            // postValue hands the value to the main thread asynchronously, unlike the setValue
            // calls in checkScreenPass.
            live.postValue(Resource.success(resultBean));
        } else if (Resource.isError(it.status)) {
            live.postValue(Resource.error(it.code, it.message, null));
        } else if (Resource.isLoading(it.status)) {
            live.postValue(Resource.loading(null));
        } else if (Resource.isCanceled(it.status)) {
            live.postValue(Resource.cancel(null));
        }
        return live;
    });
    public LiveData<Resource<CheckBindScreenPassBean>> checkScreenPass(String ssoid) {
        // Each call starts a new needScreen request and returns a new LiveData, and nothing is
        // cached in the ViewModel.
        LiveData<Resource<String>> liveData = mProvider.needScreen(ssoid);
        LiveData<Resource<CheckBindScreenPassBean>> getNeedRet = Transformations.switchMap(liveData, it -> {
            MutableLiveData<Resource<CheckBindScreenPassBean>> live = new MutableLiveData<>();
            if (Resource.isSuccessed(it.status)) {
                CheckBindScreenPassBean resultBean = JsonUtils
                        .stringToClass(it.data, CheckBindScreenPassBean.class);
                // switchMap functions run on the main thread, so setValue is allowed here and
                // delivers at once.
                live.setValue(Resource.success(resultBean));
            } else if (Resource.isError(it.status)) {
                live.setValue(Resource.error(it.code, it.message, null));
            } else if (Resource.isLoading(it.status)) {
                live.setValue(Resource.loading(null));
            } else if (Resource.isCanceled(it.status)) {
                live.setValue(Resource.cancel(null));
            }
            return live;
        });
        return getNeedRet;
    }

    /**
     * Fire-and-forget: it returns nothing, and any result stays inside the provider.
     */
    public void requestDomainsWhite() {
        mProvider.runJsWhite();
    }
}
