package com.platform.usercenter.core.di.component;

import com.platform.usercenter.boot.di.BootLoginModule_BootAccountLoginActivityInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootLoginSuccessFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOneKeyFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOverseaMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootPasswordLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyCodeLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyMainLoginFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.ui.BaseBootFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity_MembersInjector;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment_MembersInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.third.ui.ThirdActivity;

/**
 * Holds one nested subcomponent per boot-login screen and the third-party activity. Each is built
 * for a single screen instance and pulls its values from the shared HtClientComponentImpl and
 * AccountCoreComponentImpl passed in, so all screens read the same providers.
 */
public final class DaggerHtClientComponent {
  /**
   * Injects BootAccountLoginActivity. It is the only class here that sets both the
   * BaseAccountActivity pad flag and a router on an activity; ThirdActivity gets only the pad
   * flag.
   */
  private static final class BootAccountLoginActivitySubcomponentImpl implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent {
    /**
     * Self reference; nothing in this class reads it.
     */
    private final BootAccountLoginActivitySubcomponentImpl bootAccountLoginActivitySubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * The activity argument is not stored. The subcomponent keeps only the two parent components,
     * so one instance holds no reference to the screen it was built for.
     */
    private BootAccountLoginActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootAccountLoginActivity activity) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    /**
     * Until this runs, every field set below is unset on the activity, so it must be called before
     * the activity first reads mIsPad, mRouter, mFactory or mIsExp.
     */
    @Override
    public void inject(BootAccountLoginActivity activity) {
      injectBootAccountLoginActivity(activity);
    }

