/*
 * Exposes URL lookup results as LiveData, keyed by a business-type string. The constructor links
 * mBusinessType to IGetUrlRepository.getUrl, and each lookup's Resource result reaches observers
 * through mGetUrl.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.repository.IGetUrlRepository;

public class GetUrlViewModel extends ViewModel {
    private final IGetUrlRepository urlRepository;
    /**
     * Setting a value here starts a lookup through the switchMap below.
     */
    public MutableLiveData<String> mBusinessType;
    public LiveData<Resource<GetUrlResultBean>> mGetUrl;

    GetUrlViewModel(IGetUrlRepository urlRepository) {
        this.urlRepository = urlRepository;

        mBusinessType = new MutableLiveData<>();
        // Each new mBusinessType value starts urlRepository.getUrl, and switchMap drops the previous
        // request's source. Nothing runs until mGetUrl is observed.
        mGetUrl = Transformations
                .switchMap(mBusinessType, new Function<String, LiveData<Resource<GetUrlResultBean>>>() {
                    @Override
                    public LiveData<Resource<GetUrlResultBean>> apply(String url) {
                        // The parameter named url receives the business-type string and passes it
                        // unchanged to the repository.
                        return urlRepository.getUrl(url);
                    }
                });
    }
}
