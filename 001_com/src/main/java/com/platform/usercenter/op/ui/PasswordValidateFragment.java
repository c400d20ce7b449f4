/*
 * Asks the signed-in user for their password and checks it with the server before the host
 * activity may go on. The default account comes from the local database, and without one the
 * activity finishes. The validate button is enabled only while the field has text. Pressing it
 * sends the account's auth token and the typed password through OpAccountViewModel and observes
 * the result. Success sets RESULT_OK and finishes, a server error shows its message, and any other
 * outcome falls back to the activity's network check. A forgot-password link opens a web flow
 * carrying the secondary token.
 */
package com.platform.usercenter.op.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.op.R;
import com.platform.usercenter.op.bean.OPVerifyPwdBean;
import com.platform.usercenter.presentation.mvp.base.ui.BaseActivity;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.launcher.WebLauncher;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.account.base.widget.SuitableFontButton;

public class PasswordValidateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in initViews and used for the network check after a failed verification.
     */
    protected BaseActivity activity;

    private PasswordInputViewV3 passwordInput;

    /**
     * Loaded in initPasswordViews. onClick reads its auth token when the validate button is
     * pressed.
     */
    private NewDBAccountEntity defaultAccount;

    private SuitableFontButton validateButton;

    private OpAccountViewModel viewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_password_validate;
    }

    @Override
    protected void initViews() {
        super.initViews();
        activity = (BaseActivity) requireActivity();
        // A factory is needed because the view model takes a repository in its constructor; the
        // instance is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, new OpAccountViewModel.Factory()).get(OpAccountViewModel.class);
        initPasswordViews();
    }

    private void initPasswordViews() {

        passwordInput = (PasswordInputViewV3) Views.findViewById(rootView, R.id.fragment_validate_psw_input_password_layout);
        passwordInput.requestFocus();
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The button state is recomputed on every text change, so clearing the field
                // disables it again.
                boolean enable = isValid(editable);
                validateButton.setEnabled(enable);
            }
        });

        validateButton = (SuitableFontButton) Views.findViewById(rootView, R.id.validate_button);
        // The button starts disabled; from then on the watcher above sets its state on each text
        // change.
        validateButton.setEnabled(false);
        validateButton.setOnClickListener(this);

        CircleNetworkImageView civAvatar = (CircleNetworkImageView) Views.findViewById(rootView, R.id.user_avatar_img);
        civAvatar.setImageResource(R.drawable.ic_vip_head_default_guide);
        defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        // With no default account the activity finishes, and the return skips the username, avatar
        // and forgot-password setup.
        if (defaultAccount == null) {
            UCLogUtil.e("need to login.");
            requireActivity().finish();
            return;
        }
        TextView userNameTv = (TextView) Views.findViewById(rootView, R.id.user_name_tv);
        userNameTv.setText(getString(R.string.persional_detail_et_user_prefix, defaultAccount.showUserName));
        civAvatar.setImageUrl(defaultAccount.avatar);

        View findPassword = Views.findViewById(rootView, R.id.fragment_safe_select_verificaiton_forget_pwd);
        findPassword.setOnClickListener(this);
    }

    private boolean isValid(Editable editable) {
        // isEmpty is true for null or zero length, so any single character, even a space, enables
        // the button.
        return !TextUtils.isEmpty(editable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_safe_select_verificaiton_forget_pwd) {
            String secondaryToken = NewDBHandlerHelper.getSecondaryToken(requireActivity());
            // The secondary token is read from the database at click time and passed with the
            // findPassword key to the web flow.
            WebLauncher.launch(requireActivity(), false, buildFindPasswordListener(false), secondaryToken, "findPassword", false, 0, false);

        } else if (id == R.id.validate_button) {
            // Each press creates a new request and a new observer, both bound to this fragment's
            // lifecycle.
            viewModel.verifyPassword(defaultAccount.authToken, passwordInput.getInputContent()).observe(this, new Observer() {

                @Override
                public void onChanged(Object o) {
                    handleResult((Resource) o);
                }

                public void handleResult(Resource<CoreResponse<OPVerifyPwdBean.Response>> resource) {
                    // A success status with a successful body finishes with RESULT_OK. A body
                    // carrying an error shows that message as a toast. Anything else, including a
                    // failed status or missing data, calls checkNetworkConnected.
                    if (Resource.isSuccess(resource.status)) {
                        if (resource.data != null && resource.data.isSuccess()) {
                            requireActivity().setResult(Activity.RESULT_OK);
                            requireActivity().finish();
                        } else if (resource.data != null && resource.data.error != null) {
                            CustomToast.showToast(requireContext(), resource.data.error.message);
                        } else {
                            activity.checkNetworkConnected();
                        }
                    } else {
                        activity.checkNetworkConnected();
                    }
                }
            });
        }
    }

    /**
     * Every method of the returned callback has an empty body, so events from the web flow cause
     * no action in this fragment.
     */
    private WebLauncher.LaunchCallback buildFindPasswordListener(final boolean clear) {
        return new WebLauncher.LaunchCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onClientFail(int i) {

            }

            @Override
            public void onServerFail(String s, String s1) {

            }

            @Override
            public void onFinish() {

            }
        };
    }
}
