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
    public MutableLiveData<String> urlInput;
    public LiveData<Resource<GetUrlResultBean>> urlResult;

    GetUrlViewModel(IGetUrlRepository urlRepository) {
        this.urlRepository = urlRepository;

        urlInput = new MutableLiveData<>();
        // Each new urlInput value starts urlRepository.getUrl, and switchMap drops the previous
        // request's source. Nothing runs until urlResult is observed.
        urlResult = Transformations
                .switchMap(urlInput, new Function<String, LiveData<Resource<GetUrlResultBean>>>() {
                    @Override
                    public LiveData<Resource<GetUrlResultBean>> apply(String url) {
                        return urlRepository.getUrl(url);
                    }
                });
    }
}
