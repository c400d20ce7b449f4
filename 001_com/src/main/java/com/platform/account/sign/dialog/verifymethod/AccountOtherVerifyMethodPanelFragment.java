/*
 * A bottom-sheet panel that lists other ways to receive a verification code (SMS excluded), loads
 * them from the OTP type view model and reports the one the user taps. initView runs initToolbar
 * and initChildView before initDate, because the observer registered in initDate uses the progress
 * views and adapter that initChildView creates. initDate gets view models scoped to the activity,
 * observes otpTypeResult, then asks for the types with the source info and the calling code from
 * the arguments. handleOtpTypeResponse either swaps the progress animation for the list or shows a
 * toast and clears passwordEvent. A tap on a row is written to accountEvent, and a link in the
 * question text opens a find-account web page.
 */
package com.platform.account.sign.dialog.verifymethod;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.AccountHelper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.config.ConfigRepository;
import app.base.text.AlignedDividerDecoration;
import app.callback2.ActivityHost;
import logging.AcLog;
import app.login.state.LoginRegisterGlobalViewModel;
import app.text.FrictionMovementMethod;
import account.otp.OtpTypeViewModel;
import account.lifecycle.SpanUtils;
import app.common.ui.ToastUtils;
import app.trace.AcTraceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AccountOtherVerifyMethodPanelFragment extends BaseCOUIPanelFragment implements ActivityHost {
    private static final String TAG = "AccountOtherVerifyMethodPanelFragment";
    public static final String ISEMAILLOGINTYPE = "isEmailLoginType";

    // views
    private LinearLayout mLlProgress;
    private LinearLayout mLlVerifyMethod;
    private RecyclerView mRvVerifyMethod;
    private VerifyMethodAdapter mAdapter;
    private EffectiveAnimationView mEffectiveAnimationView;

    /**
     * Scoped to the activity, so the same instance and its events are shared with anything else in
     * that activity that asks for OtpTypeViewModel.
     */
    private OtpTypeViewModel mOtpTypeViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * Read from the arguments in initDate; it stays null when there are no arguments, and null is
     * then passed to getOtpType.
     */
    private String mCountryCode;

    /**
     * Appends a ";" after every entry, so a two-item list [a, b] gives "a;b;" and a null or empty
     * list gives "".
     */
    private static String getVerifyInfoListString(List<String> infoList) {
        StringBuilder sb = new StringBuilder();
        if (infoList != null) {
            for (String data : infoList) {
                sb.append(data);
                sb.append(";");
            }
        }
        return sb.toString();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        hideDragView();
        initToolbar();
        initChildView();
        initDate();
    }

    private void initChildView() {
        ViewGroup contentView = (ViewGroup) getContentView();
        // Inflated with attachToRoot false and then added by hand, so the row gets layout params
        // from contentView.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.ac_layout_fragment_signin_other_verify_method, contentView, false);
        contentView.addView(childView);
        TextView tvLoginQuestion = childView.findViewById(R.id.tv_login_question);
        initLoginQuestionText(tvLoginQuestion);
        mRvVerifyMethod = childView.findViewById(R.id.rv_verify_method);

        mEffectiveAnimationView = childView.findViewById(R.id.progress);
        mLlProgress = childView.findViewById(R.id.ll_progress);
        mLlVerifyMethod = childView.findViewById(R.id.ll_verify_method);

        // The animation starts at once and runs until handleOtpTypeResponse cancels it on a
        // successful response.
        mEffectiveAnimationView.playAnimation();

        // Row clicks go through the static onVerifyMethodSelected, with this fragment passed in.
        mAdapter = new VerifyMethodAdapter(requireContext(),
                (itemView, verifyType) -> onVerifyMethodSelected(this, itemView, verifyType));
        mRvVerifyMethod.setAdapter(mAdapter);
        mRvVerifyMethod.addItemDecoration(new AlignedDividerDecoration(requireContext()));
    }

    private void initDate() {
        mOtpTypeViewModel = new ViewModelProvider(requireActivity()).get(OtpTypeViewModel.class);
        // The observer is registered before getOtpType is called, so the result of that request
        // reaches handleOtpTypeResponse.
        mOtpTypeViewModel.otpTypeResult.observe(this, response -> handleOtpTypeResponse(this, response));
        mLoginRegisterGlobalViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCountryCode = arguments.getString("EXTRA_CALLING_CODE_KEY");
        }
        mOtpTypeViewModel.getOtpType(mLoginRegisterGlobalViewModel.sourceInfo, this.mCountryCode);
    }

    /**
     * 设置弹出框左侧图标和标题
     */
    private void initToolbar() {
        COUIToolbar toolbar = getToolbar();
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.ac_string_ui_safe_verification_send_verification_code_error);
        toolbar.setIsTitleCenterStyle(true);
        toolbar.setNavigationIcon(null);
        toolbar.inflateMenu(R.menu.ac_menu_res_panel_cancel);
        // Only the cancel item is consumed. Other items return false, so their click handling
        // continues elsewhere.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.cancel_button) {
                COUIBottomSheetDialogFragment panelFragment = getParentDialogFragment();
                // When the panel is not hosted in a bottom-sheet dialog fragment, the cancel click
                // is still consumed but nothing is dismissed.
                if (panelFragment != null) {
                    panelFragment.dismiss();
                }
                return true;
            } else {
                return false;
            }
        });
    }

    private void initLoginQuestionText(TextView tvLoginQuestion) {
        // The label is formatted into the sentence and also passed to createClickableSpan, with
        // jumpFindAccount as the click action.
        final String alterAccountName = getResources().getString(R.string.ac_string_retrieve_account);
        String descriptionText = getResources().getString(R.string.ac_string_phone_number_can_no_use, alterAccountName);
        SpannableStringBuilder spannableStringBuilder = SpanUtils.createClickableSpan(
                requireContext(), descriptionText, alterAccountName,
                () -> jumpFindAccount());
        // A TextView only delivers clicks to a clickable span when a movement method is set.
        tvLoginQuestion.setMovementMethod(FrictionMovementMethod.INSTANCE);
        tvLoginQuestion.setText(spannableStringBuilder);
    }

    /**
     * 前往找回账号页面
     */
    private void jumpFindAccount() {
        // The click is recorded before the URL lookup, so it is logged even if the lookup throws.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, AccountHelper.notReceiveCodeClick("find_account"));
        try {
            // Any exception from the lookup is only logged. The user then gets no page and no
            // message.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("unLoginFindAccount", getSourceInfo()).
                    observe(this, u -> openFindAccountUrl(this, u));
        } catch (Exception exception) {
            AcLog.e(TAG, "jumpFindAccount Exception:" + exception.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pause and resume apply only while the animation view is visible, matching the
        // playAnimation call in initChildView.
        if (mEffectiveAnimationView != null && mEffectiveAnimationView.getVisibility() == View.VISIBLE) {
            mEffectiveAnimationView.resumeAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mEffectiveAnimationView != null && mEffectiveAnimationView.getVisibility() == View.VISIBLE) {
            mEffectiveAnimationView.pauseAnimation();
        }
    }

    public static void openFindAccountUrl(AccountOtherVerifyMethodPanelFragment fragment, String url) {
        // A null or empty URL is ignored, so no web view opens until the config repository
        // supplies a real address.
        if (!TextUtils.isEmpty(url)) {
            AccountWebViewManager.openWebView2(fragment.requireContext(), url, null);
        }
    }

    public static void handleOtpTypeResponse(AccountOtherVerifyMethodPanelFragment fragment, AcNetResponse<AcOtpTypeResponse, Object> response) {
        // Success needs both isSuccess and non-null data. Anything else goes to the error branch.
        if (response.isSuccess() && response.getData() != null) {
            // 移除短信验证方式
            if (response.getData().otpTypes != null) {
                // Removes SMS from the returned list in place. The adapter then shares that
                // filtered list, so a response of SMS, voice and WhatsApp shows two rows.
                response.getData().otpTypes.remove(SendValidCodeType.SMS.getValidCodeType());
            }

            fragment.mEffectiveAnimationView.cancelAnimation();
            fragment.mLlProgress.setVisibility(View.GONE);
            fragment.mLlVerifyMethod.setVisibility(View.VISIBLE);

            // The adapter takes the list reference itself. If otpTypes is null, getItemCount
            // returns 0 and the list stays empty.
            fragment.mAdapter.verifyTypes = response.getData().otpTypes;
            fragment.mAdapter.notifyDataSetChanged();

            // Built from the list after SMS is removed, so verify_info shows only the choices
            // actually shown.
            String verifyInfo = getVerifyInfoListString(response.getData().otpTypes);
            // Capacity 4 fits the four entries below. The map is wrapped unmodifiable before it is
            // recorded.
            HashMap<String, String> eventMap = new HashMap<>(4);
            eventMap.put("log_tag", "account_login_register");
            eventMap.put("event_id", "not_receive_code_page");
            eventMap.put("type", "view");
            eventMap.put("verify_info", verifyInfo);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.getSourceInfo(), null, Collections.unmodifiableMap(eventMap));

        } else {
            AcLog.w(TAG, "getSmsRandCodeResponse observe but result = null");
            ToastUtils.show(fragment.getActivity(), response.getError().getMessage());
            if (fragment.mOtpTypeViewModel != null) {
                // Sets passwordEvent to null on the shared view model, so its observers receive
                // null after a failed request.
                fragment.mOtpTypeViewModel.passwordEvent.setValue(null);
            }
        }
    }

    private static void onVerifyMethodSelected(AccountOtherVerifyMethodPanelFragment fragment, View itemView, String verifyType) {
        // 记录点击事件并通知所选的验证方式
        if (fragment.mOtpTypeViewModel != null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(fragment.getSourceInfo(), null, AccountHelper.notReceiveCodeClick(verifyType));
            fragment.mOtpTypeViewModel.accountEvent.setValue(verifyType);
        }
    }
}
