/*
 * Cancels a running login/register chain when its fragment is destroyed for good. On ON_DESTROY it
 * checks whether a configuration change caused the destroy and logs the state. If the view model
 * still has a current step and no configuration change is under way, it finishes the chain with
 * the fragment-destroy cancel error and an empty step name. It ignores all other lifecycle events.
 */
package app.login.handler;

import account.nearlog.LogUtil2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.login.state.LoginRegisterViewModel;

import loginregister2.LoginRegisterErrors;

public final class ChainLifecycleObserver implements LifecycleEventObserver {
  /**
   * The chain, holder and model are the same objects the chain was built with, passed in by the
   * LoginRegisterProcessChain constructor.
   */
  public final LoginRegisterProcessChain chain;
  
  public final FragmentHolder holder;
  
  public final LoginRegisterViewModel model;
  
  public ChainLifecycleObserver(LoginRegisterProcessChain paramLoginRegisterProcessChain, FragmentHolder paramFragmentHolder, LoginRegisterViewModel paramLoginRegisterViewModel) {
    this.chain = paramLoginRegisterProcessChain;
    this.holder = paramFragmentHolder;
    this.model = paramLoginRegisterViewModel;
  }
  
  @Override
  public final void onStateChanged(LifecycleOwner paramLifecycleOwner, Lifecycle.Event param1Event) {
    LoginRegisterProcessChain loginRegisterProcessChain = this.chain;
    FragmentHolder fragmentHolder = this.holder;
    LoginRegisterViewModel loginRegisterViewModel = this.model;
    if (param1Event == Lifecycle.Event.ON_DESTROY) {
      Fragment fragment = fragmentHolder.fragment;
      boolean bool;
      // A null fragment counts as no configuration change. requireActivity throws if the fragment
      // is no longer attached to an activity.
      if (fragment != null && fragment.requireActivity().isChangingConfigurations()) {
        bool = true;
      } else {
        bool = false;
      } 
      LogUtil2.logAsync("LoginRegisterProcessChain", "event:" + param1Event + ", fragment " + fragmentHolder.fragment + ", isConfigChange:" + bool + ", isRunning:" + loginRegisterViewModel.hasCurrentStep());
      // A configuration change recreates the fragment, so the running chain is kept.
      if (loginRegisterViewModel.hasCurrentStep() && !bool) {
        LogUtil2.logAsync("LoginRegisterProcessChain", "fragment " + fragmentHolder.fragment + " destroy cancel running chain ");
        // onChainFinished resets the model and passes the cancel error to the listener's onFailed.
        loginRegisterProcessChain.onChainFinished(loginRegisterViewModel, LoginRegisterErrors.registerFragmentDestroyCancel, "");
      } 
    } 
  }
}
