/*
 * A concrete chain whose context is the fragment holder and whose state is the login/register view
 * model. Building it registers a ChainLifecycleObserver, so a permanent destroy of the fragment
 * cancels a running chain. Starting stores the start parameter in the model, resets the model and
 * tells the listener. proceed records the index in the model before each step runs, and the start
 * and end hooks log and trace events tagged with the special scene. Every finish, success or
 * failure, resets the model and goes to listener.onFailed.
 */
package app.login.handler;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.List;

import collection.CollectionUtils;

public class LoginRegisterProcessChain extends BaseViewProcessChain<FragmentHolder, LoginRegisterViewModel> {
  public final ChainListener listener;
  
  public LoginRegisterProcessChain(FragmentHolder paramFragmentHolder, LoginRegisterViewModel paramLoginRegisterViewModel, List<ChainStep<FragmentHolder, LoginRegisterViewModel>> paramList, ChainListener paramChainListener) {
    super(paramFragmentHolder, paramLoginRegisterViewModel, paramList);
    this.listener = paramChainListener;
    // The holder and its fragment must be non-null here. The observer is attached as soon as the
    // chain is built.
    paramFragmentHolder.fragment.getLifecycle().addObserver(new ChainLifecycleObserver(this, paramFragmentHolder, paramLoginRegisterViewModel));
  }
  
  @Override
  public void onChainFinished(LoginRegisterViewModel paramLoginRegisterViewModel, LoginRegisterChainError paramLoginRegisterChainError, String paramString) {
    // The model is reset before the listener hears of the finish, and this happens even when the
    // last step succeeded.
    paramLoginRegisterViewModel.reset();
    ChainListener chainListener = this.listener;
    if (chainListener != null)
      chainListener.onFailed(paramLoginRegisterViewModel, paramLoginRegisterChainError, paramString); 
  }
  
  @Override
  public void proceed(int paramInt, LoginRegisterViewModel paramLoginRegisterViewModel) {
    // The index is stored before super.proceed checks it, so an out-of-range index is also
    // recorded; for example, proceed(3) with 3 steps stores 3 and then reports overflow.
    paramLoginRegisterViewModel.currentStep = paramInt;
    super.proceed(paramInt, paramLoginRegisterViewModel);
  }
  
  @Override
  public void prepare(LoginRegisterViewModel paramLoginRegisterViewModel) {
    // The base class calls prepare before resuming a step. A missing start parameter is only
    // logged, and the listener is still told about the resume.
    ILoginRegisterStartParam iLoginRegisterStartParam = paramLoginRegisterViewModel.startParam;
    if (iLoginRegisterStartParam != null) {
      AccountUtils.logDebugWithParam("LoginRegisterProcessChain", iLoginRegisterStartParam, "onResume chain");
    } else {
      AccountUtils.logInfo("LoginRegisterProcessChain", "loginViewModel.getStartParam() == null");
    } 
    ChainListener chainListener = this.listener;
    if (chainListener != null)
      chainListener.onResume(paramLoginRegisterViewModel); 
  }
  
  @Override
  public void bindParam(IChainStartParam paramIChainStartParam, LoginRegisterViewModel paramLoginRegisterViewModel) {
    // The start parameter must be an ILoginRegisterStartParam, or the cast throws
    // ClassCastException.
    ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam)paramIChainStartParam;
    AccountUtils.logDebugWithParam("LoginRegisterProcessChain", iLoginRegisterStartParam, "start chain");
    ChainListener chainListener = this.listener;
    if (chainListener != null)
      chainListener.onStart(iLoginRegisterStartParam, paramLoginRegisterViewModel); 
  }
  
  @Override
  public void onStepEnd(int paramInt, LoginRegisterViewModel paramLoginRegisterViewModel, String paramString) {
    LogUtil2.logInfoTagged("LoginRegisterProcessChain", "presenterEnd--" + paramInt + "-" + paramString);
    ILoginRegisterStartParam iLoginRegisterStartParam = paramLoginRegisterViewModel.startParam;
    // startParam is dereferenced without a null check. When there is no special scene, the scene
    // field in the event is an empty string.
    LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, CollectionUtils.presenterEvent("end", paramString,
        iLoginRegisterStartParam.getLoginRegisterSpecialScene() != null ? iLoginRegisterStartParam.getLoginRegisterSpecialScene().getScene() : ""));
  }
  
  @Override
  public void onIndexOverflow(int paramInt, LoginRegisterViewModel paramLoginRegisterViewModel, String paramString) {
    ILoginRegisterStartParam iLoginRegisterStartParam = paramLoginRegisterViewModel.startParam;
    // The overflow event uses the start parameter's type id and validate type, an empty string,
    // the overflow message and a fixed code string.
    LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, CollectionUtils.failEvent(iLoginRegisterStartParam.getLoginRegisterTypeId(), iLoginRegisterStartParam.validateType(), "", paramString, "-318076"));
  }
  
  @Override
  public void onStepStart(int paramInt, LoginRegisterViewModel paramLoginRegisterViewModel, String paramString) {
    LogUtil2.logInfoTagged("LoginRegisterProcessChain", "presenterStart--" + paramInt + "-" + paramString);
    ILoginRegisterStartParam iLoginRegisterStartParam = paramLoginRegisterViewModel.startParam;
    LoginRegisterTrace.traceChainEvent(iLoginRegisterStartParam, CollectionUtils.presenterEvent("start", paramString,
        iLoginRegisterStartParam.getLoginRegisterSpecialScene() != null ? iLoginRegisterStartParam.getLoginRegisterSpecialScene().getScene() : ""));
  }
  
  @Override
  public void initParam(IChainStartParam paramIChainStartParam, LoginRegisterViewModel paramLoginRegisterViewModel) {
    ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam)paramIChainStartParam;
    // The trigger id is incremented before the parameter is stored. initParam runs before
    // bindParam, so the listener's onStart sees the model already holding the parameter and
    // already reset.
    iLoginRegisterStartParam.autoIncrementTriggerId();
    paramLoginRegisterViewModel.startParam = iLoginRegisterStartParam;
    paramLoginRegisterViewModel.reset();
  }
}
