// Stand-in for the vendor service SDK's executor manager (library not served): one single-thread executor.
package com.heytap.mspsdk.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorManager implements ExecutorProvider {
    private static final ExecutorManager INSTANCE = new ExecutorManager();

    public final Executor executor = Executors.newSingleThreadExecutor();

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }
}
