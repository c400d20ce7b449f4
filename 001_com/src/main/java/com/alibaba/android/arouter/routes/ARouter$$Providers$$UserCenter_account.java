/*
 * Indexes account-side providers by name. Several names lead to one class: AccountProvider,
 * ThirdClient and UserInfoProvider each appear under two keys, so a caller asking for either name
 * gets the same class and path. Where a group class is shown, the paths and groups repeat its
 * routes, as for third_client, user_info, third_login, passkey and sign_in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.platform.account.passkey.IPasskeyProviderImpl;
import com.platform.account.token.manager.AcCoreProvider;
import com.platform.account.userinfo.UserInfoProvider;
import com.platform.usercenter.account.third.ThirdClient;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.third.provider.ThirdProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter_account implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The IAccountCoreProvider name resolves to StorageProvider at
    // /account_core/account_base_main. The key and the class names differ, so search by the key
    // when changing this entry.
    providers.put("com.platform.usercenter.account.provider.IAccountCoreProvider", RouteMeta.build(RouteType.PROVIDER, StorageProvider.class, "/account_core/account_base_main", "account_core", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.components.provider.IAccountProvider", RouteMeta.build(RouteType.PROVIDER, AccountProvider.class, "/account/user_profile", "account", null, -1, Integer.MIN_VALUE));
    // Same class and path as the IAccountProvider entry above: two names from different packages
    // share one route.
    providers.put("com.platform.account.api.IUserCenterProvider", RouteMeta.build(RouteType.PROVIDER, AccountProvider.class, "/account/user_profile", "account", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.account.third.api.IThirdPartyLoginProvider", RouteMeta.build(RouteType.PROVIDER, ThirdClient.class, "/third_client/provider", "third_client", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.account.third.api.ITrafficProvider", RouteMeta.build(RouteType.PROVIDER, ThirdClient.class, "/third_client/provider", "third_client", null, -1, Integer.MIN_VALUE));
    // ICoreProvider resolves to AcCoreProvider in the mixed-case acDataCenter group, which must
    // match the Root key acDataCenter.
    providers.put("com.platform.account.api.ICoreProvider", RouteMeta.build(RouteType.PROVIDER, AcCoreProvider.class, "/acDataCenter/DataCenterProvider", "acDataCenter", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.account.api.IUserInfoProvider", RouteMeta.build(RouteType.PROVIDER, UserInfoProvider.class, "/user_info/user_info/provider", "user_info", null, -1, Integer.MIN_VALUE));
    // This name and the com.platform.account.api one above differ only by package. Both must stay
    // on /user_info/user_info/provider, the path the user_info group registers.
    providers.put("com.platform.usercenter.api.IUserInfoProvider", RouteMeta.build(RouteType.PROVIDER, UserInfoProvider.class, "/user_info/user_info/provider", "user_info", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.usercenter.api.IThirdProvider", RouteMeta.build(RouteType.PROVIDER, ThirdProvider.class, "/third_login/third_login_provider", "third_login", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.account.api.IPasskeyProvider", RouteMeta.build(RouteType.PROVIDER, IPasskeyProviderImpl.class, "/passkey/passkey", "passkey", null, -1, Integer.MIN_VALUE));
    providers.put("com.platform.account.api.IAcSignInProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.account.sign.provider.AcSignInProvider.class, "/sign_in/provider", "sign_in", null, -1, Integer.MIN_VALUE));
    // The upward entry uses /upward/provider in the upward group, which ARouter$$Root$$UserCenter
    // lists.
    providers.put("com.platform.usercenter.provider.IUpwardProvider", RouteMeta.build(RouteType.PROVIDER, com.platform.usercenter.ac.upward.UpwardProvider.class, "/upward/provider", "upward", null, -1, Integer.MIN_VALUE));
  }
}
