/*
 * Shows a screen saying that a phone number already belongs to an existing account, and lets the
 * user sign in to that account or register a new one. onCreate copies the UnbindAccountBean and
 * the one-key flag from the navigation arguments into fields and gets two view models scoped to
 * the activity. onCreateView then fills the views from those fields, so onCreate must run first.
 * The register button writes the mobile number, process token and calling code into the shared
 * view models, so later register screens can read them, and then navigates. Both the back arrow
 * and the register button choose their target from isOneKeyRegister.
 */
package com.platform.usercenter.ui.onkey.register;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.NavOneKeyRegisterDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.data.UnbindAccountBean;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.viewmodel.OneKeySessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class UnBindMobileAccountFragment extends BaseInjectFragment {
    /**
     * Log tag; onCreate logs under it.
     */
    public static final String TAG = UnBindMobileAccountFragment.class.getSimpleName();
    /**
     * Injected factory used in onCreate to build both view models, so it must be set before
     * onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Both view models come from requireActivity(), so values written to them here stay visible to
     * other fragments hosted by the same activity.
     */
    private OneKeySessionViewModel oneKeySessionViewModel;
    private SessionViewModel sessionViewModel;
    /**
     * The fields below are copied from the argument bean in onCreate and only read afterwards, by
     * initViews and the navigation methods.
     */
    private String countryCallingCode;
    private String userName;
    /**
     * Passed to new Date(long), so it is taken as milliseconds since the epoch.
     */
    private long registerTime;
    private String accountName;
    private String redirectUrl;
    private String processToken;
    private String mobile;
    /**
     * Chooses both where the back arrow returns to and which register flow the register button
     * starts.
     */
    private boolean isOneKeyRegister;
    private String avatar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tints the host activity's status bar white for this screen.
        TranslucentBarUtil.generateTintBar(requireActivity(), R.color.white);
        super.onCreate(savedInstanceState);
        oneKeySessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeySessionViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // fromBundle throws IllegalArgumentException if either argument is missing or the bean is
        // null, so the getters below return set values.
        UnBindMobileAccountFragmentArgs args = UnBindMobileAccountFragmentArgs.fromBundle(requireArguments());
        UnbindAccountBean unbindAccountBean = args.getUnbindAccountBean();
        userName = unbindAccountBean.getUserName();
        registerTime = unbindAccountBean.getRegisterTime();
        countryCallingCode = unbindAccountBean.countryCallingCode;
        processToken = unbindAccountBean.processToken;
        avatar = unbindAccountBean.getAvatar();
        accountName = unbindAccountBean.getAccountName();
        redirectUrl = unbindAccountBean.getRedirectUrl();
        mobile = unbindAccountBean.mobile;
        isOneKeyRegister = args.getOneKeyRegister();
        UCLogUtil.i(TAG, "onCreate");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.telphone_has_bean_regs_tips);
        toolbar.setNavigationIcon(R.drawable.nx_color_back_arrow_normal);
        // The toolbar back arrow runs the same navigation as navigateToNextPage.
        toolbar.setNavigationOnClickListener(target -> onNavigationClick(target));
    }

    private void onNavigationClick(View view) {
        navigateToNextPage();
    }

    /**
     * Tries to return to an earlier screen on the back stack and navigates forward only when that
     * screen is not there.
     */
    private void navigateToNextPage() {
        if (isOneKeyRegister) {
            // One-key flow: pops up to and including the one-key register main screen; if that
            // screen is not on the back stack, opens the new-user register screen instead.
            if (!findNavController().popBackStack(R.id.fragment_onekey_register_main, true)) {
                findNavController().navigate(R.id.register_new_user);
            }
        } else {
            // Normal flow: pops back to the verify-code screen but keeps it on the stack; if it is
            // absent, navigates to it.
            if (!findNavController().popBackStack(R.id.register_new_user_verify_code, false)) {
                findNavController().navigate(R.id.register_new_user_verify_code);
            }
        }

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onekey_unbind_account, container, false);
        // The views are filled here, during onCreateView, which needs the fields that onCreate has
        // already set.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        SuitableFontTextView titleTv = view.findViewById(R.id.tv_unbind_account_title);
        TextView bottomTextView = view.findViewById(R.id.tvBottomText);
        SuitableFontTextView tvNickName = view.findViewById(R.id.tv_nick_name);
        SuitableFontTextView tvAccountName = view.findViewById(R.id.tv_account);
        SuitableFontTextView tvRegTime = view.findViewById(R.id.tv_reg_time);
        ImageView avatarImg = view.findViewById(R.id.user_avatar_img);
        NearButton btnLogin = view.findViewById(R.id.btn_login);
        NearButton btnRegister = view.findViewById(R.id.btn_register);


        // Takes the start (index 0) compound drawable of the bottom text, tints it with the
        // 80000000 colour resource, and sets it back as the left drawable.
        Drawable drawable = bottomTextView.getCompoundDrawablesRelative()[0];
        bottomTextView.getCompoundDrawablesRelative();
        drawable = NearDrawableUtil.tintDrawable(drawable, getResources().getColor(R.color.color_80000000));
        bottomTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        String titleTip;
        // The title names the account by accountName when there is one, and otherwise by the
        // masked mobile number; the format string gets the calling code and then that name.
        if (!TextUtils.isEmpty(accountName)) {
            titleTip = String.format(getString(R.string.telphone_has_bean_regs_long_tips), countryCallingCode, accountName);
        } else {
            titleTip = String.format(getString(R.string.telphone_has_bean_regs_long_tips), countryCallingCode, MaskUtil.maskMobile(mobile));
        }
        titleTv.setText(titleTip);
        tvNickName.setText(userName);
        // Same choice as the title; for example calling code "+86" and accountName "abc" show "+86
        // abc".
        String filterMobile = !TextUtils.isEmpty(accountName) ? accountName : MaskUtil.maskMobile(mobile);
        tvAccountName.setText(String.format("%s %s", countryCallingCode, filterMobile));
        // Only the year is shown, in the default locale and time zone, followed by the localized
        // year label; registerTime 0 shows 1970 in zones at or east of UTC and 1969 west of it.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy", Locale.getDefault());
        tvRegTime.setText(sf.format(new Date(registerTime)) + getString(R.string.date_set_label_year));
        // The default avatar drawable is passed twice, for the placeholder and for the error
        // image.
        ImageLoader.getInstance().loadImage(
                requireActivity(),
                avatar,
                R.drawable.icon_avatar_default,
                R.drawable.icon_avatar_default,
                avatarImg);

        btnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Returns to the login screen if it is already on the back stack, keeping it
                // there, and otherwise opens a new login screen.
                if (!findNavController().popBackStack(R.id.fragment_login, false)) {
                    findNavController().navigate(R.id.fragment_login);
                }
            }
        });
        bottomTextView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no redirect URL, a tap on the bottom text does nothing.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    UcLoadingWebActivity.start(requireActivity(), redirectUrl);
                }
            }
        });
        btnRegister.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isOneKeyRegister) {
                    navigateToOneKeyRegister();   //一键登录,跳转到一键注册
                } else {
                    navigateToNewUserRegister(); //普通注册，跳转到普通注册
                }
            }
        });
    }


    /**
     * Normal register: writes registerType, mobile, process token and calling code into
     * SessionViewModel, then passes the same registerType as the argument of the global
     * new-user-register action.
     */
    private void navigateToNewUserRegister() {
        sessionViewModel.registerType = "new_user_register";
        sessionViewModel.mobile = mobile;  // 手机号
        sessionViewModel.mProcessToken = processToken;
        sessionViewModel.countryCallingCode = countryCallingCode;
        NavOneKeyRegisterDirections.ActionGlobalNewUserRegister register = NavOneKeyRegisterDirections.actionGlobalNewUserRegister(sessionViewModel.registerType);
        findNavController().navigate(register);
    }

    /**
     * One-key register: fills OneKeySessionViewModel with the token, calling code, masked mobile
     * and operateType "REGISTER", and also fills SessionViewModel as the normal flow does. It then
     * takes the same global action as the normal flow, with registerType
     * "normal_one_key_register".
     */
    private void navigateToOneKeyRegister() {
        sessionViewModel.registerType = "normal_one_key_register";
        oneKeySessionViewModel.processToken = processToken;
        oneKeySessionViewModel.countryCallingCode = countryCallingCode;
        oneKeySessionViewModel.maskedMobile = MaskUtil.maskMobile(mobile);
        oneKeySessionViewModel.operateType = "REGISTER";
        //普通注册需要的
        sessionViewModel.mobile = mobile;  // 手机号
        sessionViewModel.mProcessToken = processToken;
        sessionViewModel.countryCallingCode = countryCallingCode;

        findNavController().navigate(NavOneKeyRegisterDirections.actionGlobalNewUserRegister(sessionViewModel.registerType));

    }
}
