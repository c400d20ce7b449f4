/*
 * Binds four push message type strings to the executor classes that handle them by registering
 * each pair with PushApiRegister.
 */
package com.platform.usercenter.msgcenter;

import com.platform.usercenter.executor.AccountPushExecutor;
import com.platform.usercenter.executor.DropRemindExecutor;
import com.platform.usercenter.executor.MessageRevokeExecutor;
import com.platform.usercenter.executor.MsgCenterPushExecutor;
import com.platform.usercenter.push.PushApiRegister;

public final class PushGeneratedRegister {

  /** 初始化接口注册关系 */
  public static final void init() {
    // Each call registers an executor class, not an instance, under its type key.
    PushApiRegister.registerApiExecutor("MESSAGE_CENTER", MsgCenterPushExecutor.class);
    PushApiRegister.registerApiExecutor("common_msg", DropRemindExecutor.class);
    PushApiRegister.registerApiExecutor("custom_other_type", AccountPushExecutor.class);
    PushApiRegister.registerApiExecutor("MESSAGE_WITHDRAW", MessageRevokeExecutor.class);
  }
}
