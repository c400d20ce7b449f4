/*
 * Turns a business type string into a parsed URL result through two chained switchMaps. Setting
 * mBusinessType makes the inner switchMap ask the account provider for the URL of that type. The
 * outer switchMap converts each Resource<String> the inner one emits into a
 * Resource<GetUrlResultBean>: it parses the JSON on success and otherwise copies the status, code
 * and message. The provider is looked up from the component service after the chain is built,
 * which works because the lambdas read the field only when a type arrives while mGetUrl is
 * observed.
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
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

public class DiffViewModel extends ViewModel {

    public MutableLiveData<String> mBusinessType;
    public LiveData<Resource<GetUrlResultBean>> mGetUrl;
    public SingleLiveEvent<ProgressBean> mProgressLiveData;

    private IAccountProvider mProvider;

    public DiffViewModel() {
        mProgressLiveData = new SingleLiveEvent<>();
        mBusinessType = new MutableLiveData<>();
        mGetUrl = Transformations.switchMap(
                Transformations.switchMap(mBusinessType,
                        new Function<String, LiveData<Resource<String>>>() {
                            @Override
                            public LiveData<Resource<String>> apply(String input) {
                                return mProvider.getUrl(input);
                            }
                        }), input -> {
                    // A new LiveData is created for each upstream emission and filled with
                    // postValue, so the value reaches observers later, on the main thread. A
                    // status other than the four handled below leaves this LiveData with no value.
                    MutableLiveData<Resource<GetUrlResultBean>> data = new MutableLiveData<>();
                    if (Resource.isSuccessed(input.status)) {
                        GetUrlResultBean result = JsonUtils.stringToClass(input.data,
                                GetUrlResultBean.class);
                        data.postValue(Resource.success(result));
                    } else if (Resource.isError(input.status)) {
                        data.postValue(Resource.error(input.code, input.message, null));
                    } else if (Resource.isLoading(input.status)) {
                        data.postValue(Resource.loading(null));
                    } else if (Resource.isCanceled(input.status)) {
                        data.postValue(Resource.cancel(null));
                    }
                    return data;
                });
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }
}
