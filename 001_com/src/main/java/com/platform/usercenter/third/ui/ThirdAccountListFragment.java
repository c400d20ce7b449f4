/*
 * Fragment screen that lists third-party accounts, such as WeChat and QQ, and lets the user bind
 * or unbind each one. init takes the account token and the activity-scoped ThirdAccountViewModel's
 * bind list, prunes it and hands that list to a BindListAdapter; a tap on an entry leads to
 * processAuthorize. Unbinding asks for confirmation and sends a request whose reply reaches
 * unbindObserver; binding runs the third-party login provider, then thirdLogin passes the obtained
 * token to updateUI, whose bind request reports to mBindObserver. Both success paths flip the
 * entry's bind flag in place and re-filter the list, and the later callbacks read the platform
 * that processAuthorize stored in AuthorizeConstants.AUTHORIZE_CURRENT.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.core.view.ViewCompat;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginSafeTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.adapter.BindListAdapter;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.DoubleClickHelper;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@IgnoreTrace
public class ThirdAccountListFragment extends BaseThirdFragment {
    /**
     * filterDisableApp compares entry types against these two strings, and checks the two package
     * names below to decide whether an unbound QQ or WeChat entry is shown.
     */
    private static final String THIRD_APP_NAME_WX = "wechat";
    private static final String THIRD_APP_NAME_PENGUIN = "qq";
    private static final String PKG_NAME_WX = "com.tencent.mm";//WX包名
    private static final String PKG_NAME_PENGUIN = "com.tencent.mobileqq";//QQ包名
    private static final String TAG = "ThirdAccountListFragment";
    private BindListAdapter adapter;
    private LinearLayout mContainer;
    private ThirdAccountViewModel viewModel;
    /**
     * init replaces this with the ViewModel's list and then edits it in place by pruning entries
     * and toggling bind flags. The adapter is built with this same reference, so each edit is
     * followed by notifyDataSetChanged.
     */
    private List<ThirdAccountBindInfo> bindInfoList = new ArrayList<>();
    /**
     * Set only when init finds an access token; it is sent with both the unbind and the bind
     * requests.
     */
    private String userToken;  //用户当前UserToken

    private ThirdLoginViewModel mThirdLoginViewModel;
    private IThirdPartyLoginProvider mThirdPartyLoginProvider;

    /**
     * Written by the Dagger members injector and read in init, so injection must happen before
     * init runs.
     */
    boolean mIsOverseaOp;

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_account_list;
    }

    @Override
    protected void init() {
        super.init();
        COUIToolbar toolbar = Views.findViewById(mContentView, R.id.toolbar);
        toolbar.setTitle(getString(R.string.third_login_third_account_bingding));
        toolbar.setNavigationOnClickListener(v -> mBaseActivity.onBackPressed());
        // Both ViewModels are obtained with the host activity as owner, so the bind list and the
        // error data stored here are visible to other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(),
                new ThirdAccountViewModel.Factory()
        ).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(),
                new ThirdAccountViewModel.Factory()
        ).get(ThirdLoginViewModel.class);
        // The account-core provider is looked up by route path and asked for the access token. The
        // two ARouterProviderInjector calls around it are passed the route and the API call made.
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ThirdAccountListFragment", false);
        String accountToken = ((IAccountCoreProvider) provider).getAccessToken(requireContext());
        ARouterProviderInjector.injectApiInvoke(accountToken, "Account", "Login", "ThirdAccountListFragment",
                "IAccountCoreProvider", "getAccessToken", false);
        // Without a token nothing can be bound or unbound, so the hosting activity is closed
        // instead of showing the list.
        if (accountToken != null) {
            userToken = accountToken;
            bindInfoList = viewModel.getBindInfoList().getValue();
            //海外OP版本去除Line
            if (mIsOverseaOp) {
                for (ThirdAccountBindInfo item : bindInfoList) {
                    if (item.type.equals(AuthorizeConstants.AUTHORIZE_LN)) {//Line
                        // The break stops the for-each loop before its iterator advances again,
                        // which would otherwise throw ConcurrentModificationException after the
                        // removal; at most the first matching entry is removed.
                        bindInfoList.remove(item);
                        break;
                    }
                }
            }
            //过滤下未安装App的绑定
            filterDisableApp(requireActivity(), bindInfoList);
            initRv();
        } else {
            UCLogUtil.e(TAG, "third data is null");
            requireActivity().finish();
        }
        // Fetched even on the finishing path; processAuthorize uses it on the bind path.
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
    }


    /**
     * Sets up a vertical list with nested scrolling disabled and COUI item dividers, and routes
     * each button tap to processAuthorize by list position.
     */
    private void initRv() {
        mContainer = mContentView.findViewById(R.id.parent_container);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycleAuthorizeManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        COUIRecyclerView.COUIRecyclerViewItemDecoration itemDecoration = new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireContext());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BindListAdapter(requireContext(), bindInfoList);
        recyclerView.setAdapter(adapter);

        //点击事件
        adapter.setOnItemClickListener(new BindListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int p, int type) {
                // A tap that DoubleClickHelper reports as a quick repeat is dropped, so one
                // gesture cannot open two dialogs or start two logins.
                if (DoubleClickHelper.isDouble()) {
                    return;
                }
                // Both button variants do the same thing: the entry's current bind flag picks
                // unbind when true and bind when false.
                if (type == R.id.btnAuthorize_dark) {
                    processAuthorize(bindInfoList.get(p).bind, bindInfoList.get(p));
                } else if (type == R.id.btnAuthorize_light) {
                    processAuthorize(bindInfoList.get(p).bind, bindInfoList.get(p));
                }
            }
        });
    }

    /**
     * Decides from remote config whether a type is hidden; any type outside the three-entry list
     * below is never hidden here.
     */
    private boolean isHide(String type) {
        // The value is prefixed with "000" and reversed, and the first three characters are kept,
        // so short values are padded. Example: "10" becomes "00010", reversed "01000", giving
        // last3 "010".
        String show = UcConfigManager.getInstance().getValue("showThird", "0", String.class);
        StringBuilder bilder = new StringBuilder();
        bilder.append("000");
        bilder.append(show);
        String last3 = bilder.reverse().subSequence(0, 3).toString();
        List<String> third = new ArrayList<>(Arrays.asList(AuthorizeConstants.AUTHORIZE_FB,
                AuthorizeConstants.AUTHORIZE_GG, AuthorizeConstants.AUTHORIZE_LN));
        String[] hide = last3.split("");
        // The character of last3 at the type's index in the list AUTHORIZE_FB, AUTHORIZE_GG,
        // AUTHORIZE_LN decides: "1" hides that type.
        if (third.indexOf(type) >= 0) {
            if (TextUtils.equals("1", hide[third.indexOf(type)])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores data.type as the current platform first, because eventIdLoginSafe and the later
     * observers read it back instead of receiving the entry. For a bound entry, Cancel only
     * traces, while the unbind button sends userToken and the type, with the reply observed by
     * unbindObserver for the fragment's lifecycle.
     */
    private void processAuthorize(boolean isBind, ThirdAccountBindInfo data) {
        AuthorizeConstants.setAuthorizeCurrent(data.type);
        if (isBind) {
            AccountTrace.INSTANCE.upload(LoginSafeTrace.unbindBtn(eventIdLoginSafe()));
            //弹框确定解绑
            new COUIAlertDialogBuilder(mBaseActivity, R.style.COUIAlertDialog_Bottom)
                    .setMessage(String.format(getString(R.string.third_login_whether_unbind_content), data.thirdPlatformName))
                    .setNegativeButton(R.string.ac_ui_cancel, (dialog, which) -> {
                        AccountTrace.INSTANCE.upload(LoginSafeTrace.cancelDialogBtn(eventIdLoginSafe()));
                        dialog.dismiss();
                    })
                    .setNeutralButton(R.string.third_login_unbind, (dialog, which) -> {
                        dialog.dismiss();
                        //解绑接口调用
                        AccountListUnBindParam requestBean = new AccountListUnBindParam(userToken, data.type);
                        viewModel.unbind(requestBean).observe(ThirdAccountListFragment.this, unbindObserver);
                    })
                    .create().show();
        } else {
            AccountTrace.INSTANCE.upload(LoginSafeTrace.bindBtn(eventIdLoginSafe()));
            // Maps the entry type to a ThirdType, ignoring case. Every branch except WeChat also
            // stores a request code in AuthorizeConstants before login. An unknown type leaves
            // type null, so only the trace and the name setup happen.
            ThirdType type = null;
            if (AuthorizeConstants.AUTHORIZE_WX.equalsIgnoreCase(data.type)) {
                type = ThirdType.WEI_XIN;
            } else if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(data.type)) {
                AuthorizeConstants.setCurrentRequestcode(11101);
                type = ThirdType.KOU_KOU;
            } else if (AuthorizeConstants.AUTHORIZE_GG.equalsIgnoreCase(data.type)) {
                AuthorizeConstants.setCurrentRequestcode(1003);
                type = ThirdType.GG;
            } else if (AuthorizeConstants.AUTHORIZE_FB.equalsIgnoreCase(data.type)) {
                AuthorizeConstants.setCurrentRequestcode(64206);
                type = ThirdType.FB;
            } else if (AuthorizeConstants.AUTHORIZE_LN.equalsIgnoreCase(data.type)) {
                AuthorizeConstants.setCurrentRequestcode(1005);
                type = ThirdType.LN;
            }
            ThirdConstant.initThirdPartyName(getContext());
            if (type != null) {
                // Logout for the same type is requested before login, and the login result goes to
                // thirdLogin.
                mThirdPartyLoginProvider.logout(requireActivity(), type).observe(this, thirdLogout);
                mThirdPartyLoginProvider.login(requireActivity(), type).observe(this, thirdLogin);
            }
        }
    }

    /**
     * Picks the trace event id from the stored current platform; any platform other than FB, WX
     * and PENGUIN, LN included, yields "google_bind".
     */
    private String eventIdLoginSafe() {
        return AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB) ? "facebook_bind"
                : AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX) ? "wechat_bind"
                : AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_PENGUIN) ? "qq_bind"
                : "google_bind";
    }

    /**
     * A resource with null data is dropped before its status is checked, and only a success status
     * is handled. A successful reply flips the stored platform's entry through an entity that
     * carries only the type. An error object is traced as code plus message and shown through
     * NetErrorUtil, and anything else shows the generic network error toast.
     */
    private final Observer<Resource<CoreResponseAndError<String, String>>> unbindObserver = resource -> {
        int status = resource.status;
        if (resource.data == null) {
            return;
        }
        if (Resource.isSuccessed(status)) {
            //解绑成功
            if (resource.data.success) {
                AccountTrace.INSTANCE.upload(LoginSafeTrace.unbindDialogBtn("success", eventIdLoginSafe()));
                CustomToast.showToast(BaseApp.mContext, resource.data.data);
                ThirdAccountBindInfo oldUnbindThirdAccount = new ThirdAccountBindInfo();
                oldUnbindThirdAccount.type = AuthorizeConstants.AUTHORIZE_CURRENT;
                refresBindList(oldUnbindThirdAccount);
                CustomToast.showToast(BaseApp.mContext, mBaseActivity.getString(R.string.third_login_binding_success));
            } else if (resource.data.error != null) {
                String statuCode = resource.data.error.code + resource.data.error.message;
                AccountTrace.INSTANCE.upload(LoginSafeTrace.unbindDialogBtn(statuCode, eventIdLoginSafe()));
                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
            } else {
                //解绑失败
                mBaseActivity.showNetErrorToast();
                AccountTrace.INSTANCE.upload(LoginSafeTrace.unbindDialogBtn("fail", eventIdLoginSafe()));
            }
        }
    };

    /**
     * Does nothing once the fragment has no activity. On success it shows a toast and posts the
     * list refresh through a new Handler, so the refresh runs on a later pass of this thread's
     * message loop, outside the observer call.
     */
    private final Observer<Resource<BindBean.Response>> mBindObserver = resource -> {
        if (getActivity() == null) {
            return;
        }
        if (Resource.isSuccessed(resource.status)) {
            CustomToast.showToast(BaseApp.mContext,
                    BaseApp.mContext.getResources().getString(R.string.third_bind_success));
            BindBean.Response bean = resource.data;
            new Handler().post(() -> refresBindList(bean));
        } else if (Resource.isError(resource.status)) {
            if (resource.data != null) {
                // For error code 1111012, the returned error details are copied field by field
                // into an ErrorData and stored on the shared ViewModel, workflow 401 is set, and
                // ThirdChangeBindFragment is shown. Other codes show the server code and message.
                if (resource.code == 1111012) {
                    BindBean.ErrorData data = resource.data.getErrorData();
                    ErrorData errorData = new ErrorData();
                    errorData.userId = data.userId;
                    errorData.userName = data.userName;
                    errorData.avatarUrl = data.avatarUrl;
                    errorData.thirdPartyType = data.thirdPartyType;
                    errorData.thirdPartyName = data.thirdPartyName;
                    errorData.thirdPartyPicUrl = data.thirdPartyPicUrl;
                    errorData.mobile = data.mobile;
                    errorData.email = data.email;
                    errorData.countryCallingCode = data.countryCallingCode;
                    viewModel.setBindLoginError(errorData);
                    ThirdConstant.setCurWorkflow(401);
                    switchFragment(new ThirdChangeBindFragment());
                } else {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.code, resource.message);
                }
            } else {
                // An error without a body shows only the generic network error toast.
                mBaseActivity.showNetErrorToast();
            }
        }
    };

    /**
     * Only the first entry whose type matches the reply's type, ignoring case, is changed. Its
     * bind flag is inverted rather than set, so a bind reply turns false into true, and its
     * nickname is taken from the reply. With no match, the list is still re-filtered and redrawn.
     */
    private void refresBindList(BindBean.Response responseData) {
        //刷新列表状态
        for (ThirdAccountBindInfo item : bindInfoList) {
            if (item.type.equalsIgnoreCase(responseData.type)) {
                item.bind = !item.bind;
                item.nickname = responseData.nickname;
                break;
            }
        }
        filterDisableApp(requireActivity(), bindInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 解绑或绑定成功后刷新绑定列表
     * @param oldUnbindThirdAccount 被操作的三方信息实体
     */
    private void refresBindList(ThirdAccountBindInfo oldUnbindThirdAccount) {
        //刷新列表状态
        for (ThirdAccountBindInfo item : bindInfoList) {
            // Matching works as in the reply-based overload. Because unbindObserver's entity sets
            // only the type, the entry's nickname becomes that entity's unset nickname. After an
            // unbind, the re-filter removes a now-unbound QQ or WeChat entry whose app is not
            // enabled.
            if (item.type.equalsIgnoreCase(oldUnbindThirdAccount.type)) {
                item.bind = !item.bind;
                item.nickname = oldUnbindThirdAccount.nickname;
                break;
            }
        }
        filterDisableApp(requireActivity(), bindInfoList);
        adapter.notifyDataSetChanged();
    }

    private Observer<Resource<ThirdPartyBean>> thirdLogout = new Observer<Resource<ThirdPartyBean>>() {

        @Override
        public void onChanged(Resource<ThirdPartyBean> thirdPartyBean) {
        }
    };

    private Observer<Resource<ThirdPartyBean>> thirdLogin = new Observer<Resource<ThirdPartyBean>>() {

        @Override
        public void onChanged(Resource<ThirdPartyBean> thirdPartyBean) {
            // A successful login with data stores the AuthorizedBean on the ViewModel and starts
            // the bind request through updateUI.
            if (Resource.isSuccessed(thirdPartyBean.status) && thirdPartyBean.data != null) {
                AuthorizedBean bean = thirdPartyBean.data.getAuthorizedBean();
                viewModel.setAuthorizeBean(bean);
                updateUI(bean);
            } else {
                if (Resource.isError(thirdPartyBean.status)) {
                    UCLogUtil.d(thirdPartyBean.message + "");
                    // The toast needs a context, so it is shown only while the fragment is still
                    // added; a cancel only logs.
                    if (isAdded()) {
                        CustomToast.showToast(requireContext(), R.string.ac_ui_login_fail);
                    }
                } else if (Resource.isCanceled(thirdPartyBean.status)) {
                    UCLogUtil.d("ThirdAccountListFragment auth cancel");
                }
            }
        }
    };

    private void updateUI(AuthorizedBean bean) {
        // Needs a bean and an activity. The third-party access token is stored in
        // AuthorizeConstants and sent to ThirdLoginViewModel.bind together with userToken, the
        // current platform, the third-party id and the literal "false". The reply is observed
        // against the view lifecycle, so the observer is removed when the view is destroyed.
        if (null != bean && mBaseActivity != null) {
            AuthorizeConstants.setAuthorizeToken(bean.getAccessToken());
            mThirdLoginViewModel.bind(userToken, bean.getAccessToken(),
                    AuthorizeConstants.AUTHORIZE_CURRENT, bean.getId(), "false")
                    .observe(getViewLifecycleOwner(), mBindObserver);
        }
    }

    /**
     * 过滤未安装的App不显示绑定信息
     */
    public void filterDisableApp(Context context, List<ThirdAccountBindInfo> list) {
        // A null list is left alone. QQ and WeChat entries are removed only when unbound and
        // OutsideApk.isEnabled reports their package as not enabled, so bound entries stay. Every
        // other type is removed whenever isHide says so, bound or not.
        if (list == null) {
            return;
        }
        //在 for 循环里删除集合中的元素不能直接用list.remove()，否则会报ConcurrentModificationException
        Iterator<ThirdAccountBindInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ThirdAccountBindInfo next = iterator.next();
            // Types are compared exactly here, case included, unlike the case-insensitive matching
            // in processAuthorize and refresBindList.
            if (TextUtils.equals(THIRD_APP_NAME_PENGUIN, next.type)) {
                if (!next.bind && !OutsideApk.isEnabled(context, PKG_NAME_PENGUIN)) {
                    iterator.remove();
                }
            } else if (TextUtils.equals(THIRD_APP_NAME_WX, next.type)) {
                if (!next.bind && !OutsideApk.isEnabled(context, PKG_NAME_WX)) {
                    iterator.remove();
                }
            } else {
                if (isHide(next.type)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Each lifecycle override reports the event to FragmentInjector with fixed module, page and
     * class names before delegating to the base fragment.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdAccountListFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // onCreate is the only one that also passes the fragment arguments.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdAccountListFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdAccountListFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdAccountListFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdAccountListFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdAccountListFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdAccountListFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdAccountListFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdAccountListFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdAccountListFragment");
        super.onViewCreated(view, bundle);
    }
}
