// Stand-in for the MSP kit SDK's request (outside code: the device's kit service, absent here).
package msp;

import android.content.Context;
import android.os.Bundle;

public class MspRequest {
    public final Context context;
    public final Bundle bundle;

    public MspRequest(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }
}
