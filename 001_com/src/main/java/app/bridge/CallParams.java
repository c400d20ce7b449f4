/*
 * Groups the context, target, method name, target identifier and an int type into one public-field
 * object. CallFactory and AltCallFactory implementations receive it to build a CommonUtils.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;

import com.opos.process.bridge.annotation.IBridgeTargetIdentify;

public class CallParams {
    public Context context;
    public String target;
    public String method;
    public IBridgeTargetIdentify identify;
    public int type;

    public CallParams(Context context, String target, Bundle bundle, String method, IBridgeTargetIdentify identify, int type) {
        this.context = context;
        this.target = target;
        this.method = method;
        this.identify = identify;
        this.type = type;
    }
}
