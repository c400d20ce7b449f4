// Stand-in for the MSP SDK's pre-connect trace (vendor SDK, not served): records named steps.
package com.heytap.mspsdk.proxy;

import java.util.ArrayList;
import java.util.List;

public class PreConnectTrace {
    public final List<String> steps = new ArrayList<>();

    public void record(String step) {
        steps.add(step);
    }
}
