/*
 * Starts an account-info request that reports back through a String-typed callback.
 */
package com.ixlalor.common.htaccount;

import android.content.Context;

public abstract interface IHTAccountAgent
{
  public abstract void reqOnePlusHAccountInfo(Context context, HTAccountCallback<String> callback);
}
