/*
 * Runs an ordered list of steps against one shared context and one shared state, one step at a
 * time, with each step reporting back through a callback. start fills the state from the start
 * parameter, then proceeds from index 0. proceed fires onStepStart, times the step and hands it a
 * ChainStepCallback, whose onFinish calls onStepEnd and then onStepResult. On success onStepResult
 * moves to the next index, or calls onChainFinished after the last step; on failure it ends the
 * chain with the failing step's name. runStep re-enters a step through resume instead of process.
 */
package app.login.handler;

import account.nearlog.LogUtil2;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewProcessChain<T, V> {
  public final T context;
  
  public final V state;
  
  /**
   * The constructor replaces this empty default with the given list, so every index used below
   * refers to that list.
   */
  public List<ChainStep<T, V>> steps = new ArrayList<>();
  
  public BaseViewProcessChain(T paramT, V paramV, List<ChainStep<T, V>> paramList) {
    this.context = paramT;
    this.state = paramV;
    this.steps = paramList;
  }
  
  public abstract void bindParam(IChainStartParam paramIChainStartParam, V paramV);
  
  public abstract void initParam(IChainStartParam paramIChainStartParam, V paramV);
  
  public abstract void onChainFinished(V paramV, LoginRegisterChainError paramLoginRegisterChainError, String paramString);
  
  public void onIndexOverflow(int paramInt, V paramV, String paramString) {}
  
  public void onStepEnd(int paramInt, V paramV, String paramString) {}
  
  public void onStepStart(int paramInt, V paramV, String paramString) {}
  
  public abstract void prepare(V paramV);
  
  public void proceed(int paramInt, V paramV) {
    int i = this.steps.size();
    // An index at or past the end is only logged and reported through onIndexOverflow with the
    // list size, not the index. The method then returns without calling onChainFinished, so with 3
    // steps proceed(3) reports 3.
    if (paramInt >= i) {
      LogUtil2.logWarningTagged("BaseViewProcessChain", "doHandle index >= size index:" + paramInt + ", size:" + i);
      onIndexOverflow(i, paramV, "doHandle index >= size");
      return;
    } 
    ChainStep<T, V> chainStep = this.steps.get(paramInt);
    onStepStart(paramInt, paramV, chainStep.getName());
    // The start time travels inside the callback so that onFinish can log how long the step took.
    long l = System.currentTimeMillis();
    chainStep.process(this.context, paramV, new ChainStepCallback((BaseViewProcessChain) this, l, chainStep, paramInt, paramV));
  }
  
  /**
   * Success and failure both read this.state, not the state the step ran with. With 3 steps, a
   * success at index 2 becomes 3, which is not below 3, so onChainFinished is called with the
   * success error and an empty step name.
   */
  public final void onStepResult(LoginRegisterChainError paramLoginRegisterChainError, int paramInt) {
    if (paramLoginRegisterChainError.isSuccess()) {
      paramInt++;
      if (paramInt < this.steps.size()) {
        proceed(paramInt, this.state);
      } else {
        onChainFinished(this.state, paramLoginRegisterChainError, "");
      } 
    } else {
      String stepName;
      ChainStep<T, V> chainStep = this.steps.get(paramInt);
      if (chainStep != null) {
        stepName = chainStep.getName();
      } else {
        stepName = "";
      } 
      onChainFinished(this.state, paramLoginRegisterChainError, stepName);
    } 
  }
  
  /**
   * prepare runs before the step resumes. The result goes straight to onStepResult, so this path
   * skips onStepEnd and the timing log.
   */
  public void runStep(int paramInt) {
    prepare(this.state);
    List<ChainStep<T, V>> list = this.steps;
    list.get(paramInt).resume(this.context, this.state, new ChainCallback() {
      @Override
      public void onFinish(LoginRegisterChainError paramLoginRegisterChainError) {
        onStepResult(paramLoginRegisterChainError, paramInt);
      }
    });
  }
  
  /**
   * The order matters: initParam stores the parameter before bindParam uses it, and only then does
   * step 0 start.
   */
  public void start(IChainStartParam paramIChainStartParam) {
    initParam(paramIChainStartParam, this.state);
    bindParam(paramIChainStartParam, this.state);
    proceed(0, this.state);
  }
}
