/*
 * Single-method callback through which a step reports its result, success included.
 */
package app.login.handler;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

public interface ChainCallback {
  void onFinish(LoginRegisterChainError paramLoginRegisterChainError);
}
