/*
 * Lists third-party accounts from the shared view model and lets the user bind or unbind each one.
 * Tapping either authorize button opens an unbind confirmation for a bound item, or starts
 * provider authorization for an unbound one. Both paths first store the item's type in
 * LoginStrategy.currentType, which later steps read to build requests and to find the list item to
 * update. Authorization results come back through a weakly held callback and are moved onto the UI
 * thread. They then lead to a bind request whose observer either flips the item's bound flag or,
 * for one error code, stores error details in the view model and opens ThirdChangeBindFragment.
 * The secondary token read from the database on view setup and on resume is sent with both bind
 * and unbind requests.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.adapter.BindListAdapter;
import com.platform.usercenter.tripartite.login.account.bean.entity.AccountBean;
import com.platform.usercenter.tripartite.login.account.bean.request.AccountListUnBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindResponse;
import com.platform.usercenter.tripartite.login.account.stat.AccountStats;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.tripartite.login.stragety.AuthCallback;
import com.platform.usercenter.tripartite.login.stragety.AuthManager;
import com.platform.usercenter.tripartite.login.stragety.AuthResult;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.tripartite.login.stragety.bean.AuthorizedBean;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.NetErrorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThirdAccountListFragment extends BaseFragment {
    /**
     * Replaced in initViews by the view model's current list value; the click handler and
     * updateAccountBinding both index into and edit whatever list this field then holds.
     */
    private List<AccountBean> accounts = new ArrayList<>();
    private BindListAdapter adapter;
    private ThirdAccountViewModel viewModel;
    /**
     * Stays null unless a database entity with a non-empty accountName is found, in which case it
     * is passed as-is into BindParam and AccountListUnBindParam.
     */
    private String secondaryToken;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_third_account_list;
    }


    @Override
    protected void initViews() {
        super.initViews();
        baseActivity.setToolbarTitle(getString(R.string.third_login_third_account_bingding));
        baseActivity.setNavigationIconRes(R.drawable.ic_back_arrow_green);


        // Scoped to the activity, so this is the same instance ThirdActivity filled through
        // setAccountList before creating this fragment.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);

        // The token is taken only when the entity's accountName is non-empty; the token value
        // itself is not checked here.
        DBSecondaryTokenEntity entity = NewDBHandlerHelper.getSecondaryTokenEntity(baseActivity);
        if (entity != null && !TextUtils.isEmpty(entity.accountName)) {
            secondaryToken = entity.secondaryToken;
        }
        // Must run before initRecyclerView, because the adapter is built from this list.
        accounts = viewModel.getAccountList().getValue();
        initRecyclerView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the lookup so a token stored while another screen was in front is used; when no
        // entity is found, the earlier value is kept rather than cleared.
        DBSecondaryTokenEntity entity1 = NewDBHandlerHelper.getSecondaryTokenEntity(baseActivity);
        if (entity1 != null && !TextUtils.isEmpty(entity1.accountName)) {
            secondaryToken = entity1.secondaryToken;
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycleAuthorizeManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BindListAdapter(accounts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BindListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, int viewId) {
                // Both button ids open the same dialog; the item's bound flag decides whether it
                // asks to unbind or starts binding.
                if (viewId == R.id.btnAuthorize_dark) {
                    showBindOrUnbindDialog(accounts.get(position).bound, accounts.get(position));
                } else if (viewId == R.id.btnAuthorize_light) {
                    showBindOrUnbindDialog(accounts.get(position).bound, accounts.get(position));
                }
            }
        });
    }

    /**
     * 更新账户列表中的账号绑定状态
     */
    private void updateAccountBinding(final AccountBean account) {
        // Matches on type ignoring case and changes only the first match. For example, an item of
        // type "ABC" with bound=true and an account of type "abc" becomes bound=false and takes
        // the account's bindName, which is null for the bean built in onUnbindResult. With no
        // match the list is unchanged but is still refreshed.
        for (AccountBean item : accounts) {
            if (item.type.equalsIgnoreCase(account.type)) {
                item.bound = !item.bound;
                item.bindName = account.bindName;
                break;
            }
        }
        // A full refresh is used because the index of the changed item is not tracked.
        adapter.notifyDataSetChanged();
    }


    /**
     * Kept as fields so the same observer instances are attached to the LiveData returned by each
     * bind or unbind request.
     */
    private Observer<Resource<CoreResponseAndError<String, String>>> unbindObserver = resource -> onUnbindResult(resource);
    private Observer<Resource<CoreResponseAndError<AccountBean, BindResponse.ErrorData>>> bindObserver = resource -> onBindResult(resource);


    private void onUnbindResult(Resource<CoreResponseAndError<String, String>> resource) {
        ResourceStatus status = resource.status;
        // Results with no payload are dropped without any toast or statistic.
        if (resource.data == null) return;

        // Only a successful resource status is handled; any other status leaves the screen
        // unchanged.
        if (Resource.isSuccessful(status)) {
            if (resource.data.success) {
                AccountStats.statSuccess("login_safe",
                        "unbind_dialog_btn", AccountStats.getPage(), "");

                CustomToast.showToast(BaseApp.mContext, resource.data.data);
                // The unbind response carries no account, so a bean holding only the type is
                // built. The type comes from LoginStrategy.currentType, which was set when the
                // dialog opened.
                AccountBean bean = new AccountBean();
                bean.type = LoginStrategy.currentType;
                updateAccountBinding(bean);
                CustomToast.showToast(BaseApp.mContext, baseActivity.getString(R.string.third_login_binding_success));
            } else if (resource.data.error != null) {
                AccountStats.statFail("login_safe",
                        "unbind_dialog_btn", AccountStats.getPage(),
                        resource.data.error.code, resource.data.error.message, "");

                NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
            } else {
                baseActivity.checkNetworkConnected();
                AccountStats.statNetError("login_safe",
                        "unbind_dialog_btn", AccountStats.getPage(), "");
            }
        }
    }

    /**
     * The bind observer is tied to this fragment's lifecycle; a missing activity still ends
     * handling here.
     */
    private void onBindResult(Resource<CoreResponseAndError<AccountBean, BindResponse.ErrorData>> resource) {
        ResourceStatus status = resource.status;
        if (resource.data == null) return;
        if (getActivity() == null) {
            return;
        }
        if (Resource.isSuccessful(status)) {
            if (resource.data.success) {
                CustomToast.showToast(BaseApp.mContext, BaseApp.mContext.getResources().getString(R.string.third_bind_success));
                AccountBean account = resource.data.data;
                // LiveData observers run on the main thread, so this Handler uses the main looper
                // and the list update runs after the current observer callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateAccountBinding(account);
                    }
                });
            } else if (resource.data.error != null) {
                // This one error code switches to the change-bind screen instead of showing a
                // toast. Each field of the server's error data is copied into the ErrorData type
                // the view model holds.
                if (resource.data.error.code == 1111012) {
                    BindResponse.ErrorData other = resource.data.error.errorData;
                    ErrorData errorData = new ErrorData();
                    errorData.userId = other.userId;
                    errorData.userName = other.userName;
                    errorData.avatarUrl = other.avatarUrl;
                    errorData.thirdPartyType = other.thirdPartyType;
                    errorData.thirdPartyName = other.thirdPartyName;
                    errorData.thirdPartyPicUrl = other.thirdPartyPicUrl;
                    errorData.mobile = other.mobile;
                    errorData.email = other.email;
                    errorData.countryCallingCode = other.countryCallingCode;
                    errorData.notifyThirdPartyOperation = other.notifyThirdPartyOperation;
                    viewModel.setBindMobileError(errorData);
                    // The step is set before the change-bind fragment is added on top of this
                    // list.
                    LoginFlow.setStep(401);
                    ThirdChangeBindFragment fragment = new ThirdChangeBindFragment();
                    addFragment(fragment);
                } else {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.data.error.code, resource.data.error.message);
                }

            } else {
                baseActivity.checkNetworkConnected();
            }
        }
    }

    /**
     * 解除或者绑定第三方
     *
     * @param isBind 是否已绑定，已绑定则解绑
     */
    private void showBindOrUnbindDialog(boolean isBind, final AccountBean account) {
        // Set before either branch, because onUnbindResult, onAuthorized and the list update all
        // read this static value later.
        LoginStrategy.currentType = account.type;
        if (isBind) {
            AccountStats.statEvent("login_safe",
                    "unbind_btn", AccountStats.getPage(), "");
            AccountStats.statEvent("login_safe",
                    "unbind_dialog", AccountStats.getPage(), "");
            new NearAlertDialog.Builder(baseActivity)
                    .setTitle(R.string.third_login_whether_unbind)
                    .setMessage(String.format(getString(R.string.third_login_whether_unbind_content), account.displayName))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> ThirdAccountListFragment.onCancelUnbind(dialog, which))
                    .setPositiveButton(R.string.third_login_unbind, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The request carries the stored secondary token plus the item's type
                            // and thirdPartyId.
                            AccountListUnBindParam param = new AccountListUnBindParam(secondaryToken, account.type,
                                    account.thirdPartyId);
                            // The observer is tied to this fragment's lifecycle, like the bind
                            // observer.
                            viewModel.unbindAccounts(param).observe(ThirdAccountListFragment.this, unbindObserver);
                        }
                    }).create().show();


        } else {
            //点击绑定
            AccountStats.statEvent("login_safe",
                    "bind_btn", AccountStats.getPage(), "");
            // Maps the type string, ignoring case, to the static request code passed to authorize;
            // a type that matches no branch leaves the previous requestCode in place.
            String binding = account.type;
            if ("wechat".equalsIgnoreCase(binding)) {
                LoginStrategy.requestCode = 1004;
            } else if ("qq".equalsIgnoreCase(binding)) {
                LoginStrategy.requestCode = 11101;
            } else if ("google".equalsIgnoreCase(binding)) {
                LoginStrategy.requestCode = 1003;
            } else if ("facebook".equalsIgnoreCase(binding)) {
                LoginStrategy.requestCode = 64206;
            } else if ("line".equalsIgnoreCase(binding)) {
                LoginStrategy.requestCode = 1005;
            } else if (LoginStrategy.weiboType.equalsIgnoreCase(binding)) {
                LoginStrategy.requestCode = 32973;
            }

            // LoginFlow and AuthManager are initialised just before authorize, so a bind can start
            // even when no earlier screen set them up.
            LoginFlow.init(getContext());
            AuthManager.getInstance().init(baseActivity, null);
            AuthManager.getInstance().authorize(baseActivity, LoginStrategy.requestCode, new BindAuthCallback<>(this));

        }

    }

    /**
     * Static and uses only its arguments: it records the cancel statistic and closes the dialog.
     */
    private static void onCancelUnbind(DialogInterface dialog, int which) {
        AccountStats.statEvent("login_safe",
                "cancel_dialog_btn", AccountStats.getPage(), "");
        dialog.dismiss();
    }


    /**
     * 回掉
     */
    private void onAuthorized(AuthorizedBean bean) {
        // A null bean, or an activity that is gone, ends the bind flow without feedback.
        if (bean == null || baseActivity == null) {
            return;
        }
        // The access token is kept statically, and the whole bean is saved as JSON under
        // authorizedBeanKey before the bind request is sent.
        LoginStrategy.accessToken = bean.accessToken;
        SPreferenceCommonHelper.setString(baseActivity,
                LoginStrategy.authorizedBeanKey, JsonUtils.toJson(bean));
        // Built from the secondary token, the new access token, the type chosen in
        // showBindOrUnbindDialog and the provider-side id from the bean.
        BindParam bindParams = new BindParam(secondaryToken, bean.accessToken,
                LoginStrategy.currentType, bean.id, "false");
        viewModel.bindAccount(
                bindParams)
                .observe(ThirdAccountListFragment.this, bindObserver);

    }


    /**
     * 登录回调
     */
    private static class BindAuthCallback<T> implements AuthCallback<T> {

        /**
         * A weak reference lets the fragment be collected while authorization is in progress;
         * results arriving after that are ignored.
         */
        private final WeakReference<ThirdAccountListFragment> activityRef;

        private BindAuthCallback(ThirdAccountListFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void onAuthResult(final AuthResult<T> result) {
            final ThirdAccountListFragment fragment = activityRef.get();
            if (fragment != null) {
                // LiveData.observe and the view model updates must run on the main thread, so the
                // result is handled through runOnUiThread.
                fragment.baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AuthorizedBean bean;
                        // The result data is cast to AuthorizedBean and stored in the view model
                        // before onAuthorized sends the bind request.
                        bean = (AuthorizedBean) result.getData();
                        fragment.viewModel.setAuthorizedBean(bean);
                        fragment.onAuthorized(bean);
                    }
                });

            }
        }

        @Override
        public void onAuthCancel() {
        }

        @Override
        public void onAuthError(String code) {
            // Errors are only logged; the user gets no message.
            UCLogUtil.d(code);
        }
    }

}
