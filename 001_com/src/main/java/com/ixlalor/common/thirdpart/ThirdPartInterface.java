/*
 * Contract for a third-party login provider: set up with init, start login with a callback,
 * forward activity results, map error codes to messages, and release in onDestroy.
 */
package com.ixlalor.common.thirdpart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract interface ThirdPartInterface
{
  public abstract String getErrorMessageByCode(Context context, String code);
  
  public abstract int getThirdPartType();
  
  public abstract void init(Activity activity, int type);
  
  public abstract void loginThirdPartByType(Activity activity, ThirdPartSignInCallback callback);
  
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
  
  public abstract void onDestroy();
}
