/*
 * Receives a sign-in outcome: a type and token, or an error code and message.
 */
package com.ixlalor.common.thirdpart;

public abstract interface ThirdPartSignInCallback
{
  public abstract void onSignInFail(String errorCode, String errorMessage);
  
  public abstract void onSignInSuccess(String type, String token);
}
