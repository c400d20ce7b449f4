/*
 * Receives an account request's start, loading and finish events, with finish carrying a typed
 * result.
 */
package com.ixlalor.common.htaccount;

public abstract interface HTAccountCallback<T>
{
  public abstract void onReqFinish(T result);
  
  public abstract void onReqLoading();
  
  public abstract void onReqStart();
}
