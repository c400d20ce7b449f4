package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.executor.AppExecutors;

/**
 * A task whose result is computed off the main thread and handed out through a LiveData.
 */
public abstract class ComputeLiveData<T> {

    private final MutableLiveData<T> liveData = new MutableLiveData<>();

    public abstract T compute();

    public LiveData<T> getLiveData() {
        AppExecutors.Holder.instance.networkExecutor.execute(() -> liveData.postValue(compute()));
        return liveData;
    }
}
