/*
 * Reads the fragment's argument bundle into a read-only value object through fromBundle. A missing
 * or null entry reads as an empty string, so both getters return non-null strings.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/** Navigation arguments of BootVerifyCodeLoginFragment: the process token and which code flow it is. */
public class BootVerifyCodeLoginFragmentArgs implements NavArgs {
  private String processToken = "";
  private String from = "";

  private BootVerifyCodeLoginFragmentArgs() {
  }

  @NonNull
  public static BootVerifyCodeLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BootVerifyCodeLoginFragmentArgs result = new BootVerifyCodeLoginFragmentArgs();
    // Sets the loader the bundle uses when it unparcels its contents.
    bundle.setClassLoader(BootVerifyCodeLoginFragmentArgs.class.getClassLoader());
    result.processToken = bundle.getString("processToken", "");
    // No flag is read here, unlike the set-password arguments; only the two strings are read.
    result.from = bundle.getString("from", "");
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
}
