package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;

/**
 * CheckBindScreenPassBean  viewModel
 */
public class NeedScreenPassViewModel extends ViewModel {
  private final ICheckBindScreenPassRepository mRepository;

  /**
   * The constructor is package-private, so it is built through NeedScreenPassViewModel_Factory or
   * other code in this package.
   */
  NeedScreenPassViewModel(ICheckBindScreenPassRepository repository) {
    this.mRepository = repository;
  }

  /**
   * check whether a screen pass is bound
   *
   * @return live data
   */
  public LiveData<Resource<CheckBindScreenPassBean>> checkScreenPass(String screenLockToken) {
    // This passes straight to the repository with no de-duplication.
    return mRepository.checkBindScreenPass(screenLockToken);
  }

  /**
   * bind the screen pass
   *
   * @return live data
   */
  public LiveData<Resource<Boolean>> bindScreenPass(String ownerBindScreenPassToken) {
    return mRepository.bindScreenPass(ownerBindScreenPassToken);
  }

}
