/*
 * Contract for one sign-in method identified by getType, started by signIn with a callback, fed
 * activity results and ended by onDestroy.
 */
package com.ixlalor.common.thirdpart;

import android.app.Activity;
import android.content.Intent;

public abstract interface ThirdPartSignInInterface
{
  public abstract int getType();
  
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
  
  public abstract void onDestroy();
  
  public abstract void signIn(Activity activity, ThirdPartSignInCallback callback);
}
