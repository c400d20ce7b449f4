/*
 * Declares one delivery call that receives a push message mode with a context and a data-message
 * callback service.
 */
package push3;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

/**
 * 消息接收器
 */
public interface PushReceiver {
    void deliver(Context context, BaseMode mode, IDataMessageCallBackService callBackService);
}
