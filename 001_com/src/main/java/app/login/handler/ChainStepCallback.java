/*
 * proceed hands this callback to a step, carrying the chain, start time, step, index and state
 * captured at launch. When the step finishes, the callback logs the elapsed time and the step. It
 * then calls onStepEnd and then onStepResult, which either advances the chain or ends it.
 */
package app.login.handler;

import account.nearlog.LogUtil2;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class ChainStepCallback
  implements ChainCallback
{
  public final BaseViewProcessChain chain;
  public final long startTime;
  public final ChainStep step;
  public final int index;
  public final Object param;
  
  public ChainStepCallback(BaseViewProcessChain paramBaseViewProcessChain, long paramLong, ChainStep paramChainStep, int paramInt, Object paramObject)
  {
    this.chain = paramBaseViewProcessChain;
    this.startTime = paramLong;
    this.step = paramChainStep;
    this.index = paramInt;
    this.param = paramObject;
  }
  
  @Override
  public final void onFinish(LoginRegisterChainError paramLoginRegisterChainError)
  {
    BaseViewProcessChain localBaseViewProcessChain = this.chain;
    long l = this.startTime;
    ChainStep localChainStep = this.step;
    int i = this.index;
    Object localObject = this.param;
    StringBuilder localStringBuilder = new StringBuilder("onFinish chainProcessViewPresenter cost:");
    // The cost is the current time minus the captured start, so a start at 1000 ms and a finish at
    // 1250 ms logs cost:250.
    localStringBuilder.append(System.currentTimeMillis() - l);
    localStringBuilder.append(", ");
    localStringBuilder.append(localChainStep);
    LogUtil2.logInfoTagged("BaseViewProcessChain", localStringBuilder.toString());
    // The step name is read again from the chain's list at the stored index, not from the captured
    // step.
    localBaseViewProcessChain.onStepEnd(i, localObject, ((ChainStep)localBaseViewProcessChain.steps.get(i)).getName());
    localBaseViewProcessChain.onStepResult(paramLoginRegisterChainError, i);
  }
}
