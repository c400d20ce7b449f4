/*
 * ViewModelProvider.Factory that builds ViewModels from an injected map of ViewModel class to
 * Provider. create first tries an exact lookup of the requested class. If that fails, it falls
 * back to the first entry whose key is a subtype of the requested class.
 */
package com.platform.usercenter.family.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import com.platform.usercenter.di.scope.FamilyCoreScope;

import java.util.Map;

/**
 * @Description ViewModel 依赖注入 FamilyShareViewModelFactory
 */
@FamilyCoreScope
public class FamilyShareViewModelFactory implements ViewModelProvider.Factory {
  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

  FamilyShareViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    this.viewModels = viewModels;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    Provider<? extends ViewModel> creator = viewModels.get(modelClass);
    if (creator == null) {
      // Fallback for requests made by supertype. For example, create(ViewModel.class) matches the
      // first entry in the map's iteration order, because every key is assignable to ViewModel.
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
        if (modelClass.isAssignableFrom(entry.getKey())) {
          creator = entry.getValue();
          break;
        }
      }
    }

    // The cast to T relies on each Provider producing an instance of its key class.
    return (T) creator.get();
  }
}
