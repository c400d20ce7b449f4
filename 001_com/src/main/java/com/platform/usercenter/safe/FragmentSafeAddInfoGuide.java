/*
 * Shows a guide page that asks the user to add one piece of security information, chosen by the
 * operateType of a Detail passed in the fragment arguments together with a process token.
 * onCreateView inflates the layout and runs initView, which reads both arguments, binds the
 * hosting activity as the callback, and fills the tip texts, image, optional skip link and button
 * label for a mobile, email, emergency-contact or password case. The button hands the Detail to
 * the activity through startBindInfoFragment, while the skip link reports a successful
 * verification with the stored token. Missing arguments end the flow through onFinish.
 */
package com.platform.usercenter.safe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

/**
 * @description 添加密保信息引导页面
 */
@IgnoreTrace
public class FragmentSafeAddInfoGuide extends Fragment implements SafeVerificationContract.ISafeVerificationBaseView, View.OnClickListener {


    /**
     * Token of the current verification process, read from the arguments in initView and sent back
     * unchanged when the user taps the skip link.
     */
    public String mProcessToken;
    /**
     * Detail being added; its operateType picks the page content and isOptional decides whether
     * the skip link is shown.
     */
    private SafeGetVerificationStatusProtocol.Detail mCurDetail;

    /**
     * Hosting activity cast to the callback interface in initView; it stays null until then, which
     * is why start2Add and onFinish check it.
     */
    private SafeVerificationContract.ISafeVerificationActivityCallback mActivityCallback;
    /**
     * Main action button; its label comes from nextStr at the end of initView.
     */
    public COUIButton mNextBtn;


    /**
     * Creates the fragment without arguments; the caller must set arguments holding the Detail and
     * the process token before it is shown, or initView ends the flow.
     */
    public static FragmentSafeAddInfoGuide newInstance() {
        return new FragmentSafeAddInfoGuide();
    }

    /**
     * Opens the bind-info step for the current Detail with false as the second argument; if the
     * Detail or the callback is missing it only shows a toast and the page stays.
     */
    private void start2Add() {
        if (mCurDetail != null && mActivityCallback != null) {
            mActivityCallback.startBindInfoFragment(mCurDetail, false);
        } else {
            CustomToast.showToast(getActivity(), "URL is null or empty.");
        }
    }

    /**
     * Empty because this page works without a presenter.
     */
    @Override
    public void setPresenter(SafeVerificationContract.ISafeVerificationBasePresenter presenter) {
    }

    /**
     * Returns the hosting activity, so the result is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Sets the title and cancel label only when the fragment is added and the host implements
     * IUpdateActionBar; otherwise the action bar is left unchanged.
     */
    @Override
    public void initActionBar() {
        if (isAdded() && getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar updateActionBar = (IUpdateActionBar) getActivity();
            if (updateActionBar != null) {
                updateActionBar.updateActionBar(getActivity().getString(R.string.ac_diff_safe_verification_add_info_guide_title),
                        false, getActivity().getString(R.string.ac_ui_cancel), null,
                        null);
            }
        }
    }

