/*
 * Shows a screen where the user either keeps an existing third-party binding or moves it, then
 * performs the chosen bind. init gets two view models scoped to the activity and fills the
 * avatars, names and hint sentence from the ErrorData held in ThirdAccountViewModel. It then wires
 * the toolbar, the cancel view and the next button. The next button takes one of two paths by the
 * current workflow: with 401 it fetches the logged-in account's access token and calls bind;
 * otherwise it calls bindLogin with the stored bind process token. bindLogin may start secondary
 * verification, whose callback re-enters bindLogin with a ticket, or may switch to
 * ThirdSetPassFragment.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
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
import com.platform.usercenter.utils.EnvInfoHelper;

import java.util.Locale;

/**
 * 第三方登录更换绑定界面
 */
@VisitPage(pid = "ThirdChangeBindFragment")
@IgnoreTrace
public class ThirdChangeBindFragment extends BaseThirdFragment {
    private TextView tvHint;
    private TextView tvLeftName;
    private TextView tvRightName;
    private TextView tvCancel;
    private COUIButton btnNext;
    /**
     * Filled by ThirdChangeBindFragment_MembersInjector; init builds its view models with
     * ThirdAccountViewModel.Factory.
     */
    ViewModelProvider.Factory mFactory;
    CircleNetworkImageView ivHeadLeft;
    CircleNetworkImageView ivHeadRight;

    private String TAG = "ThirdChangeBindFragment";
    private ThirdAccountViewModel viewModel;

