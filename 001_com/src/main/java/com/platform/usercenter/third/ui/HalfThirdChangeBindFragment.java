/*
 * Shows a fixed bottom-sheet dialog that asks whether to move a third-party binding, filling its
 * text and avatars from the ErrorData held in the activity-scoped ThirdAccountViewModel. Cancel
 * and Back finish the activity. Next either binds directly with the access token from the account
 * core provider (workflow 401) or runs a bind-login with a process token. A bind-login result
 * either logs in, hands off to the set-password fragment, or starts an extra verification whose
 * callback calls bindLogin again. Each outcome uploads a trace, and each lifecycle callback
 * reports to FragmentInjector first.
 */
package com.platform.usercenter.third.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.BidiFormatter;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.ChangeBindTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.EnvInfoHelper;

import java.util.Locale;

/**
 * Both view models come from the activity's ViewModelStore, so the ErrorData, AuthorizedBean and
 * saved process token that earlier screens of ThirdActivity stored are visible here.
 */
@VisitPage(pid = "HalfThirdChangeBindFragment")
@IgnoreTrace
public class HalfThirdChangeBindFragment extends BaseInjectDialogFragment {

    /**
     * 换绑界面左右两侧的头像
     */
    CircleNetworkImageView ivHeadLeft;
    CircleNetworkImageView ivHeadRight;
    /**
     * Set in onAttach by a cast, which throws ClassCastException if the host is any other
     * activity; used for loginSuccess and for replacing fragments.
     */
    private ThirdActivity mBaseActivity;
    private String TAG = "HalfThirdChangeBindFragment";
    private TextView tvHint;
    private TextView tvLeftName;
    private TextView tvRightName;
    private TextView tvCancel;
    private COUIButton btnNext;
    /**
     * Activity-scoped; its bindLoginError value supplies the page text, the avatars and, outside
     * workflow 401, the process tokens.
     */
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * Created in onCreate; launched only from the code 4610412 branch of bindLogin, and it
     * delivers the verification result to mVerifySDK.
     */
    private VerifySDKObserver mVerifySDKObserver;

