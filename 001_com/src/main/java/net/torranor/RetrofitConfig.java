package net.torranor;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.j_2;

public interface RetrofitConfig {
    Executor getCallbackExecutor();

    List<j_2.a_2> getCallAdapterFactories();

    List<retrofit2.c_2.a_2> getConverterFactories();
}
