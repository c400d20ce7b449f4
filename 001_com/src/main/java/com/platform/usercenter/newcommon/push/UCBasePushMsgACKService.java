/*
 * Intent-handling base service that acts on a user's operation on a push message. When an intent
 * carries both an operation type and a MessageEntity, the read case passes the entity to the
 * subclass's onMessageRead. The delete case only logs, and any other value does nothing.
 */
package com.platform.usercenter.newcommon.push;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.support.UCForegroundIntentService;

/**
 * 负责处理推送相关逻辑
 */

public abstract class UCBasePushMsgACKService  extends UCForegroundIntentService {
    public static final String CHANNEL_ID = ActionConstants.getChannelId();

    public UCBasePushMsgACKService() {
        super("UCBasePushMsgACKService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                // -1 is the default when the extra is missing, so intents without a type are
                // dropped, as are intents without an entity.
                int op_type = intent.getIntExtra("extra_push_user_op_type", -1);
                MessageEntity entity = intent.getParcelableExtra("extra_push_message_entity");
                if (entity != null
                        && -1 != op_type) {
                    switch (op_type) {
                        // 用户已读消息
                        case 12:
                            UCLogUtil.e("", "OP_TYPE_USER_READ_MSG");
                            onMessageRead(this, entity);
                            break;
                        // 用户删除消息
                        case 11:
                            UCLogUtil.e("", "OP_TYPE_USER_DELETE_MSG");
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void onMessageRead(Context context, MessageEntity entity);
}
