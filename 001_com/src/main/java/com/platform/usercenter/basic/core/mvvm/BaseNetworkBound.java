/*
 * Runs one request through a handle and exposes its progress as LiveData of Resource; every
 * constructor first sets loading, then wires up sources on the MediatorLiveData. Token handles
 * wait for the first token value, drop that source, then make the call with it. Results may be
 * saved on the disk executor before success is posted. The bound variant reads the store first and
 * may skip the network. Constructors call addSource and setValue, so they must run on the main
 * thread.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandleParse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleParse;

public class BaseNetworkBound<ResultType, RequestType> {

    /**
     * Single output, fed by whichever sources the chosen constructor adds.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public BaseNetworkBound(BaseProtocolNoTokenHandle<RequestType> handle) {
        result.setValue(Resource.loading(null));
        fetch(handle.call(), handle::needSave, handle::save);
    }

    public BaseNetworkBound(BaseProtocolTokenHandle<RequestType> handle) {
        result.setValue(Resource.loading(null));
        LiveData<String> tokenSource = handle.token();
        // Only the first token is used; removing the source stops a later token from starting a
        // second request.
        result.addSource(tokenSource, token -> {
            result.removeSource(tokenSource);
            fetch(handle.call(token), handle::needSave, handle::save);
        });
    }

    /** The answer is handed back; its parsed part is what gets stored. */
    public BaseNetworkBound(BaseProtocolNoTokenHandleParse<ResultType, RequestType> handle) {
        result.setValue(Resource.loading(null));
        LiveData<CoreResponse<ResultType>> call = handle.call();
        // Success with data and needSave true saves on the disk thread, then posts success, so
        // observers see it only after the store is written. Otherwise success, including null
        // data, is set at once. Errors keep the response's data.
        result.addSource(call, response -> {
            result.removeSource(call);
            if (response != null && response.isSuccess()) {
                ResultType data = response.getData();
                if (data != null && handle.needSave()) {
                    AppExecutors.getInstance().diskIO().execute(() -> {
                        handle.save(data);
                        result.postValue(Resource.success(data));
                    });
                } else {
                    result.setValue(Resource.success(data));
                }
            } else if (response == null) {
                result.setValue(Resource.error(-1, null, null));
            } else {
                result.setValue(Resource.error(response.getCode(), response.getMessage(), response.getData()));
            }
        });
    }

    /** Asks with the token and hands back the part that the handle parses out of the answer. */
    public BaseNetworkBound(BaseProtocolTokenHandleParse<RequestType, ResultType> handle) {
        result.setValue(Resource.loading(null));
        LiveData<String> tokenSource = handle.token();
        result.addSource(tokenSource, token -> {
            result.removeSource(tokenSource);
            LiveData<CoreResponse<RequestType>> call = handle.call(token);
            result.addSource(call, response -> {
                result.removeSource(call);
                // Success does not check for null data, so parse receives whatever data the
                // response holds. Errors carry no data here.
                if (response != null && response.isSuccess()) {
                    result.setValue(Resource.success(handle.parse(response.getData())));
                } else if (response == null) {
                    result.setValue(Resource.error(-1, null, null));
                } else {
                    result.setValue(Resource.error(response.getCode(), response.getMessage(), null));
                }
            });
        });
    }

    /**
     * Reads the store first; asks the server only when the handle wants it, stores the answer and
     * hands back the store's new value. A failed request hands back the stored value with the error.
     */
    public BaseNetworkBound(BaseProtocolTokenHandleBound<ResultType, RequestType> handle) {
        result.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = handle.load();
        result.addSource(dbSource, cached -> {
            result.removeSource(dbSource);
            // When no fetch is needed, the store LiveData is observed again, and every later store
            // value is handed out as success.
            if (!handle.needFetch(cached)) {
                result.addSource(dbSource, data -> result.setValue(Resource.success(data)));
                return;
            }
            LiveData<String> tokenSource = handle.token();
            result.addSource(tokenSource, token -> {
                result.removeSource(tokenSource);
                LiveData<CoreResponse<RequestType>> call = handle.call(token);
                result.addSource(call, response -> {
                    result.removeSource(call);
                    // A success with null data takes the error branches and falls back to the
                    // cached value.
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        RequestType data = response.getData();
                        // Saving runs off the main thread; the reload hops back to the main thread
                        // because addSource must be called there.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            handle.save(data);
                            AppExecutors.getInstance().mainThread().execute(() -> {
                                LiveData<ResultType> reloaded = handle.load();
                                // The reloaded source stays attached, so later store changes keep
                                // arriving as success.
                                result.addSource(reloaded, newData -> result.setValue(Resource.success(newData)));
                            });
                        });
                    } else if (response == null) {
                        // Failures hand back the value read from the store before the request,
                        // with code -1 when there was no response at all.
                        result.setValue(Resource.error(-1, null, cached));
                    } else {
                        result.setValue(Resource.error(response.getCode(), response.getMessage(), cached));
                    }
                });
            });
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
                // With data and needSave true, success is posted from the disk thread after save
                // returns. Null data, or no need to save, sets success at once.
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
                // An error keeps whatever data the failed response carried.
                result.setValue(Resource.error(response.getCode(), response.getMessage(),
                        (ResultType) response.getData()));
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
