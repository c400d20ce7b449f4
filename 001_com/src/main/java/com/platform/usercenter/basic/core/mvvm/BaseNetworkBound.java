package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;

public class BaseNetworkBound<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public BaseNetworkBound(BaseProtocolNoTokenHandle<RequestType> handle) {
        result.setValue(Resource.loading(null));
        fetch(handle.call(), handle::needSave, handle::save);
    }

    public BaseNetworkBound(BaseProtocolTokenHandle<RequestType> handle) {
        result.setValue(Resource.loading(null));
        LiveData<String> tokenSource = handle.token();
        result.addSource(tokenSource, token -> {
            result.removeSource(tokenSource);
            fetch(handle.call(token), handle::needSave, handle::save);
        });
    }

    private interface SaveCheck {
        boolean needSave();
    }

    private interface Saver<T> {
        void save(T data);
    }

    @SuppressWarnings("unchecked")
    private void fetch(LiveData<CoreResponse<RequestType>> call, SaveCheck check, Saver<RequestType> saver) {
        result.addSource(call, response -> {
            result.removeSource(call);
            if (response != null && response.isSuccess()) {
                RequestType data = response.getData();
                if (data != null && check.needSave()) {
                    AppExecutors.getInstance().diskIO().execute(() -> {
                        saver.save(data);
                        result.postValue(Resource.success((ResultType) data));
                    });
                } else {
                    result.setValue(Resource.success((ResultType) data));
                }
            } else if (response == null) {
                result.setValue(Resource.error(-1, null, null));
            } else {
                result.setValue(Resource.error(response.getCode(), response.getMessage(),
                        (ResultType) response.getData()));
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
