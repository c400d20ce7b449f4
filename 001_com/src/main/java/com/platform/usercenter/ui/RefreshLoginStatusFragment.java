/*
 * Shows a password re-login screen inside a bottom sheet and reports its outcome to the hosting
 * activity. addPage stores the ssoid and fallback name in static fields, then adds
 * RefreshLoginStatusCOUIBottomSheetDialogFragment. That dialog's newInstance creates a
 * RefreshLoginStatusCOUIPanelFragment and keeps it statically; the panel is installed in
 * onViewCreated, and its initView places a new RefreshLoginStatusFragment in its content area. The
 * inner fragment queries the account by the stored ssoid when its view is built, and hands the
 * typed password to the activity-scoped SessionViewModel. Its "forgot password" and security links
 * resolve a URL through GetUrlViewModel and open it in a web page. Exit climbs to the panel, which
 * may broadcast a cancelled login and always finishes the activity; addPage must run before the
 * view is created because onCreateView reads the static ssoid.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.theme.AttrColorUtil;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.request.RefreshLoginBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.RefreshLoginStatusViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

@IgnoreTrace
public class RefreshLoginStatusFragment extends BaseInjectFragment {
    public static final String TAG = RefreshLoginStatusFragment.class.getSimpleName();
    /**
     * Written by addPage and read in onCreateView and on error-view retry; being static, every
     * instance sees the values from the latest addPage call.
     */
    private static String mSsoid = "";
    /**
     * Fallback account name used by mQueryUserInfoById when the query fails or returns no data.
     */
    private static String mDefaultName = "";
    /**
     * Set by RefreshLoginStatusFragment_MembersInjector; it has to be in place before onCreate,
     * which builds the session and URL view models with it.
     */
    ViewModelProvider.Factory mFactory;
    private SessionViewModel mSessionViewModel;
    private TextWatcherAdapter mTextWatcherAdapter;
    private GetUrlViewModel mGetUrlViewModel;
    private RefreshLoginStatusViewModel mRefreshLoginStatusViewModel;
    private TextView mReLoginMsg;
    private PasswordInputViewV3 mPdInput;
    private COUIButton mLoginButton;
    private AcNetStatusErrorView mNetStatusErrorView;
    private AccountLoginHeadView mHeadView;
    private TextView mForgetPd;
    /**
     * Picks the name from a successful response with data, otherwise keeps mDefaultName, then
     * either ends loading with an error text (empty name or empty title) or ends loading normally
     * and shows the title with the name highlighted.
     */
    private Observer<CoreResponse<RefreshLoginBean.Response>> mQueryUserInfoById = response -> {
        String accountName = mDefaultName;
        if (response.isSuccess() && null != response.data) {
            accountName = response.data.accountName;
        } else {
            UCLogUtil.i(TAG, "mQueryUserInfoById fail code = " + response.getCode() + " msg = " + response.getMessage());
        }
        // The response can arrive after the view references are gone or before they are set, so
        // nothing is touched without the error view.
        if (null == mNetStatusErrorView) {
            UCLogUtil.e(TAG, "mNetStatusErrorView == null, return");
            return;
        }
        if (TextUtils.isEmpty(accountName)) {
            UCLogUtil.e(TAG, "accountName is empty.");
            mNetStatusErrorView.endLoading("accountName is empty");
            return;
        }
        mNetStatusErrorView.endLoading();
        String msgText = "";
        // With no activity the title stays empty and the empty-title branch below reports it
        // instead of formatting.
        if (null != getActivity()) {
            msgText = getActivity().getString(R.string.ac_com_refresh_token_title, accountName);
        }
        if (TextUtils.isEmpty(msgText)) {
            UCLogUtil.e(TAG, "msgText is empty.");
            mNetStatusErrorView.endLoading("msgText is empty");
            return;
        }

        // Example: title "Enter the password for Bob" with name "Bob" gives start 23 and end 26,
        // so the span covers 22..27, one character on each side of the name.
        int start = msgText.indexOf(accountName);
        int end = start + accountName.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        SpannableString value = new SpannableString(msgText);
        value.setSpan(colorSpan, start - 1, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mReLoginMsg.setText(value);
    };
    /**
     * Success with data resolves IAccountCoreProvider through ARouter and opens the returned
     * request URL in a web page; an error status shows its message as a toast; any other status is
     * ignored.
     */
    private Observer<Resource<GetUrlResultBean>> mGetUrl = getUrlResultBeanResource -> {
        if (Resource.isSuccessed(getUrlResultBeanResource.status)
                && null != getUrlResultBeanResource.data) {
            try {
                IAccountCoreProvider iAccountCoreProvider;
                Postcard card = ARouter.getInstance().build("/account_core/account_base_main");
                Object provider = card.navigation();
                // Records the navigation for tracking before the provider is cast and used.
                ARouterProviderInjector.injectNavigationInvoke(card, "Account", "Login","RefreshLoginStatusFragment", false);
                iAccountCoreProvider = (IAccountCoreProvider) provider;

                if (null != iAccountCoreProvider) {
                    iAccountCoreProvider.startWebExtActivity(requireContext(), getUrlResultBeanResource.data.getRequestUrl(), true);
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "RefreshLoginStatusFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, "mGetUrlViewModel.mGetUrl fail: " + e.getMessage());
            }
        } else if (Resource.isError(getUrlResultBeanResource.status)) {
            CustomToast.showToast(requireContext(), getUrlResultBeanResource.message);
        }
    };

    /**
     * Uploads a login-start trace, stores the arguments for the next view creation, and shows the
     * sheet again even if it is already present, by reusing the tagged dialog or creating one.
     */
    public static void addPage(FragmentManager fgManager, String tokens, String accountInfo) {
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart", "ssoid_login",
                "ssoid_login", "ssoid_login", System.currentTimeMillis() + ""));

        Fragment fragment = (RefreshLoginStatusCOUIBottomSheetDialogFragment) fgManager.findFragmentByTag(RefreshLoginStatusCOUIBottomSheetDialogFragment.TAG);
        RefreshLoginStatusFragment.mSsoid = tokens;
        RefreshLoginStatusFragment.mDefaultName = accountInfo;
        if (null == fragment) {
            fragment = RefreshLoginStatusCOUIBottomSheetDialogFragment.newInstance();
        }
        // An already added dialog is removed and then added in a second transaction, so a repeated
        // call shows the sheet with the new values.
        if (fragment.isAdded()) {
            fgManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // state is saved.
        fgManager.beginTransaction().add(fragment, RefreshLoginStatusCOUIBottomSheetDialogFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Hands the typed password to the activity-scoped SessionViewModel through mStartSsoIdLogin;
     * this fragment sends no request itself.
     */
    private void doValidatePasswordAndLogin() {
        // The network check runs only while added, because requireContext throws when detached; a
        // detached fragment skips it and still posts.
        if (isAdded() && !NoNetworkUtil.isConnectNet(requireContext())) {
            CustomToast.showToast(requireContext(), R.string.ac_ui_dialog_net_error_title);
            UCLogUtil.i(TAG, "net disconnect");
            return;
        }
        mSessionViewModel.mStartSsoIdLogin.setValue(mPdInput.getInputContent());
    }

    /**
     * Must run after onCreateView has found the views, since every listener is set on a view
     * field.
     */
    private void initClickEvent() {
        mForgetPd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Posts a business type to GetUrlViewModel; any URL result it publishes on mGetUrl
                // is handled by the mGetUrl observer from onCreate.
                mGetUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
            }
        });
        mLoginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doValidatePasswordAndLogin();
            }
        });
        // Retry: restarts the loading state and issues a fresh query, observing the newly returned
        // LiveData with the same observer.
        mNetStatusErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetStatusErrorView.startLoading();
                mRefreshLoginStatusViewModel.queryInfoById(mSsoid, getContext()).observe(getViewLifecycleOwner(), mQueryUserInfoById);
            }
        });
        mHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                handleExit();
            }

            @Override
            public void onRightClickListener() {
                // Same path as "forgot password", with the security-center business type.
                mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
            }
        });
    }

    /**
     * Only does something when hosted in RefreshLoginStatusCOUIPanelFragment; under any other
     * parent the call is ignored.
     */
    public void handleExit() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RefreshLoginStatusCOUIPanelFragment) {
            RefreshLoginStatusCOUIPanelFragment panelFragment = (RefreshLoginStatusCOUIPanelFragment) parentFragment;
            panelFragment.handleExit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login","RefreshLoginStatusFragment",getArguments());
        super.onCreate(savedInstanceState);
        // The session model is scoped to the activity, so the password posted here reaches
        // whatever observes it there; the URL and status models live only as long as this
        // fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mRefreshLoginStatusViewModel = ViewModelProviders.of(this).get(RefreshLoginStatusViewModel.class);
        // Observed with the fragment as owner, not the view owner, so URL results are still
        // handled between view destruction and fragment destruction.
        mGetUrlViewModel.mGetUrl.observe(this, mGetUrl);
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login",
                "RefreshLoginStatusFragment");
        View rootView = inflater.inflate(R.layout.fragment_refresh_login_status, container, false);
        mReLoginMsg = rootView.findViewById(R.id.relogin_msg_txt);
        mPdInput = rootView.findViewById(R.id.pd_txt);
        mLoginButton = rootView.findViewById(R.id.login_btn);
        mForgetPd = rootView.findViewById(R.id.forget_txt);
        mHeadView = rootView.findViewById(R.id.account_login_head_view);
        mNetStatusErrorView = rootView.findViewById(R.id.error_loading_view);
        mTextWatcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked on every edit, so the button is enabled exactly while hasEditable
                // accepts the current text.
                mLoginButton.setEnabled(hasEditable(s));
            }
        };
        mPdInput.addTextChangedListener(mTextWatcherAdapter);
        // On release of Back inside the root view, hides the keyboard and consumes the key; other
        // keys and the press event pass through.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    KeyboardUtils.hideSoftKeyboard(mPdInput);
                    return true;
                }
            }
            return false;
        });
        // Starts the account query as soon as the view exists; mQueryUserInfoById ends the loading
        // state.
        mNetStatusErrorView.startLoading();
        mRefreshLoginStatusViewModel.queryInfoById(mSsoid, getContext()).observe(getViewLifecycleOwner(), mQueryUserInfoById);
        initClickEvent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login",
                "RefreshLoginStatusFragment");
        // The watcher is removed from the inner text field; the null checks cover a fragment whose
        // view was never created.
        if (mPdInput != null && mPdInput.getInputText() != null) {
            mPdInput.getInputText().removeTextChangedListener(mTextWatcherAdapter);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onPause();
        // Screenshots are blocked only while resumed, so the password screen can't be captured
        // while visible, and are allowed again on pause.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login",
                "RefreshLoginStatusFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @IgnoreTrace
    public static class RefreshLoginStatusCOUIPanelFragment extends COUIPanelFragment {
        public static final String TAG = "RefreshLoginStatusCOUIPanelFragment";

        /**
         * When the activity was not opened with "is_from_userinfo" set, reports a cancelled login
         * to the requesting package, uploads a trace and drops that app's info for this task; in
         * every case the activity is finished.
         */
        public void handleExit() {
            boolean isFromUserinfo = false;
            // If not added, the intent is not read and isFromUserinfo stays false, so the cancel
            // path is taken.
            if (isAdded()) {
                Intent intent = requireActivity().getIntent();
                if (null != intent) {
                    isFromUserinfo = intent.getBooleanExtra("is_from_userinfo", false);
                }
            }
            if (!isFromUserinfo) {
                SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(), GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
                AccountTrace.INSTANCE.upload(TechnologyTrace.switchRequestCallback("findPhoneOpen_notLogin"));
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getActivity().getTaskId());
            }
            UCLogUtil.i(TAG, "handleExit#sendLoginFailBroadcast");
            requireActivity().finish();
        }

        @Override
        public void initView(View rootView) {
            super.initView(rootView);
            // Consumes all outside touches so the panel can't be dismissed by tapping outside it.
            setOutSideViewOnTouchListener((v, event) -> true);
            setDialogOnKeyListener((d, keyCode, event) -> {
                // Back is consumed on press and release but exits only on release, so one press
                // calls handleExit once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        handleExit();
                    }
                    return true;
                }
                return false;
            });
            // Hides the drag handle, matching setDraggable(false) on the dialog.
            getDragView().setVisibility(View.GONE);
            Fragment fragment = new RefreshLoginStatusFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            // Uses the panel's content container; replace keeps a single re-login fragment even if
            // initView runs again.
            fragmentManager.beginTransaction().replace(getContentResId(), fragment, TAG).commit();

        }

        @Override
        public void onShow(Boolean hasSaveInstance) {
            super.onShow(hasSaveInstance);
            try {
                if (getParentFragment() instanceof COUIBottomSheetDialogFragment) {
                    if (null != getActivity()) {
                        COUIBottomSheetDialog dialog = ((COUIBottomSheetDialogFragment) getParentFragment()).getBottomSheetDialog();
                        dialog.setPanelBackgroundTintColor(AttrColorUtil.getAttrColor(getActivity(), R.attr.couiColorSurfaceWithCard));
                    }
                }
            } catch (Exception e) {
                UCLogUtil.e("RefreshLoginStatusCOUIPanelFragment", "lostPaneFragment show has exception =" + e);
            }
        }

        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment", getArguments());
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onPause();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login",
                    "RefreshLoginStatusFragment$RefreshLoginStatusCOUIPanelFragment");
            super.onViewCreated(view, savedInstanceState);
        }
    }

    public static class RefreshLoginStatusCOUIBottomSheetDialogFragment extends
            COUIBottomSheetDialogFragment {
        public static final String TAG = "RefreshLoginStatusCOUIBottomSheetDialogFragment";
        /**
         * Shared by all instances: each newInstance call replaces it, and any dialog's
         * onViewCreated installs the latest one.
         */
        private static RefreshLoginStatusCOUIPanelFragment mFragment;

        public static RefreshLoginStatusCOUIBottomSheetDialogFragment newInstance() {
            RefreshLoginStatusCOUIBottomSheetDialogFragment fragment =
                    new RefreshLoginStatusCOUIBottomSheetDialogFragment();
            mFragment = new RefreshLoginStatusCOUIPanelFragment();
            return fragment;
        }

        @Override
        public void onAttach(@NonNull Context context) {
            // The height is set before super.onAttach and recomputed on each configuration change
            // so the panel fits the current screen.
            AcScreenUtils.setPanelHeight(context, this);
            setDraggable(false);
            super.onAttach(context);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            AcScreenUtils.setPanelHeight(requireContext(), this);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // If newInstance was never called in this process, no main panel is installed.
            if (null != mFragment) {
                setMainPanelFragment(mFragment);
            }
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
