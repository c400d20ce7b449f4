// Stand-in for the push SDK's configurer (outside code, not served): takes the application context and sets nothing up.
package za;

import android.content.Context;

public final class PushConfigurer {
    private PushConfigurer() {
    }

    public static void init(Context context) {
    }
}