    /**
     * app 安全认证
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        String ticketNo = event.ticketNo;
        String ticketToken = event.processToken;
        // A missing ticket number or process token is only logged, so the sheet stays open with no
        // retry; otherwise the process token becomes the bind-login token and the ticket number
        // goes in the sms argument.
        if (ticketNo == null || ticketToken == null) {
            UCLogUtil.i(TAG, "third login verify error");
            return;
        }
        bindLogin(ticketToken, ticketNo);
    };

    /**
     * Written only by HalfThirdChangeBindFragment_MembersInjector.injectMFactory.
     */
    ViewModelProvider.Factory mFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "HalfThirdChangeBindFragment");
        super.onAttach(context);
        mBaseActivity = (ThirdActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "HalfThirdChangeBindFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a recreated fragment uploads the page trace again.
        AccountTrace.INSTANCE.upload(ChangeBindTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));

        // requireActivity() scopes both models to the host, so they share state with the other
        // fragments of ThirdActivity; both lookups pass ThirdAccountViewModel.Factory.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        // THIRD_LOGIN_TAG equal to "login_half" selects the half-screen trace builders and any
        // other value the full-screen ones; every trace in this class makes the same choice.
        AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBind() : LoginFullTrace.changeBind());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog, not a container view, hosts the content.
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_half_change_bind, null);
        COUIBottomSheetDialog bottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        bottomSheetDialog.setContentView(contentView);
        // The drag handle is hidden and dragging, cancel and outside touch are turned off, so the
        // sheet closes only through its buttons, Back, or a bind result.
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);  //隐藏drag背景
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // Back finishes the whole activity, not just the sheet, and returning true consumes the
        // key so the dialog's own cancel handling does not run.
        bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().finish();
                return true;
            }
            return false;
        });
        // initView must run first, because initListener and initData read the views it looks up.
        initView(contentView);
        initListener();
        initData();
        return bottomSheetDialog;
    }

    private void initListener() {
        // NoDoubleClickListener filters out rapid repeat taps, so a double tap does not finish
        // twice or send two bind requests.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(ChangeBindTrace.keepBind(ThirdLoginStatistic.eventIdLoginRegister()));
                getActivity().finish();
                // finish() only schedules teardown, so this trace upload still runs after it.
                AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("loading") : LoginFullTrace.changeBindCancelBtn("loading"));
            }
        }, tvCancel);
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(ChangeBindTrace.rebind(ThirdLoginStatistic.eventIdLoginRegister()));
                // Workflow 401 binds directly with the signed-in account's access token; every
                // other workflow runs bind-login with toBindProcessToken from the stored ErrorData
                // and an empty ticket number.
                if (ThirdConstant.getCurWorkflow() == 401) {
                    // 通过路由取得账号核心服务的 token 后直接绑定
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    // navigation() returns the provider registered at this ARouter path, which is
                    // then cast to IAccountCoreProvider, so the path must resolve to an
                    // implementation of that interface.
                    Object provider = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                            "HalfThirdChangeBindFragment$2", false);
                    String token = ((IAccountCoreProvider) provider).getAccessToken(requireActivity());
                    ARouterProviderInjector.injectApiInvoke(token, "Account", "Login",
                            "HalfThirdChangeBindFragment$2", "IAccountCoreProvider", "getAccessToken", false);
                    bind(token);
                } else {
                    bindLogin(viewModel.getBindLoginError().getValue().toBindProcessToken, "");
                }
            }
        }, btnNext);
    }

    private void initView(View view) {
        tvHint = Views.findViewById(view, R.id.tv_change_bind_hint);
        tvLeftName = Views.findViewById(view, R.id.tv_change_bind_head_left);
        tvRightName = Views.findViewById(view, R.id.tv_change_bind_head_right);
        tvCancel = Views.findViewById(view, R.id.tv_change_bind_cancel);
        btnNext = Views.findViewById(view, R.id.btn_change_bind_next);
        ivHeadLeft = Views.findViewById(view, R.id.riv_change_bind_head_left);
        ivHeadRight = Views.findViewById(view, R.id.riv_change_bind_head_right);
    }

    private void initData() {
        // Reads the value once, when the dialog is built; later changes to bindLoginError do not
        // refresh the page.
        setPageData(viewModel.getBindLoginError().getValue());
    }

    /**
     * A null ErrorData returns early and leaves the layout defaults in place. An account
     * containing "@" is treated as an email; anything else, including the empty string that
     * replaces null, is treated as a phone number, with countryCallingCode held in bindAccount.
     */
    private void setPageData(ErrorData errorData) {
        if (errorData == null) {
            return;
        }
        // 50dp converted to pixels for the screen density, for example 150 px at density 3.0; used
        // for both avatars.
        int imgSize = DisplayUtil.dip2px(getContext(), 50.0F);
        String bindAccount = errorData.countryCallingCode;
        String bindEncryptName = errorData.getAccount();
        String bindName;
        boolean bindIsEmail;
        // RTL is decided from the default locale, not from the view's resolved layout direction.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (bindEncryptName == null) {
            bindEncryptName = "";
        }
        if (bindEncryptName.contains("@")) {
            // In RTL the email is wrapped in bidi marks so its left-to-right characters keep their
            // order inside right-to-left text.
            bindName = isRtl ? BidiFormatter.getInstance().unicodeWrap(bindEncryptName) : bindEncryptName;
            bindIsEmail = true;
        } else {
            // RTL 下区号与号码互换位置
            if (isRtl && !TextUtils.isEmpty(bindAccount) && !TextUtils.isEmpty(bindEncryptName)) {
                // For example, in RTL with code "+971" and account "50****12", bindName becomes
                // the wrapped "+971" and bindAccount the wrapped "50****12"; in LTR, or when
                // either value is empty, bindAccount keeps the code and bindName the raw account.
                bindName = BidiFormatter.getInstance().unicodeWrap(bindAccount);
                bindAccount = BidiFormatter.getInstance().unicodeWrap(bindEncryptName);
            } else {
                bindName = bindEncryptName;
            }
            bindIsEmail = false;
        }
        setPageDataSecond(bindIsEmail, bindName, bindAccount, errorData, imgSize);
    }

    /**
     * Workflow 401 puts the third-party identity on the left and the user on the right, and the
     * third-party name first in the format arguments; otherwise the sides are swapped and the name
     * goes last. Email formats take one account value (the bindAccount parameter) and phone
     * formats take two (bindName, then bindAccount).
     */
    private void setPageDataSecond(boolean bindIsEmail, String bindAccount, String bindName, ErrorData error, int imgSize) {
        String hint;
        if (ThirdConstant.getCurWorkflow() == 401) {
            String format = getString(bindIsEmail ? R.string.third_login_replace_bind_third_email : R.string.third_login_replace_bind_third_phone);
            if (bindIsEmail) {
                hint = String.format(format, ThirdConstant.getThirdPartyName(), bindAccount);
            } else {
                hint = String.format(format, ThirdConstant.getThirdPartyName(), bindName, bindAccount);
            }
            tvLeftName.setText(error.thirdPartyName);
            ivHeadLeft.setImageUrl(error.thirdPartyPicUrl, imgSize);
            tvRightName.setText(error.userName);
            ivHeadRight.setImageUrl(error.avatarUrl, imgSize);
        } else {
            String format = getString(bindIsEmail ? R.string.third_login_replace_binding_email_title : R.string.third_login_replace_binding_phone_title);
            if (bindIsEmail) {
                hint = String.format(format, bindAccount, ThirdConstant.getThirdPartyName());
            } else {
                hint = String.format(format, bindName, bindAccount, ThirdConstant.getThirdPartyName());
            }
            tvLeftName.setText(error.userName);
            ivHeadLeft.setImageUrl(error.avatarUrl, imgSize);
            tvRightName.setText(error.thirdPartyName);
            ivHeadRight.setImageUrl(error.thirdPartyPicUrl, imgSize);
        }
        // Each inserted value is found again in the formatted hint with lastIndexOf, so the hint
        // must contain it verbatim, because an index of -1 makes setSpan throw. For example, a
        // 10-character value found at index 12 is colored over [12, 22).
        SpannableString ss;
        if (bindIsEmail) {
            int firstBold = hint.lastIndexOf(bindAccount);
            int lengthBold = bindAccount.length();
            ss = new SpannableString(hint);
            // The span sets only a foreground color, color_D9000000; SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the span from growing when text is inserted at its edges.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000)), firstBold, firstBold + lengthBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            int firstBold = hint.lastIndexOf(bindName);
            int lengthBold = bindName.length();
            int secondBold = hint.lastIndexOf(bindAccount);
            int thirdBold = bindAccount.length();
            ss = new SpannableString(hint);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000)), firstBold, firstBold + lengthBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_D9000000)), secondBold, secondBold + thirdBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tvHint.setText(ss);
    }

    /**
     * A non-empty token, from Next or the verify callback, is used as given. An empty one falls
     * back to the "processToken" shared preference or, in workflow 302, to toBindProcessToken from
     * the stored ErrorData. sms carries the verification ticket number, or "" on the first
     * attempt.
     */
    private void bindLogin(String token, String sms) {
        String processToken = token;
        if (TextUtils.isEmpty(processToken)) {
            String spToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            if (ThirdConstant.getCurWorkflow() == 302) {
                spToken = viewModel.getBindLoginError().getValue().toBindProcessToken;
            }
            processToken = spToken;
        }
        // Copied to a final local because the lambda below captures it.
        String finalToken = processToken;
        // The request waits for the gathered environment info. Each emission of that LiveData
        // while this fragment is at least started sends a bind-login request, serialized through
        // EnvInfo.toString().
        EnvInfoHelper.gatherInfo().getLiveData().observe(HalfThirdChangeBindFragment.this, envParam -> {
            EnvInfo envInfo = new EnvInfo(requireContext());
            envInfo.setEnvParam(envParam);
            bindLogin(new BindLoginParam(finalToken, true, envInfo.toString(), sms));
        });
    }

    /**
     * Chooses its token the same way bindLogin does, but uses toLoginProcessToken in workflow 302
     * and the stored preference otherwise. It then runs checkAndLogin with the environment info
     * and sends the result to mCheckAndLoginObserver.
     */
    private void checkLogin() {
        String processToken;
        if (ThirdConstant.getCurWorkflow() == 302) {
            processToken = viewModel.getBindLoginError().getValue().toLoginProcessToken;
        } else {
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        }
        String token = processToken;
        EnvInfoHelper.gatherInfo().getLiveData().observe(HalfThirdChangeBindFragment.this, envParam -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            mThirdLoginViewModel.checkAndLogin(token, envInfo.toString()).observe(HalfThirdChangeBindFragment.this, mCheckAndLoginObserver);
        });
    }

    /**
     * Success passes the response and host activity to ThirdAccountViewModel.loginSuccess. An
     * error toasts the server message and traces its code/message pair. Any other status does
     * nothing.
     */
    private final Observer<Resource<CheckAndLoginBean.Response>> mCheckAndLoginObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            viewModel.loginSuccess(mBaseActivity, resource.data);
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("success") : LoginFullTrace.changeBindCancelBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.changeBindCancelBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };

    /**
     * The success toast uses the application context because the activity finishes right after it.
     * An error keeps the sheet open, so the user can retry or cancel.
     */
    private final Observer<Resource<BindBean.Response>> mBindObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            Context context = BaseApp.mContext;
            CustomToast.showToast(context, getString(R.string.third_bind_success));
            requireActivity().finish();
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };

    /**
     * Requires the AuthorizedBean stored in ThirdAccountViewModel by the third-party authorization
     * step. Its access token and id are sent with AUTHORIZE_CURRENT and "true". Without it, the
     * generic error toast is shown, a trace is uploaded, and the sheet stays open.
     */
    private void bind(String token) {
        if (viewModel.getAuthorizedBean() != null) {
            AuthorizedBean authorizedBean = viewModel.getAuthorizedBean();
            mThirdLoginViewModel.bind(token, authorizedBean.getAccessToken(),
                    AuthorizeConstants.AUTHORIZE_CURRENT, authorizedBean.getId(), "true")
                    .observe(this.getViewLifecycleOwner(), mBindObserver);
        } else {
            Context context = BaseApp.mContext;
            CustomToast.showToast(context, getString(R.string.error_tips_usual));
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(getString(R.string.error_tips_usual)) : LoginFullTrace.continueBindBtn(getString(R.string.error_tips_usual)));
        }
    }

    /**
     * Success requires non-null data. Code 4610412 launches the verify SDK at "LV2-TOKEN" with the
     * returned validateSystemProcessToken, and its callback calls bindLogin again with a new token
     * and ticket. ERROR_CODE_NEED_SET_PWD moves to password setup, and any other error code toasts
     * and traces the failure.
     */
    private void bindLogin(BindLoginParam param) {
        mThirdLoginViewModel.bindLogin(param).observe(HalfThirdChangeBindFragment.this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                viewModel.loginSuccess(mBaseActivity, resource.data);
                AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
            } else if (Resource.isError(resource.status)) {
                if (4610412 == resource.code) {
                    String securityToken = resource.data.errorData.validateSystemProcessToken;
                    //触发二级校验，成功时根据返回的 processToken 调用绑定登录
                    mVerifySDKObserver.launch(securityToken, "LV2-TOKEN");
                } else if (resource.code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
                    // The sheet is dismissed before the replacement so it does not stay over the
                    // set-password screen. The returned process token is saved and the workflow
                    // switches to 301 before ThirdSetPassFragment is shown.
                    this.dismiss();
                    viewModel.saveProcessToken(resource.data.errorData.processToken);
                    ThirdConstant.setCurWorkflow(301);
                    mBaseActivity.replaceFragment(0, new ThirdSetPassFragment(), true, true, null);
                } else {
                    toast(resource.message);
                    AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
                }
            }
        });
    }

    /**
     * Each lifecycle override reports the page to FragmentInjector under the same
     * "Account"/"Login" names before delegating to super.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "HalfThirdChangeBindFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "HalfThirdChangeBindFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "HalfThirdChangeBindFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "HalfThirdChangeBindFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "HalfThirdChangeBindFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "HalfThirdChangeBindFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "HalfThirdChangeBindFragment");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Last of the lifecycle hooks, reported before the base class tears the fragment down.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "HalfThirdChangeBindFragment");
        super.onDestroy();
    }
}
