/*
 * Contract supplying a Retrofit callback executor plus the call adapter factory and converter
 * factory lists.
 */
package net.torranor;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface RetrofitConfig {
    Executor getCallbackExecutor();

    List<CallAdapter.Factory> getCallAdapterFactories();

    List<Converter.Factory> getConverterFactories();
}
