package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

public final class CloudFindPhoneViewModel_Factory implements Provider<CloudFindPhoneViewModel> {
  private static final class InstanceHolder {
    private static final CloudFindPhoneViewModel_Factory INSTANCE = new CloudFindPhoneViewModel_Factory();
  }

  public static CloudFindPhoneViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudFindPhoneViewModel newInstance() {
    return new CloudFindPhoneViewModel();
  }

  @Override
  public CloudFindPhoneViewModel get() {
    return newInstance();
  }
}
