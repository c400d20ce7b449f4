/*
 * Adapts an AvatarHandler to the AvatarCallback contract. Cancellation is read through the
 * handler's static check, and results are forwarded to the handler's postResult.
 */
package app.avatar;

import com.platform.account.avatar.data.AcAvatarResultBean;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * AvatarCallback 的适配器，直接转接给 AvatarHandler
 */
public class AvatarCallbackAdapter implements AvatarCallback {


    public final AvatarHandler handler;

    public AvatarCallbackAdapter(AvatarHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isCancelled() {
        // A null handler throws NullPointerException here, because the static helper calls
        // isCancelled on it directly.
        return AvatarHandler.checkCancelled(handler);
    }

    @Override
    public void onResult(AcApiResponse<AcAvatarResultBean> result) {
        handler.postResult(result);
    }
}
