/*
 * Shows the existing account that a third-party sign-in ran into and lets the user either continue
 * with it or take another path. initViews records a page stat, looks up the views, gets the
 * activity-scoped ThirdAccountViewModel, wires the two buttons and then fills the screen. The view
 * model has to exist before the listeners and bindData run, because both read it. LoginFlow's flow
 * type (100 or 303) decides at each step which view-model error data feeds the screen and what
 * each button does. In flow 100 the login button starts bindAndLogin, and its result reaches
 * handleBindResult through resultObserver.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.DisplayUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.widget.SuitableFontTextView;
import com.platform.usercenter.tripartite.login.LoginFlow;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.stats.AccountStats;
import com.platform.usercenter.tripartite.login.account.bean.info.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.BindAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindMobileLoginResponse;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.utils.NetErrorUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ThirdConfirmIdentityFragment extends BaseFragment {

    private SuitableFontTextView unbindTitleView;
    private SuitableFontTextView nickNameView;
    private SuitableFontTextView accountView;
    private SuitableFontTextView regTimeView;
    private CircleNetworkImageView avatarView;
    private NearButton loginButton;
    private Button registerButton;
    private ThirdAccountViewModel viewModel;
    /**
     * These are the defaults that stay on screen when the flow type is neither 100 nor 303,
     * because bindData then overwrites none of them.
     */
    String userName = "";
    String accountName = "";
    Long createTime = 0L;
    String emptyPlaceholder = "";
    String avatarUrl = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_third_confirm_identity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AccountStats.statPage("account_registered", "page", AccountStats.currentSource(), "");
        findViews();

        // Scoping to the host activity gives any fragment of the same activity that asks for this
        // class the same instance, which is where bindData finds the earlier error data.
        // getActivity must not be null here, or requireNonNull throws.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity()), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        bindClickListeners();

        bindData();
    }

    private void findViews() {
        unbindTitleView = rootView.findViewById(R.id.tv_unbind_account_title);
        nickNameView = rootView.findViewById(R.id.tv_nick_name);
        accountView = rootView.findViewById(R.id.tv_account);
        regTimeView = rootView.findViewById(R.id.tv_reg_time);
        avatarView = rootView.findViewById(R.id.user_avatar_img);
        loginButton = rootView.findViewById(R.id.btn_login);
        registerButton = rootView.findViewById(R.id.btn_register);
    }

    private void bindClickListeners() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Flow 100 binds and logs in directly. Flow 303 switches the flow type to 304
                // before pushing the password check fragment, so code that reads the type
                // afterwards sees the new value. Any other type only records the click stat below.
                if (LoginFlow.getFlowType() == 100) {
                    AccountStats.statClick("bind_account", "log_btn", AccountStats.currentSource(), "");
                    BindAndLoginParam param = new BindAndLoginParam(true);
                    viewModel.bindAndLogin(param).observe(ThirdConfirmIdentityFragment.this, resultObserver);
                } else if (LoginFlow.getFlowType() == 303) {
                    LoginFlow.setFlowType(304);
                    ThirdCheckPwdFragment checkPwdFragment = new ThirdCheckPwdFragment();
                    addFragment(checkPwdFragment);
                }
                // This is recorded on every tap after either branch, so flow 100 reports both a
                // bind_account and an account_registered click.
                AccountStats.statClick("account_registered", "log_btn", AccountStats.currentSource(), "");
            }
        }, loginButton);
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The bind_account stat is sent first whatever the flow type. Flow 100 then opens
                // the bind fragment without changing the type, while flow 303 sets 305 before
                // opening its fragment.
                AccountStats.statClick("bind_account", "reg_btn", AccountStats.currentSource(), "");
                if (LoginFlow.getFlowType() == 100) {
                    ThirdAccountBindFragment accountBindFragment = new ThirdAccountBindFragment();
                    addFragment(accountBindFragment);
                } else if (LoginFlow.getFlowType() == 303) {
                    LoginFlow.setFlowType(305);
                    ThirdCountryRegionPassFragment pwdFragment = new ThirdCountryRegionPassFragment();
                    addFragment(pwdFragment);
                }
                AccountStats.statClick("account_registered", "reg_btn", AccountStats.currentSource(), "");
            }
        }, registerButton);
    }

    private void bindData() {
        baseActivity.setBackIcon(R.drawable.ic_back_close);
        baseActivity.setToolbarTitle(getString(R.string.third_login_comfirm_identity_info));
        if (LoginFlow.getFlowType() == 100) {
            // The bind error is read synchronously with getValue, so it must already be set when
            // this fragment is shown, or requireNonNull throws. createTime arrives as a string and
            // is parsed as a decimal long.
            BindMobileLoginResponse.ErrorData errorData = (BindMobileLoginResponse.ErrorData) viewModel.getBindMobileError().getValue();
            userName = Objects.requireNonNull(errorData).userName;
            accountName = errorData.accountName;
            createTime = Long.parseLong(errorData.createTime);
            avatarUrl = errorData.avatarUrl;
        } else if (LoginFlow.getFlowType() == 303) {
            // Flow 303 reads the same four values from the login-code check error, calling
            // getCheckLoginCodeError again for each one.
            userName = Objects.requireNonNull(viewModel.getCheckLoginCodeError()).userName;
            accountName = Objects.requireNonNull(viewModel.getCheckLoginCodeError()).accountName;
            createTime = Long.parseLong(viewModel.getCheckLoginCodeError().createTime);
            avatarUrl = Objects.requireNonNull(viewModel.getCheckLoginCodeError()).avatarUrl;
        }

        // In flow 100, updateTexts sets the toolbar title again, replacing the one set just above.
        updateTexts();
        nickNameView.setText(userName);
        accountView.setText(accountName);

        // createTime is taken as milliseconds since the epoch, as Date(long) expects.
        Date date = new Date(createTime);
        // Registration year
        if (createTime != null) {
            // Only the year is shown, formatted with the default locale, and the localized year
            // label is appended directly. For example, a four-digit year followed by the label,
            // with no separator unless the label has one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String registerDate = sdf.format(date);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(registerDate).append(getString(R.string.date_set_label_year));
            regTimeView.setText(stringBuilder);
        }

        // With an empty URL the avatar keeps what the layout gives it. Otherwise the URL is loaded
        // with 11dp converted to pixels and the default avatar drawable passed along.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageUrl(avatarUrl, DisplayUtils.dip2px(getContext(), 11.0F), R.drawable.icon_avatar_default, true);
        }
    }

    /**
     * The else branch covers every flow type other than 100, not only 303. If no user info is
     * available, the title keeps its layout text.
     */
    private void updateTexts() {
        if (LoginFlow.getFlowType() == 100) {
            unbindTitleView.setText(R.string.google_bind_telephone_repeat);
            registerButton.setText(R.string.google_login_bind_other_telephone);
            baseActivity.setToolbarTitle(getString(R.string.activity_bind_mobile_title_bind));
            loginButton.setText(getString(R.string.google_login_continue_bind));
        } else {
            loginButton.setText(getString(R.string.is_me_account_goto_login));
            AccountInfo accountInfo = viewModel.getUserInfo();
            if (accountInfo != null) {
                String name = accountInfo.displayName;
                String account = accountInfo.getAccount();
                // The direction comes from the default locale, not from the view, so it follows
                // the system language.
                boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_RTL;
                if (accountInfo.hasBoundAccount()) {
                    // In RTL layouts swap the two values and wrap them for correct bidi display
                    if (isRtl && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
                        // After the swap, the template's first placeholder receives the account in
                        // RTL. unicodeWrap may add directional marks, and the lengths below are
                        // taken after wrapping, so the highlights cover those marks.
                        String temp = name;
                        name = BidiFormatter.getInstance().unicodeWrap(account);
                        account = BidiFormatter.getInstance().unicodeWrap(temp);
                    }
                    String resultTemp = String.format(getString(R.string.third_login_replace_bind_account_tips), name, account);

                    // Highlight the values within the tip
                    int last01 = resultTemp.lastIndexOf(name);
                    // Each span starts at the last place its value appears in the formatted text
                    // and ends at start plus the value's length. For example, "Use A to replace B"
                    // with name A and account B gives spans 4 to 5 and 17 to 18.
                    int last02 = resultTemp.lastIndexOf(account);
                    int lengthTemp01 = name.length();
                    int lengthTemp02 = account.length();

                    SpannableString spanStr = new SpannableString(resultTemp);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color));
                    spanStr.setSpan(colorSpan, last01, last01 + lengthTemp01, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A second span object is needed because setting the same ForegroundColorSpan
                    // instance again would move its range instead of adding another highlight.
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color)), last02, last02 + lengthTemp02, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    unbindTitleView.setText(spanStr);
                } else {
                    // Only the account appears in this tip, so in RTL it alone is wrapped before
                    // getString fills it into the template.
                    if (isRtl) {
                        account = BidiFormatter.getInstance().unicodeWrap(account);
                    }
                    String accountE = getString(R.string.email_has_bean_regs_long_tips, account);

                    // Highlight the account within the tip
                    int last01 = accountE.lastIndexOf(account);
                    int lengthTemp01 = account.length();
                    SpannableString spanStr = new SpannableString(accountE);
                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nx_color_primary_color)), last01, last01 + lengthTemp01, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    unbindTitleView.setText(spanStr);
                }
            }
        }
    }

    /**
     * Only a success status with a non-null payload acts. Loading or error statuses, and null
     * data, leave the screen unchanged. When the success flag is set, the activity finishes with
     * the payload data cast to LoginResult. Otherwise the server's error code and message are
     * toasted, and if there is no error object the activity's default error is shown.
     */
    private void handleBindResult(Resource<CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData>> result) {

        ResourceStatus status = result.status;
        CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData> payload = result.data;

        if (payload == null) {
            return;
        }

        if (Resource.isSuccess(status)) {
            if (payload.success) {
                viewModel.finishWithResult(baseActivity, (LoginResult) payload.data);
            } else if (payload.error != null) {
                NetErrorUtil.showErrorToast(BaseApp.mContext, payload.error.code, payload.error.message);
            } else {
                baseActivity.showDefaultError();
            }
        }
    }

    /**
     * This is held in a field so that the LiveData returned by each bindAndLogin call in flow 100,
     * observed with this fragment as owner, is routed to handleBindResult.
     */
    private Observer<Resource<CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData>>> resultObserver
            = this::handleBindResult;
}