    private ThirdLoginViewModel mThirdLoginViewModel;
    private VerifySDKObserver mVerifySDKObserver;
    /**
     * Receives the verify SDK result and is handed to VerifySDKObserver in init. The bind login is
     * retried only when both ticketNo and processToken are non-null; otherwise the failure is only
     * logged.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        // 返回结果
        String ticketNo = event.ticketNo;
        String processToken = event.processToken;
        if (ticketNo == null || processToken == null) {
            //无二次校验结果，记录日志
            UCLogUtil.i(TAG, "third login verify error");
            return;
        }
        bindLogin(processToken, ticketNo);
    };

    /**
     * Chooses the process token, then waits for environment info before sending the bind-login
     * request. An empty token falls back to the "processToken" preference. In workflow 302 it is
     * replaced by the toBindProcessToken of the stored ErrorData. Each emission of the env
     * LiveData builds one BindLoginParam from the chosen token, true, the env string and the
     * ticket.
     */
    private void bindLogin(String processToken, String ticketNo) {
        String toUse = processToken;
        if (TextUtils.isEmpty(toUse)) {
            toUse = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            if (ThirdConstant.getCurWorkflow() == 302) {
                // 绑定流程返回的ProcessToken
                toUse = viewModel.getBindLoginError().getValue().toBindProcessToken;
            }
        }
        // Copied into a local that is never reassigned so the lambda below can capture it.
        String finalToUse = toUse;
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo envInfo = new EnvInfo(requireContext());
            envInfo.setEnvParam(envParam);
            bindLogin(new BindLoginParam(finalToUse, true, envInfo.toString(), ticketNo));
        });
    }

    /**
     * Handles the result of bind(). Success shows a toast and finishes the activity; error toasts
     * the server message. Both paths upload a continue-bind trace, using the half trace when
     * THIRD_LOGIN_TAG is "login_half" and the full trace otherwise. Statuses that are neither
     * success nor error are ignored.
     */
    private final Observer<Resource<BindBean.Response>> mBindObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            //成功切换
            CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
            requireActivity().finish();
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
        }
    };

    @Override
    public int getContentResource() {
        return R.layout.fragment_change_bind;
    }

    @Override
    protected void init() {
        super.init();
        AccountTrace.INSTANCE.upload(ChangeBindTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Both view models are scoped to the activity, so this fragment shares ErrorData,
        // AuthorizedBean and the process token with other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        // Created before the listeners are set, so mVerifySDKObserver is in place when bindLogin's
        // error branch calls launch.
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);

        // initView runs first because initListener and setPageData use the views it looks up.
        initView();
        initListener();
        initData();
        AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBind() : LoginFullTrace.changeBind());
    }

    private void initData() {
        // Reads the current ErrorData value once; later changes to that LiveData do not redraw the
        // page.
        setPageData(viewModel.getBindLoginError().getValue());
    }

    private void initListener() {
        //使用自己的topbar
        final COUIToolbar toolbar = com.platform.usercenter.tools.ui.Views.findViewById(mContentView, R.id.toolbar);
        toolbar.setTitle(this.getString(R.string.third_login_replace_binding));
        // Back in the custom toolbar is routed to the activity's normal back handling.
        toolbar.setNavigationOnClickListener(v -> {
            mBaseActivity.onBackPressed();
        });
        // Cancel keeps the current binding: it uploads the keep-bind trace and closes the
        // activity. NoDoubleClickListener filters rapid repeated taps.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(ChangeBindTrace.keepBind(ThirdLoginStatistic.eventIdLoginRegister()));
                getActivity().finish();
                AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.changeBindCancelBtn("loading") : LoginFullTrace.changeBindCancelBtn("loading"));
            }
        }, tvCancel);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(ChangeBindTrace.rebind(ThirdLoginStatistic.eventIdLoginRegister()));
                // Workflow 401 binds the third-party account to the account that is already logged
                // in, so it needs that account's access token from the provider reached through
                // ARouter. Other workflows go through bindLogin with the bind process token.
                if (ThirdConstant.getCurWorkflow() == 401) {
                    //从account模块获取accessToken，进行绑定
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object provider = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login",
                            "ThirdChangeBindFragment$2", false);
                    String accessToken = ((IAccountCoreProvider) provider).getAccessToken(requireContext());
                    ARouterProviderInjector.injectApiInvoke(accessToken, "Account", "Login",
                            "ThirdChangeBindFragment$2", "IAccountCoreProvider", "getAccessToken", false);
                    bind(accessToken);
                } else {
                    // An empty ticket number is passed. bindLogin(String, String) falls back to
                    // the stored tokens only when this process token is empty.
                    bindLogin(viewModel.getBindLoginError().getValue().toBindProcessToken, "");
                }
            }
        }, btnNext);
    }

    /**
     * Binds the authorized third-party account to the current account, sending both access tokens,
     * AUTHORIZE_CURRENT, the third-party id and "true". mBindObserver receives the result while
     * the view exists. Without an AuthorizedBean it only shows the generic error toast and uploads
     * that same text as the trace result.
     */
    private void bind(String accessToken) {
        if (viewModel.getAuthorizedBean() != null) {
            AuthorizedBean authorizedBean = viewModel.getAuthorizedBean();
            //绑定已登录的账号
            mThirdLoginViewModel.bind(accessToken, authorizedBean.getAccessToken(), AuthorizeConstants.AUTHORIZE_CURRENT,
                    authorizedBean.getId(), "true").observe(getViewLifecycleOwner(), mBindObserver);
        } else {
            CustomToast.showToast(BaseApp.mContext, getString(R.string.error_tips_usual));
            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(getString(R.string.error_tips_usual)) : LoginFullTrace.continueBindBtn(getString(R.string.error_tips_usual)));
        }
    }

    private void initView() {
        tvHint = Views.findViewById(mContentView, R.id.tv_change_bind_hint);
        tvLeftName = Views.findViewById(mContentView, R.id.tv_change_bind_head_left);
        tvRightName = Views.findViewById(mContentView, R.id.tv_change_bind_head_right);
        tvCancel = Views.findViewById(mContentView, R.id.tv_change_bind_cancel);
        btnNext = Views.findViewById(mContentView, R.id.btn_change_bind_next);
        ivHeadLeft = Views.findViewById(mContentView, R.id.riv_change_bind_head_left);
        ivHeadRight = Views.findViewById(mContentView, R.id.riv_change_bind_head_right);
    }

    /**
     * Prepares the account text for the hint. A null account becomes empty, and an account
     * containing '@' is treated as an email. In right-to-left locales BidiFormatter wraps the text
     * so each part keeps its own direction. For phones, the calling code and the number also trade
     * places: with +86 and 138****0000, maskAccount becomes the wrapped +86 and countryCallingCode
     * the wrapped number. The phone format string therefore gets the number first.
     */
    private void setPageData(ErrorData errorData) {
        if (errorData == null) {
            return;
        }
        // The 50dp avatar size converted to pixels, for example 150 px at density 3.
        int size = DisplayUtil.dip2px(requireContext(), 50f);
        String countryCallingCode = errorData.countryCallingCode;
        String maskAccount = errorData.getAccount();
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isEmail = false, isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (maskAccount == null) {
            maskAccount = "";
        }
        if (maskAccount.contains("@")) {
            // isEmail
            isEmail = true;
            if (isRtl) {
                maskAccount = BidiFormatter.getInstance().unicodeWrap(maskAccount);
            }
        } else if (isRtl && !TextUtils.isEmpty(countryCallingCode) && !TextUtils.isEmpty(maskAccount)) {
            String temp = BidiFormatter.getInstance().unicodeWrap(maskAccount);
            maskAccount = BidiFormatter.getInstance().unicodeWrap(countryCallingCode);
            countryCallingCode = temp;
        }
        // An empty code becomes "" so the format and lastIndexOf calls below never receive null.
        if (TextUtils.isEmpty(countryCallingCode)) {
            countryCallingCode = "";
        }
        setPageDataSecond(isEmail, maskAccount, countryCallingCode, size, errorData);
    }

    /**
     * Builds the hint sentence and fills the two heads. Workflow 401 passes the third-party name
     * first to its format string and puts the third-party head on the left and the user on the
     * right. Other workflows pass the account first and mirror the heads. Afterwards the account,
     * and for a phone also the code, is shown in bold black inside the sentence.
     */
    private void setPageDataSecond(boolean isEmail, String maskAccount, String countryCallingCode, int size, ErrorData errorData) {
        String content;
        if (ThirdConstant.getCurWorkflow() == 401) {
            String temp;
            if (isEmail) {
                temp = getString(R.string.third_login_replace_bind_third_email);
            } else {
                temp = getString(R.string.third_login_replace_bind_third_phone);
            }
            if (isEmail) {
                content = String.format(temp, ThirdConstant.getThirdPartyName(), maskAccount);
            } else {
                content = String.format(temp, ThirdConstant.getThirdPartyName(), countryCallingCode, maskAccount);
            }

            tvLeftName.setText(errorData.thirdPartyName);
            ivHeadLeft.setImageUrl(errorData.thirdPartyPicUrl, size);
            tvRightName.setText(errorData.userName);
            ivHeadRight.setImageUrl(errorData.avatarUrl, size);
        } else {
            String temp;
            if (isEmail) {
                temp = getString(R.string.third_login_replace_binding_email_title);
            } else {
                temp = getString(R.string.third_login_replace_binding_phone_title);
            }
            if (isEmail) {
                content = String.format(temp, maskAccount, ThirdConstant.getThirdPartyName());
            } else {
                content = String.format(temp, countryCallingCode, maskAccount, ThirdConstant.getThirdPartyName());
            }
            tvLeftName.setText(errorData.userName);
            ivHeadLeft.setImageUrl(errorData.avatarUrl, size);
            tvRightName.setText(errorData.thirdPartyName);
            ivHeadRight.setImageUrl(errorData.thirdPartyPicUrl, size);
        }

        if (isEmail) {
            // Spans cover the last occurrence of the account text. For example, a 10-character
            // email starting at index 20 gets the span 20 to 30.
            int startPos = content.lastIndexOf(maskAccount);
            int endPos = startPos + maskAccount.length();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)),
                    startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannableString);
        } else {
            // For a phone, the code and the number get separate spans. An empty string makes
            // lastIndexOf return the content length, so that span is empty and sits at the end.
            int startPos = content.lastIndexOf(countryCallingCode);
            int endPos = startPos + countryCallingCode.length();
            int startPos1 = content.lastIndexOf(maskAccount);
            int endPos1 = startPos1 + maskAccount.length();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)),
                    startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black)),
                    startPos1, endPos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos1, endPos1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannableString);
        }
    }

    /**
     * Sends the bind-login request and observes it with the fragment as owner. Success with data
     * logs in through the view model. Error 4610412 starts secondary verification with
     * validateSystemProcessToken and "LV2-TOKEN", and the result returns through mVerifySDK.
     * ERROR_CODE_NEED_SET_PWD saves the process token, sets workflow 301 and switches to
     * ThirdSetPassFragment. Any other error toasts the message and traces the code and message.
     */
    private void bindLogin(BindLoginParam param) {
        mThirdLoginViewModel.bindLogin(param).observe(this,
                resource -> {
                    if (Resource.isSuccessed(resource.status) && resource.data != null) {
                        viewModel.loginSuccess(mBaseActivity, resource.data);
                        AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn("success") : LoginFullTrace.continueBindBtn("success"));
                    } else if (Resource.isError(resource.status)) {
                        if (4610412 == resource.code) {
                            String validateSystemProcessToken = resource.data.errorData.validateSystemProcessToken;
                            mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                        } else if (resource.code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
                            viewModel.saveProcessToken(resource.data.errorData.processToken);
                            ThirdConstant.setCurWorkflow(301);
                            switchFragment(new ThirdSetPassFragment());
                        } else {
                            toast(resource.message);
                            AccountTrace.INSTANCE.upload(ThirdLoginStatistic.THIRD_LOGIN_TAG.equals("login_half") ? LoginHalfTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)) : LoginFullTrace.continueBindBtn(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message)));
                        }
                    }
                });
    }

    /**
     * Logs in with the existing binding. Workflow 302 takes toLoginProcessToken from ErrorData;
     * other workflows take the "processToken" preference. Each env info emission calls
     * checkAndLogin, and mCheckAndLoginObserver handles the result.
     */
    private void checkLogin() {
        //校验并直接登录
        String token = ThirdConstant.getCurWorkflow() == 302 ? viewModel.getBindLoginError().getValue().toLoginProcessToken :
                SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo findpwdEnvInfo = new EnvInfo(getContext());
            findpwdEnvInfo.setEnvParam(envParam);
            mThirdLoginViewModel.checkAndLogin(token,
                    findpwdEnvInfo.toString()).observe(getViewLifecycleOwner(), mCheckAndLoginObserver);
        });
    }

    /**
     * Success logs in with the returned data and records success as a cancel-button result; error
     * toasts the message and records its code and message.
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
     * Each lifecycle override reports its event to FragmentInjector under "Account", "Login" and
     * this fragment's name before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdChangeBindFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdChangeBindFragment", getArguments());
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdChangeBindFragment");
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdChangeBindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdChangeBindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdChangeBindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdChangeBindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdChangeBindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdChangeBindFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdChangeBindFragment");
        super.onViewCreated(view, bundle);
    }
}
