/*
 * Supplies the five injected fields of SelectPictureFragment from five stored providers. The
 * constructor and the static create method only keep the providers. injectMembers pulls one value
 * from each provider and hands it to the matching static setter, in a fixed order: factory, the
 * three flags, then the Uri. Each setter writes one field of the fragment directly and can also be
 * called on its own to set a single field.
 */
package com.platform.usercenter.dialog;

import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectPictureFragment_MembersInjector
    implements MembersInjector<SelectPictureFragment> {
  /**
   * Providers are queried only inside injectMembers, never at construction, so each injected
   * fragment gets whatever its provider returns at that moment.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  private final Provider<Uri> mUriProvider;

  public SelectPictureFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> mIsOverseaOpProvider,
      Provider<Uri> mUriProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
    this.mUriProvider = mUriProvider;
  }

  public static MembersInjector<SelectPictureFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider,
      Provider<Boolean> mIsOverseaOpProvider,
      Provider<Uri> mUriProvider) {
    return new SelectPictureFragment_MembersInjector(
        mFactoryProvider,
        mIsExpProvider,
        mIsOpenProvider,
        mIsOverseaOpProvider,
        mUriProvider
    );
  }

  @Override
  public void injectMembers(SelectPictureFragment instance) {
    // The three Boolean providers feed setters that take a primitive boolean, so a provider
    // returning null would throw a NullPointerException during unboxing and stop the remaining
    // fields from being set.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
    injectMUri(instance, mUriProvider.get());
  }

  /**
   * The setters assign instance fields directly, which requires those fields to be non-private and
   * this class to sit in the fragment's package.
   */
  public static void injectMFactory(SelectPictureFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(SelectPictureFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsOpen(SelectPictureFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  public static void injectMIsOverseaOp(SelectPictureFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }

  public static void injectMUri(SelectPictureFragment instance, Uri mUri) {
    instance.mUri = mUri;
  }
}
