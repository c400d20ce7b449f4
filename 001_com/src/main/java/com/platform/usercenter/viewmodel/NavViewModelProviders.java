/*
 * Scopes ViewModels to a navigation graph by building the ViewModelProvider over the graph's
 * back-stack entry instead of an activity or fragment. Destinations that request the same class
 * through the same graph id therefore get one shared instance from that entry's store.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.support.ui.PlatformNavController;

/**
 * 将ViewModel存储在Navigation节点
 */
public class NavViewModelProviders {
  /**
   * provide ViewModelProvider
   *
   * @param controller navController
   * @param navGraphId graph
   * @param factory    ViewModelProvider.Factory
   * @return ViewModelProvider
   */
  @MainThread
  @NonNull
  public static ViewModelProvider of(PlatformNavController controller,
                                     @IdRes int navGraphId, ViewModelProvider.Factory factory) {
    // The entry returned for navGraphId is used as the ViewModelStoreOwner, and the factory is
    // used only when the store holds no instance of the requested class yet.
    return new ViewModelProvider(controller.getBackStackEntry(navGraphId), factory);
  }
}