    /**
     * Base-class field first, then the activity's own fields. Each provider's get() is called at
     * injection time, so the activity holds the values current at that moment, not ones fixed when
     * the component was built.
     */
    private BootAccountLoginActivity injectBootAccountLoginActivity(
        BootAccountLoginActivity instance) {
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootAccountLoginActivity_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      // The view-model factory comes from AccountCoreComponentImpl, while every flag and the
      // router come from HtClientComponentImpl. Both parents must be present or injection fails
      // with a NullPointerException.
      BootAccountLoginActivity_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootAccountLoginActivity_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootMainFragment.
   */
  private static final class BootMainFragmentSubcomponentImpl implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent {
    private final BootMainFragmentSubcomponentImpl bootMainFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootMainFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootMainFragment fragment) {
      injectBootMainFragment(fragment);
    }

    /**
     * Unlike most boot fragments here, no BaseBootFragment pad flag is set on this fragment; only
     * the factory and the exp flag are written.
     */
    private BootMainFragment injectBootMainFragment(BootMainFragment instance) {
      BootMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootOneKeyFragment.
   */
  private static final class BootOneKeyFragmentSubcomponentImpl implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent {
    private final BootOneKeyFragmentSubcomponentImpl bootOneKeyFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootOneKeyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootOneKeyFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootOneKeyFragment fragment) {
      injectBootOneKeyFragment(fragment);
    }

    /**
     * Same three values as the password, verify-main, verify-code and login-success fragments: pad
     * flag through BaseBootFragment, then factory and exp flag through the fragment's own
     * injector.
     */
    private BootOneKeyFragment injectBootOneKeyFragment(BootOneKeyFragment instance) {
      // The pad flag is written through the shared BaseBootFragment injector before the subclass
      // fields, so base-class state is in place before the fragment-specific members.
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootOneKeyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootOneKeyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootPasswordLoginFragment with the same three values as BootOneKeyFragment.
   */
  private static final class BootPasswordLoginFragmentSubcomponentImpl implements BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent {
    private final BootPasswordLoginFragmentSubcomponentImpl bootPasswordLoginFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootPasswordLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootPasswordLoginFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootPasswordLoginFragment fragment) {
      injectBootPasswordLoginFragment(fragment);
    }

    private BootPasswordLoginFragment injectBootPasswordLoginFragment(
        BootPasswordLoginFragment instance) {
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootPasswordLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootPasswordLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootVerifyMainLoginFragment with the same three values as BootOneKeyFragment.
   */
  private static final class BootVerifyMainLoginFragmentSubcomponentImpl implements BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent {
    private final BootVerifyMainLoginFragmentSubcomponentImpl bootVerifyMainLoginFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootVerifyMainLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootVerifyMainLoginFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootVerifyMainLoginFragment fragment) {
      injectBootVerifyMainLoginFragment(fragment);
    }

    private BootVerifyMainLoginFragment injectBootVerifyMainLoginFragment(
        BootVerifyMainLoginFragment instance) {
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootVerifyMainLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootVerifyMainLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootVerifyCodeLoginFragment with the same three values as BootOneKeyFragment.
   */
  private static final class BootVerifyCodeLoginFragmentSubcomponentImpl implements BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent {
    private final BootVerifyCodeLoginFragmentSubcomponentImpl bootVerifyCodeLoginFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootVerifyCodeLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootVerifyCodeLoginFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootVerifyCodeLoginFragment fragment) {
      injectBootVerifyCodeLoginFragment(fragment);
    }

    private BootVerifyCodeLoginFragment injectBootVerifyCodeLoginFragment(
        BootVerifyCodeLoginFragment instance) {
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootLoginSuccessFragment with the same three values as BootOneKeyFragment.
   */
  private static final class BootLoginSuccessFragmentSubcomponentImpl implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent {
    private final BootLoginSuccessFragmentSubcomponentImpl bootLoginSuccessFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootLoginSuccessFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootLoginSuccessFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootLoginSuccessFragment fragment) {
      injectBootLoginSuccessFragment(fragment);
    }

    private BootLoginSuccessFragment injectBootLoginSuccessFragment(
        BootLoginSuccessFragment instance) {
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootLoginSuccessFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootLoginSuccessFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootSetPasswordFragment. Besides the common values, it also receives the oversea flag.
   */
  private static final class BootSetPasswordFragmentSubcomponentImpl implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent {
    private final BootSetPasswordFragmentSubcomponentImpl bootSetPasswordFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootSetPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootSetPasswordFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootSetPasswordFragment fragment) {
      injectBootSetPasswordFragment(fragment);
    }

    private BootSetPasswordFragment injectBootSetPasswordFragment(
        BootSetPasswordFragment instance) {
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootSetPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      // Reads the same provideIsOverSeaOPProvider that feeds mIsOverSea in
      // BootOverseaMainFragment. Changing that provider changes both fragments.
      BootSetPasswordFragment_MembersInjector.injectMIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
      BootSetPasswordFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootOverseaMainFragment. Besides BootAccountLoginActivity, it is the only class here
   * that receives a router.
   */
  private static final class BootOverseaMainFragmentSubcomponentImpl implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent {
    private final BootOverseaMainFragmentSubcomponentImpl bootOverseaMainFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootOverseaMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootOverseaMainFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootOverseaMainFragment fragment) {
      injectBootOverseaMainFragment(fragment);
    }

    /**
     * Five values are set here, the most of any fragment in this class. Adding a member to the
     * fragment's injector needs a matching call here, or the field stays unset.
     */
    private BootOverseaMainFragment injectBootOverseaMainFragment(BootOverseaMainFragment instance) {
      BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      BootOverseaMainFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      BootOverseaMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootOverseaMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      BootOverseaMainFragment_MembersInjector.injectMIsOverSea(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootSelectSimDialogFragment.
   */
  private static final class BootSelectSimDialogFragmentSubcomponentImpl implements BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent {
    private final BootSelectSimDialogFragmentSubcomponentImpl bootSelectSimDialogFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootSelectSimDialogFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootSelectSimDialogFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(BootSelectSimDialogFragment fragment) {
      injectBootSelectSimDialogFragment(fragment);
    }

    /**
     * As with BootMainFragment, no pad flag is written; only the factory and the exp flag are set.
     */
    private BootSelectSimDialogFragment injectBootSelectSimDialogFragment(
        BootSelectSimDialogFragment instance) {
      BootSelectSimDialogFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      BootSelectSimDialogFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  /**
   * Injects BootForgetPasswordFragment. It keeps both parent components but reads neither.
   */
  private static final class BootForgetPasswordFragmentSubcomponentImpl implements BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent {
    private final BootForgetPasswordFragmentSubcomponentImpl bootForgetPasswordFragmentSubcomponentImpl = this;

    /**
     * Kept so the constructor shape matches the other subcomponents; nothing reads it, hence the
     * suppression.
     */
    @SuppressWarnings("UnusedVariable")
    private final HtClientComponentImpl htClientComponentImpl;

    @SuppressWarnings("UnusedVariable")
    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootForgetPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, BootForgetPasswordFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    /**
     * Sets nothing. A BootForgetPasswordFragment gets no fields from this component, so any value
     * it needs must come from elsewhere.
     */
    @Override
    public void inject(BootForgetPasswordFragment fragment) {
    }
  }

  /**
   * Injects ThirdActivity. It holds AccountCoreComponentImpl but never reads it; the activity gets
   * no view-model factory from here.
   */
  private static final class ThirdActivitySubcomponentImpl implements ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent {
    private final ThirdActivitySubcomponentImpl thirdActivitySubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, ThirdActivity activity) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;

    }

    @Override
    public void inject(ThirdActivity activity) {
      injectThirdActivity(activity);
    }

    /**
     * Only the BaseAccountActivity pad flag is set. ThirdActivity's own members, if any, are not
     * filled by this method.
     */
    private ThirdActivity injectThirdActivity(ThirdActivity instance) {
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      return instance;
    }
  }
}