    /**
     * Both values are required and an empty token counts as missing, so a Detail with an empty
     * token still ends the flow.
     */
    public void initView(View view) {
        mCurDetail = getArguments().getParcelable("intent_extra_safe_detail");
        mProcessToken = getArguments().getString("intent_extra_safe_process_token");
        if (mCurDetail == null || TextUtils.isEmpty(mProcessToken)) {
            // The callback is bound before onFinish because onFinish does nothing while the
            // callback is null.
            mActivityCallback = (SafeVerificationContract.ISafeVerificationActivityCallback) getActivity();
            onFinish();
            return;
        }
        mActivityCallback = (SafeVerificationContract.ISafeVerificationActivityCallback) getActivity();
        if (mActivityCallback == null) {
            onFinish();
            return;
        }

        // Makes the framework call onCreateOptionsMenu, which is where the action bar title is
        // set.
        setHasOptionsMenu(true);

        String titleStr = null;
        // Default button label, kept when operateType matches none of the four cases below.
        String nextStr = getString(R.string.ac_ui_activity_user_profile_bind);
        String skipStr;
        TextView skipTextView = view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_skip);
        TextView tips1TextView = view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_tips_1);
        TextView tips2TextView = view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_tips_2);
        ImageView imageView = view.findViewById(com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_image);
        titleStr = getString(R.string.ac_diff_safe_verification_add_info_guide_title);
        // Each bind branch shows the skip link only for optional items and registers this fragment
        // as its listener, so onClick receives the tap.
        if (SafeVerificationConstant.SAFE_TYPE_BIND_MOBILE.equals(mCurDetail.operateType)) {
            if (mCurDetail.isOptional()) {
                skipStr = getString(R.string.ac_diff_safe_verification_add_info_guide_bind_mobile_skip);
                skipTextView.setText(skipStr);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            tips1TextView.setText(R.string.ac_diff_safe_verification_add_info_guide_bind_mobile_tip);
            tips2TextView.setVisibility(View.GONE);
            getString(R.string.ac_ui_string_mobile);
            nextStr = getString(R.string.ac_ui_activity_bind_mobile_title_bind);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_phone));
        } else if (SafeVerificationConstant.SAFE_TYPE_BIND_EMAIL.equals(mCurDetail.operateType)) {
            if (mCurDetail.isOptional()) {
                skipStr = getString(R.string.ac_ui_safe_verification_add_info_guide_bind_email_skip);
                skipTextView.setText(skipStr);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            titleStr = getString(R.string.ac_userinfo_user_setting_bind_email_title);
            nextStr = getString(R.string.ac_userinfo_uc_validate_dialog_bind_email);
            tips1TextView.setText(R.string.ac_diff_safe_verification_add_info_guide_bind_email_tip);
            tips2TextView.setVisibility(View.GONE);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_mail));
        } else if (SafeVerificationConstant.SAFE_TYPE_SET_EMERGENCY.equals(mCurDetail.operateType)) {
            if (mCurDetail.isOptional()) {
                skipStr = getString(R.string.ac_diff_safe_verification_add_info_guide_bind_emergency_skip);
                skipTextView.setText(skipStr);
                skipTextView.setVisibility(View.VISIBLE);
                skipTextView.setOnClickListener(this);
            }
            titleStr = getString(R.string.ac_userinfo_user_setting_pref_add_emergency);
            tips1TextView.setGravity(Gravity.START);
            tips2TextView.setGravity(Gravity.START);
            tips1TextView.setText(R.string.ac_diff_safe_verification_add_info_guide_add_emergency_tip);
            tips2TextView.setText(R.string.ac_diff_safe_verification_add_info_guide_add_emergency_tip_2);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_contact));
            nextStr = getString(R.string.ac_diff_safe_verification_add_info_guide_next_title_addmergency);
        } else if ("setPassword".equals(mCurDetail.operateType)) {
            tips1TextView.setText(R.string.ac_diff_safe_verification_add_info_guide_set_password_tip);
            tips2TextView.setVisibility(View.GONE);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_password));
            nextStr = getString(R.string.ac_ui_regs_set_password);
            titleStr = getString(R.string.ac_account_password);
        }

        // The button click goes to start2Add, not to this fragment's onClick, which handles only
        // the skip link.
        mNextBtn = Views.findViewById(view, R.id.add_button);
        mNextBtn.setText(nextStr);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2Add();
            }
        });

        // Hides the soft keyboard once the page is built.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Only a tap on the skip link is handled: it reports success with the stored token and the
     * message Succeed, without adding the item.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.platform.usercenter.account.R.id.fragment_safe_add_info_guide_content_skip) {
            // 验证结果回调
            mActivityCallback.onVerificationResult(true, mProcessToken, "Succeed");
        }
    }

    /**
     * Refreshes the action bar each time the menu is built, after initView enabled the options
     * menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        initActionBar();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reports the event to FragmentInjector, then inflates the layout and passes the new root to
     * initView, so every view lookup there runs on this root before it is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        View rootView = inflater.inflate(com.platform.usercenter.account.R.layout.fragment_safe_add_info_guide, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Asks the activity to close the flow with the reason abnormal parameter; nothing happens if
     * the callback was never bound.
     */
    @Override
    public void onFinish() {
        if (mActivityCallback != null) {
            mActivityCallback.finishByFragment("abnormal parameter.");
        }
    }

    
    /**
     * Like every lifecycle override below, it reports the event to FragmentInjector with the same
     * fixed labels and this class name, then calls super.
     */
    @Override
    public void onAttach(Context context) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onAttach(context);
    }

    
    /**
     * Unlike the other lifecycle hooks, this one also passes the fragment arguments to the
     * tracker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "FragmentSafeAddInfoGuide", getArguments());
        super.onCreate(savedInstanceState);
    }

    
    @Override
    public void onDestroy() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onDestroy();
    }

    
    @Override
    public void onDestroyView() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onDestroyView();
    }

    
    @Override
    public void onPause() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onPause();
    }

    
    @Override
    public void onResume() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onResume();
    }

    
    @Override
    public void onStart() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onStart();
    }

    
    @Override
    public void onStop() {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onStop();
    }

    
    /**
     * Reported after onCreateView has already built the page in initView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        com.platform.usercenter.tracker.inject.FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "FragmentSafeAddInfoGuide");
        super.onViewCreated(view, savedInstanceState);
    }

    
}
