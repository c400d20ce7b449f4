/*
 * Supplies QRCodeSessionViewModel instances through one shared factory object held in a lazily
 * loaded nested class.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class QRCodeSessionViewModel_Factory implements Provider {
  @Override
  public QRCodeSessionViewModel get() {
    return newInstance();
  }

  public static QRCodeSessionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QRCodeSessionViewModel newInstance() {
    return new QRCodeSessionViewModel();
  }

  // The JVM initializes this holder class on first access, so INSTANCE is created once, on the
  // first create() call.
  private static final class InstanceHolder {
    private static final QRCodeSessionViewModel_Factory INSTANCE = new QRCodeSessionViewModel_Factory();
  }
}
