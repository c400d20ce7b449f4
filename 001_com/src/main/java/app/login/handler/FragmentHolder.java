/*
 * Wraps the fragment that serves as the shared context passed to each step.
 */
package app.login.handler;

import androidx.fragment.app.Fragment;

public class FragmentHolder {
  public final Fragment fragment;
  
  public FragmentHolder(Fragment paramFragment) {
    this.fragment = paramFragment;
  }
}
