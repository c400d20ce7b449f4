package push;

import com.platform.account.push.beans.AcAccountPushBody;

/**
 * 消息事件处理
 */
public interface PushHandler {
    /**
     * 消息处理类型
     */
    String getPushType();

    /**
     * 处理消息
     *
     * @param event 推送消息
     */
    boolean handleMessage(AcAccountPushBody event);
}
