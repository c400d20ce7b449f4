package com.platform.usercenter.core.di.component;

import dagger.internal.Preconditions;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OpenNoticeFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_RefreshLoginStatusFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ChooseLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfOneKeyFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfTrafficFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_MulChooseLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;

/*
 * Each factory keeps the HtClient and account core component implementations and passes them,
 * with the target view, to its subcomponent implementation.
 */
public final class DaggerHtClientComponent {
  /**
   * Builds the subcomponent for HalfTrafficFragment. Both parent components are final fields, so
   * every subcomponent this factory makes shares the same two parent instances rather than getting
   * a fresh pair.
   */
  private static final class HalfTrafficFragmentSubcomponentFactory implements BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * Private, so only the enclosing class can build this factory. The two parents are fixed for
     * the factory's whole life.
     */
    private HalfTrafficFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent create(HalfTrafficFragment fragment) {
      // Runs before the subcomponent is built, so a null fragment fails here rather than later
      // during injection.
      Preconditions.checkNotNull(fragment);
      // Each call builds a new subcomponent. Calling create twice for one fragment gives two
      // separate instances that share the same parents.
      return new HalfTrafficFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for HalfOneKeyFragment, holding the same two shared parents as the
   * half-traffic factory.
   */
  private static final class HalfOneKeyFragmentSubcomponentFactory implements BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfOneKeyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent create(HalfOneKeyFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new HalfOneKeyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for ChooseLoginFragment. Every instance it creates receives the same
   * two parents.
   */
  private static final class ChooseLoginFragmentSubcomponentFactory implements BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ChooseLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent create(ChooseLoginFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new ChooseLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for MulChooseLoginMainFragment. This is separate from the activity
   * factory below, so the fragment and its host activity each get their own subcomponent.
   */
  private static final class MulChooseLoginMainFragmentSubcomponentFactory implements BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private MulChooseLoginMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent create(MulChooseLoginMainFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new MulChooseLoginMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * This is the only factory here keyed on an activity rather than a fragment. The null rule and
   * the shared parents are the same as for the fragment factories.
   */
  private static final class UserCenterMulChooseLoginActivitySubcomponentFactory implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private UserCenterMulChooseLoginActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent create(UserCenterMulChooseLoginActivity activity) {
      // A null activity is rejected before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      // The parents come first, in the same order every factory in this class uses, and the
      // activity comes last.
      return new UserCenterMulChooseLoginActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, activity);
    }
  }

  /**
   * Builds the subcomponent for QRCodeLoginContainerFragment. The QR login and authorize fragments
   * have their own factories and do not reuse this one.
   */
  private static final class QRCodeLoginContainerFragmentSubcomponentFactory implements BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private QRCodeLoginContainerFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent create(QRCodeLoginContainerFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new QRCodeLoginContainerFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AuthorizeUserinfoFragment. The module type it implements is named
   * with a Q prefix, while the fragment type is not.
   */
  private static final class AuthorizeUserinfoFragmentSubcomponentFactory implements BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AuthorizeUserinfoFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent create(AuthorizeUserinfoFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AuthorizeUserinfoFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for QRCodeLoginFragment, which is apart from its container's factory.
   */
  private static final class QRCodeLoginFragmentSubcomponentFactory implements BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private QRCodeLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent create(QRCodeLoginFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new QRCodeLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountCustomerServiceFragment. Its module type lacks the Inject
   * suffix the others carry.
   */
  private static final class AccountCustomerServiceFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountCustomerServiceFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent create(AccountCustomerServiceFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountCustomerServiceFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for RefreshLoginStatusFragment, with the same two shared parents.
   */
  private static final class RefreshLoginStatusFragmentSubcomponentFactory implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private RefreshLoginStatusFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent create(RefreshLoginStatusFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new RefreshLoginStatusFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for OpenNoticeFragment, with the same two shared parents.
   */
  private static final class OpenNoticeFragmentSubcomponentFactory implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private OpenNoticeFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent create(OpenNoticeFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new OpenNoticeFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountSetPasswordFragment. This is a separate factory from the
   * login set-password one further down.
   */
  private static final class AccountSetPasswordFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountSetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent create(AccountSetPasswordFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountSetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountSetBirthdayAreaPassFragment, with the same two shared
   * parents.
   */
  private static final class AccountSetBirthdayAreaPassFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountSetBirthdayAreaPassFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent create(AccountSetBirthdayAreaPassFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountSetBirthdayAreaPassFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountVerifyCodeLoginFragment, with the same two shared parents.
   */
  private static final class AccountVerifyCodeLoginFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountVerifyCodeLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent create(AccountVerifyCodeLoginFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountVerifyCodeLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountLoginSetPwdFragment. This is a separate factory from
   * AccountSetPasswordFragment's, so each of the two gets its own subcomponent type.
   */
  private static final class AccountLoginSetPwdFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginSetPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent create(AccountLoginSetPwdFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountLoginSetPwdFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountRegisterSmsFragment, with the same two shared parents.
   */
  private static final class AccountRegisterSmsFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountRegisterSmsFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent create(AccountRegisterSmsFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountRegisterSmsFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds the subcomponent for AccountLoginMoreDialogFragment. A dialog fragment follows the same
   * rules as the plain fragments here.
   */
  private static final class AccountLoginMoreDialogFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginMoreDialogFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent create(AccountLoginMoreDialogFragment fragment) {
      // A null fragment is rejected before the subcomponent is constructed.
      Preconditions.checkNotNull(fragment);
      return new AccountLoginMoreDialogFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }
}
