/*
 * Turns the fragment's argument bundle into a read-only value object, and fromBundle is the only
 * way to get one. A missing key gives an empty string or false, so neither getter returns null.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/** Navigation arguments of BootSetPasswordFragment: the process token, where it came from, and whether the account is new. */
public class BootSetPasswordFragmentArgs implements NavArgs {
  private String processToken = "";
  private String from = "";
  private boolean newRegister;

  private BootSetPasswordFragmentArgs() {
  }

  @NonNull
  public static BootSetPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BootSetPasswordFragmentArgs result = new BootSetPasswordFragmentArgs();
    // Sets the loader that the bundle uses when it unparcels its contents.
    bundle.setClassLoader(BootSetPasswordFragmentArgs.class.getClassLoader());
    // Android's getString returns the default both for a missing key and for a stored null, so an
    // absent token reads as "" and not null.
    result.processToken = bundle.getString("processToken", "");
    result.from = bundle.getString("from", "");
    result.newRegister = bundle.getBoolean("newRegister", false);
    return result;
  }

  @NonNull
  public String getProcessToken() {
    return processToken;
  }

  @NonNull
  public String getFrom() {
    return from;
  }

  public boolean getNewRegister() {
    return newRegister;
  }
}
