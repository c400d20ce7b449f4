/*
 * Carries a map of extra parameters that an ExtraCallFactory turns into a CommonUtils.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class CallExtras {
    /**
     * Holds the caller's map itself, so changes made through either reference are visible to both.
     */
    public Map<String, Object> params;

    public CallExtras(Context context, String target, Bundle bundle, Map<String, Object> additionalParams) {
        this.params = additionalParams;
    }
}
