/*
 * Runner contract for a step: blocking execute, callback enqueue, cancel, state, input.
 */
package com.heytap.baselib.cloudctrl.database;

import java.io.IOException;

public interface IExecutor<In, Out> {
    boolean isExecuted();

    Result<Out> execute() throws IOException;

    void enqueue(Callback<Out> callback);

    void cancel();

    In getInData();
}
