/*
 * Receives events from LoginRegisterProcessChain: onStart when the start parameter is bound,
 * onResume when a step is resumed, and onFailed on every finish, including a finish after the last
 * step succeeds, which carries a success error.
 */
package app.login.handler;

import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public interface ChainListener {
  void onFailed(LoginRegisterViewModel paramLoginRegisterViewModel, LoginRegisterChainError paramLoginRegisterChainError, String paramString);
  
  void onResume(LoginRegisterViewModel paramLoginRegisterViewModel);
  
  void onStart(ILoginRegisterStartParam paramILoginRegisterStartParam, LoginRegisterViewModel paramLoginRegisterViewModel);
}
