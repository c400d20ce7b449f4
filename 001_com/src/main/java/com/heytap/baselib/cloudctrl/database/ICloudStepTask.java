/*
 * One pipeline step: a config id plus an In-to-Out transform.
 */
package com.heytap.baselib.cloudctrl.database;

import java.io.IOException;

public interface ICloudStepTask<In, Out> {
    String configId();

    Result<Out> process(In in) throws IOException;
}
