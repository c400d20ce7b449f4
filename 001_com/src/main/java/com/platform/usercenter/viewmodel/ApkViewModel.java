/*
 * Supplies account data to APK-side screens. The constructor looks up three component providers
 * from HtClient, and the LiveData methods turn their JSON string results into typed beans wrapped
 * in Resource. mBusinessType drives the getUrl chain, getUserProfileInfo and checkScreenPass start
 * a fresh request on each call, and the cloud and find-phone calls push their results into the
 * shared fields mCloudSingle and mFindSingle. getVerifyInfo, getUserToken and getSsoid pass
 * straight through to VerifyCall or the core provider.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.CloudStatusManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.account.external.business.config.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCall;
import com.platform.usercenter.tools.log.UCLogUtil;

public class ApkViewModel extends ViewModel {
    private static final String TAG = "ApkViewModel";

    private IAccountProvider mProvider;
    private IAccountCoreProvider mIAccountCoreProvider;
    private IUserInfoProvider mUserInfoProvider;

    /**
     * A single instance shared by every getCloudStatus call; each call returns this same object.
     */
    public final SingleLiveEvent<Resource<CloudStatusBean>> mCloudSingle = new SingleLiveEvent<>();
    /**
     * Shared by every getFindPhoneStatus call in the same way as mCloudSingle.
     */
    public final SingleLiveEvent<FindPhoneStatusBean> mFindSingle = new SingleLiveEvent<>();
    public SingleLiveEvent<ProgressBean> mProgressLiveData = new SingleLiveEvent<>();

    public ApkViewModel() {
        // The lookups run in order, and a ComponentException is only logged. Example: if the
        // IUserInfoProvider lookup fails, mProvider is set but mUserInfoProvider and
        // mIAccountCoreProvider stay null, and later calls that use them throw
        // NullPointerException.
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
            mUserInfoProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
            mIAccountCoreProvider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * A plain MutableLiveData, so it keeps its last business type. Though declared after the
     * constructor, it is initialised before the constructor body runs.
     */
    public MutableLiveData<String> mBusinessType = new MutableLiveData<>();

    /**
     * Depends on none of the component providers, so it works even if their lookups failed.
     */
    public LiveData<Resource<VerifySDKBean.Response>> getVerifyInfo() {
        return VerifyCall.getVerifyConfig();
    }

    /**
     * mProvider is read only when a business type arrives. If its lookup failed, apply throws
     * NullPointerException at that point.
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
            live.postValue(Resource.success(resultBean));
        } else if (Resource.isError(it.status)) {
            live.postValue(Resource.error(it.code, it.message, null));
        } else if (Resource.isLoading(it.status)) {
            live.postValue(Resource.loading(null));
        } else if (Resource.isCanceled(it.status)) {
            // A status that matches none of the branches posts nothing.
            live.postValue(Resource.cancel(null));
        }
        return live;
    });


    public LiveData<Resource<UserProfileInfo>> getUserProfileInfo() {
        // Each call issues a new profile request and returns a new transformed LiveData.
        LiveData<Resource<String>> userProfile = mUserInfoProvider.getUserProfile();
        LiveData<Resource<UserProfileInfo>> transformations = Transformations.switchMap(userProfile, it -> {
            MutableLiveData<Resource<UserProfileInfo>> live = new MutableLiveData<>();

            // Only the success branch parses it.data, and the other branches drop the payload.
            if (Resource.isSuccessed(it.status)) {
                UserProfileInfo bean = JsonUtils.stringToClass(it.data, UserProfileInfo.class);
                live.postValue(Resource.success(bean));
            } else if (Resource.isError(it.status)) {
                live.postValue(Resource.error(it.code, it.message, null));
            } else if (Resource.isLoading(it.status)) {
                live.postValue(Resource.loading(null));
            } else if (Resource.isCanceled(it.status)) {
                live.postValue(Resource.cancel(null));
            }

            return live;
        });

        return transformations;
    }

    public LiveData<Resource<CheckBindScreenPassBean>> checkScreenPass(String ssoid) {
        // Each call starts a new needScreen request for the given ssoid.
        LiveData<Resource<String>> liveData = mProvider.needScreen(ssoid);
        LiveData<Resource<CheckBindScreenPassBean>> getNeedRet = Transformations.switchMap(liveData, it -> {
            MutableLiveData<Resource<CheckBindScreenPassBean>> live = new MutableLiveData<>();
            if (Resource.isSuccessed(it.status)) {
                CheckBindScreenPassBean resultBean = JsonUtils
                        .stringToClass(it.data, CheckBindScreenPassBean.class);
                // postValue is used here, where AdapterViewModel's version of this method uses
                // setValue.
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
        return getNeedRet;
    }

    public LiveData<Resource<CloudStatusBean>> getCloudStatus(Context context) {
        // observeForever must be called on the main thread and is not tied to a lifecycle. The
        // observer stays registered after this method returns and keeps forwarding updates into
        // mCloudSingle, and each call adds one more observer.
        CloudStatusManager.getCloudStatus(context).observeForever(new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> it) {
                // Null emissions are ignored and leave mCloudSingle unchanged.
                if (it != null) {
                    if (Resource.isLoading(it.status)) {
                        mCloudSingle.setValue(Resource.loading(null));
                    } else if (Resource.isSuccessed(it.status) && it.data != null) {
                        CloudStatusBean cloudStatus = JsonUtils.stringToClass(it.data, CloudStatusBean.class);
                        mCloudSingle.setValue(Resource.success(cloudStatus));
                    } else {
                        mCloudSingle.setValue(Resource.error(it.code, it.message, null));
                    }
                }
            }
        });
        return mCloudSingle;
    }


    public LiveData<FindPhoneStatusBean> getFindPhoneStatus(Context context) {
        CloudStatusManager.getFindPhoneStatus(context).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Null strings are ignored and publish nothing.
                if (data != null) {
                    FindPhoneStatusBean findPhoneStatus = null;
                    // A parse failure is logged and null is published, so observers of mFindSingle
                    // must handle a null bean.
                    try {
                        findPhoneStatus = JsonUtils.stringToClass(data, FindPhoneStatusBean.class);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG,e);
                    }
                    mFindSingle.setValue(findPhoneStatus);
                }
            }
        });
        return mFindSingle;
    }

    public String getUserToken(Context context) {
        // Both this and getSsoid throw NullPointerException if any provider lookup failed in the
        // constructor, because the core provider is the last one looked up.
        return mIAccountCoreProvider.getAccessToken(context);
    }

    public String getSsoid() {
        return mIAccountCoreProvider.getSSOID();
    }

}
