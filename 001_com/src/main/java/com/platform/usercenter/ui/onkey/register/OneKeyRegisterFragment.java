/*
 * Runs the one-key register flow behind a spinner dialog that the user cannot cancel. Once the
 * dialog shows, it starts the one-key process in OneKeyViewModel and then reacts to the observed
 * results. A successful rand-code check yields a process token that is fed to a mobile check. That
 * check either routes to unbind-account (REBIND), or fills the activity-scoped
 * OneKeySessionViewModel and SessionViewModel before navigating to new-user registration. Error
 * codes route to go-to-login or go-to-register prompts, and every other failure, cancel, back
 * press or button click goes through notifyFail, which resets the view model, pops the back stack
 * and dismisses the dialog.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.account.NavOneKeyRegisterDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.data.OneKeyResult;
import com.platform.usercenter.data.UnbindAccountBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.support.dialog.AlertDialogs;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.viewmodel.OneKeySessionViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

public class OneKeyRegisterFragment extends BaseInjectDialogFragment {

    private static final String TAG = OneKeyRegisterFragment.class.getSimpleName();
    /**
     * Must be populated by injection before onCreate, which passes it to both ViewModelProviders
     * calls.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Fragment-scoped and created in onActivityCreated; onDialogShow and notifyFail both depend on
     * it already existing.
     */
    private OneKeyViewModel oneKeyViewModel;
    /**
     * Activity-scoped, so the token, masked mobile and flow values written here stay available
     * after this dialog is dismissed.
     */
    private OneKeySessionViewModel oneKeySessionViewModel;
    private SessionViewModel sessionViewModel;
    /**
     * Package-private and not assigned in this class; its value goes unchanged to startOneKey,
     * which receives 0 if nothing sets it.
     */
    int sourceType;

    private String business;

    /**
     * Starts empty and is replaced from the arguments in onCreate; it becomes the calling code of
     * the go-to-login prompt after a rand-code error.
     */
    private String countryCode = "";

    public OneKeyRegisterFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both session view models are scoped to the activity, so they are shared with other
        // fragments of that activity rather than created per dialog.
        oneKeySessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(OneKeySessionViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // fromBundle throws IllegalArgumentException if "type_business" or "countryCode" is
        // missing or null, so a bad navigation call fails here during creation.
        OneKeyRegisterFragmentArgs args = OneKeyRegisterFragmentArgs.fromBundle(requireArguments());
        business = args.getTypeBusiness();
        countryCode = args.getCountryCode();
        UCLogUtil.i(TAG, "mBusiness=" + business);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Acts on the host activity's window, not the dialog's: it sets a 0.4 dim amount and the
        // dim-behind flag before the normal view is created.
        Window window = requireActivity().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.4f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, unlike the session view models, so each dialog instance gets
        // its own.
        oneKeyViewModel = ViewModelProviders.of(this, viewModelFactory).get(OneKeyViewModel.class);
        oneKeyViewModel.business = "REGISTER";
        // Both observers use this fragment as lifecycle owner, so LiveData delivers results only
        // while the fragment is at least started.
        observeCheckRandCode();
        observeOneKeyResult();
    }

    private void observeOneKeyResult() {
        oneKeyViewModel.getOneKeyResult().observe(this, this::handleOneKeyResult);
    }

    private void handleOneKeyResult(OneKeyResult oneKeyResult) {
        UCLogUtil.i(TAG, "oneKeyResult");
        // A null result is ignored, and the dialog stays open.
        if (oneKeyResult == null) {
            return;
        }
        // Timeout, SMS failure and -1 show the same error dialog; register failure and no network
        // show a toast instead; any other code shows its message only if it is non-empty. Every
        // non-null result ends in notifyFail.
        if (oneKeyResult.mCode == OneKeyViewModel.CODE_TIMEOUT) {
            UCLogUtil.i(TAG, "handle timeout");
            showErrorDialog(R.string.regs_fail, R.string.send_mes_fail_please_input_telphone);
            notifyFail();
        } else if (oneKeyResult.mCode == OneKeyViewModel.CODE_SMS_FAIL) {
            UCLogUtil.i(TAG, "sms send fail or cancel");
            showErrorDialog(R.string.regs_fail, R.string.send_mes_fail_please_input_telphone);
            notifyFail();
        } else if (oneKeyResult.mCode == OneKeyViewModel.CODE_REGISTER_FAIL) {
            CustomToast.showToast(requireContext(), R.string.one_key_reg_error_fail_register);
            notifyFail();
        } else if (oneKeyResult.mCode == OneKeyViewModel.CODE_NO_NETWORK) {
            CustomToast.showToast(requireContext(), R.string.network_status_tips_no_connect);
            notifyFail();
        } else if (-1 == oneKeyResult.mCode) {
            showErrorDialog(R.string.regs_fail, R.string.send_mes_fail_please_input_telphone);
            notifyFail();
        } else {
            if (!TextUtils.isEmpty(oneKeyResult.mResultMsg)) {
                CustomToast.showToast(requireContext(), oneKeyResult.mResultMsg);
            }
            notifyFail();
        }
    }

    private void observeCheckRandCode() {
        oneKeyViewModel.getCheckRandCodeResult().observe(this, this::handleCheckRandCodeResult);
    }

    private void handleCheckRandCodeResult(Resource<OneKeyCheckRandCodeBean.Result> resource) {
        // Only success with data continues the flow; success without data does nothing, and the
        // spinner stays up.
        if (Resource.isSuccess(resource.status)) {
            if (null != resource.data) {
                //rand code check pass
                OneKeyCheckRandCodeBean.Result randCheckCodeResult = resource.data;
                // The process token from this check is the input to the mobile check, which chains
                // the two requests.
                String processToken = randCheckCodeResult.getProcessToken();
                observeCheckMobile(processToken);
            }
        } else if (Resource.isError(resource.status)) {
            int code = resource.code;
            OneKeyCheckRandCodeBean.OnekeyErrorData errorData = null;
            // errorData stays null unless both the data and its error payload are present.
            if (null != resource.data && null != resource.data.getErrorData()) {
                errorData = resource.data.getErrorData();
            }
            // With error data, code 1113001 opens the go-to-login prompt using the masked mobile
            // and the calling code from the fragment arguments; without error data the flow fails.
            if (code == 1113001) {
                UCLogUtil.i(TAG, "goto login");
                if (errorData == null) {
                    UCLogUtil.i(TAG, "errorData is null return ");
                    notifyFail();
                    return;
                }
                OneKeyRegisterFragmentDirections.ActionFragmentShowGotoLogin toLogin =
                        OneKeyRegisterFragmentDirections.toShowGotoLogin(MaskUtil.maskMobile(errorData.getMobile()), this.countryCode);
                findNavController().navigate(toLogin);
            } else if (code == 1110601) {
                UCLogUtil.i(TAG, " free pwd goto register ");
                if (errorData == null) {
                    UCLogUtil.i(TAG, "errorData is null return ");
                    notifyFail();
                    return;
                }
                oneKeySessionViewModel.registerFlow = OneKeySessionViewModel.FLOW_GOTO_REGISTER;
                OneKeyRegisterFragmentDirections.ActionFragmentOnekeyRegisterToFragmentShowGotoRegister toRegister =
                        OneKeyRegisterFragmentDirections.toShowGotoRegister(MaskUtil.maskMobile(errorData.getMobile()), errorData.getCountryCallingCode(),
                                errorData.getProcessToken());
                findNavController().navigate(toRegister);
            }
        }
    }


    private void observeCheckMobile(String processToken) {
        // Each call subscribes to the LiveData returned by checkMobile, tied to this fragment's
        // lifecycle.
        oneKeyViewModel.checkMobile(processToken).observe(this, this::handleCheckMobileResult);
    }

    private void handleCheckMobileResult(Resource<OneKeyCheckMobileBean.Result> r) {
        if (Resource.isSuccess(r.status)) {
            if (null != r.data) {
                OneKeyCheckMobileBean.Result res = r.data;
                if ("REBIND".equalsIgnoreCase(res.getNextStep())) {//二次分配
                    // The REBIND step goes to unbind-account only if an unbind bean came back.
                    // Mobile, calling code and token are copied onto that bean, which is the
                    // action's argument. A missing bean does nothing.
                    UnbindAccountBean xRight = res.getUnbindAccount();
                    if (xRight != null) {
                        oneKeySessionViewModel.registerFlow = OneKeySessionViewModel.FLOW_ONE_KEY_REGISTER;
                        xRight.mobile = res.getMobile();
                        xRight.countryCallingCode = res.getCountryCallingCode();
                        xRight.processToken = res.getProcessToken();
                        UCLogUtil.e(TAG, "secondary_number_allocation,");
                        OneKeyRegisterFragmentDirections.ActionFragmentOnekeyRegisterToFragmentUnbindAccount toUnbindAccount =
                                OneKeyRegisterFragmentDirections.toUnbindAccount(xRight, true);
                        findNavController().navigate(toUnbindAccount);
                    }
                } else {
                    // The global new-user register action receives only
                    // sessionViewModel.registerArgs, so the token, calling code and mobile are
                    // handed over through the two activity-scoped view models, written before
                    // navigate is called.
                    oneKeySessionViewModel.processToken = res.getProcessToken();
                    oneKeySessionViewModel.countryCallingCode = res.getCountryCallingCode();
                    // Only the masked mobile goes to oneKeySessionViewModel, while
                    // sessionViewModel keeps the unmasked number.
                    oneKeySessionViewModel.maskMobile = MaskUtil.maskMobile(res.getMobile());
                    sessionViewModel.mProcessToken = res.getProcessToken();
                    sessionViewModel.mobile = res.getMobile();
                    oneKeySessionViewModel.business = "REGISTER";
                    oneKeySessionViewModel.registerFlow = OneKeySessionViewModel.FLOW_ONE_KEY_REGISTER;
                    NavOneKeyRegisterDirections.ActionGlobalNewUserRegister toRegister =
                            NavOneKeyRegisterDirections.actionGlobalNewUserRegister(sessionViewModel.registerArgs);
                    findNavController().navigate(toRegister);
                }
            }
        } else if (Resource.isError(r.status)) {
            int code = r.code;
            OneKeyCheckMobileBean.AccountCheckErrorData data = null;
            if (null != r.data && null != r.data.getErrorData()) {
                data = r.data.getErrorData();
            }
            // These empty defaults are used when no error data came back, so the go-to-login
            // action then receives empty strings rather than null.
            String mobile = "";
            String countryCode = "";
            if (null != data) {
                countryCode = data.getCountryCodeCall();
                mobile = MaskUtil.maskMobile(data.getMobile());
            }
            if (1113001 == code) {
                // For code 1113001 the dialog is dismissed first, and then the go-to-login prompt
                // is opened.
                dismiss();
                OneKeyRegisterFragmentDirections.ActionFragmentShowGotoLogin toLogin =
                        OneKeyRegisterFragmentDirections.toShowGotoLogin(mobile, countryCode);
                findNavController().navigate(toLogin);
            } else if (1120400 == code) {
                // Code 1120400 records a statistics event with the onekey source and then fails;
                // any other code shows the server message when there is one and fails either way.
                new StatHelper.Builder()
                        .logTag("101")
                        .eventId("10106000611")
                        .putInfo(StatHelper.KEY_SOURCE, "onekey")
                        .statistics();
                notifyFail();
            } else if (!TextUtils.isEmpty(r.message)) {
                CustomToast.showToast(requireContext(), r.message);
                notifyFail();
            } else {
                notifyFail();
            }
        }
    }



    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The business type picks the spinner text: "REGISTER" in any letter case gives the
        // register message, and any other value gives the login message.
        business = OneKeyRegisterFragmentArgs.fromBundle(requireArguments()).getTypeBusiness();
        UCLogUtil.i(TAG, "mBusiness=" + business);
        NearRotatingSpinnerDialog dialog = AlertDialogs.createSpinnerDialog(requireActivity(),
                "REGISTER".equalsIgnoreCase(business) ? R.string.regs_dialog_ing : R.string.onekey_login_dialog_ing,
                this::handleDialogCancel);
        // Neither outside taps nor the system cancel path close the dialog; back presses go to
        // onDialogKey, and both paths end in notifyFail.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The one-key process is started from the show listener, so it begins only once the dialog
        // is visible.
        dialog.setOnShowListener(dialogInterface -> onDialogShow(dialog, dialogInterface));
        dialog.setOnKeyListener(this::onDialogKey);
        return dialog;
    }

    private void handleDialogCancel(DialogInterface dialogInterface) {
        // Closes the dialog interface before notifyFail, which also pops the back stack and
        // dismisses the fragment.
        dialogInterface.dismiss();
        notifyFail();
    }

    private void onDialogShow(NearRotatingSpinnerDialog dialog, DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button is wired only when it exists and is visible.
        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
            positiveButton.setOnClickListener(this::onDialogButtonClick);
        }
        // Starts the flow with an empty third argument, "REGISTER" as both the fourth and fifth,
        // and the one-key parameters held in the activity-scoped session view model.
        oneKeyViewModel.startOneKey(requireContext(), sourceType, "", "REGISTER", "REGISTER", oneKeySessionViewModel.oneKeyParams);
    }

    private void onDialogButtonClick(View view) {
        notifyFail();
    }


    private boolean onDialogKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the back key triggers notifyFail, but the listener returns true for every key, so
        // all key events reaching the dialog are consumed.
        if (i == KeyEvent.KEYCODE_BACK) {
            notifyFail();
        }
        return true;
    }


    private void notifyFail() {
        UCLogUtil.i(TAG, "notifyFail");
        // The view model is reset first; then the back stack is popped down to the entry with this
        // id, which stays because inclusive is false, and finally the dialog is dismissed.
        resetViewModel();
        findNavController().popBackStack(R.id.action_global_new_user_register, false);
        dismiss();
    }

    private void resetViewModel() {
        oneKeyViewModel.reset();
    }


    private void showErrorDialog(int title, int msg) {
        // Skipped when the activity is finishing.
        if (requireActivity().isFinishing()) {
            return;
        }
        // Built on the activity rather than this fragment, so it stays on screen after notifyFail
        // dismisses the fragment; its only button just closes it.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(title))
                .setMessage(getString(msg))
                .setPositiveButton(R.string.i_have_know, OneKeyRegisterFragment::dismissDialog)
                .create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
