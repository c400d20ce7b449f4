/*
 * Shows a one-button alert dialog. When a verification code is given, the dialog shows that code
 * along with the device name and the operation it was requested for. When no code is given, it
 * shows a fixed empty-state message instead. The static show entry point replaces any dialog
 * already registered under TAG in the activity's fragment manager, and newInstance packs the type,
 * device, code and a derived dialog kind into the arguments bundle. onCreateDialog reads that kind
 * back to pick one of the two builders, and both dialogs finish the hosting activity from their
 * button or the back key. The lifecycle overrides only forward each event to FragmentInjector
 * before calling the superclass.
 */
package com.platform.usercenter.verification;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class ShowOnlineDeviceCodeFragment extends DialogFragment {
    /**
     * Argument keys written by newInstance and read back through requireArguments in the private
     * getters.
     */
    private static final String KEY_VALIDATE_TYPE = "KEY_VALIDATE_TYPE";
    private static final String KEY_VALIDATE_DEVICE = "KEY_VALIDATE_DEVICE";
    private static final String KEY_VALIDATE_CODE = "KEY_VALIDATE_CODE";
    private static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";
    /**
     * The two dialog kinds stored under KEY_DIALOG_TYPE; chooseDialog builds the code dialog only
     * for the code kind and falls back to the empty dialog for anything else.
     */
    private static final String VALUE_DIALOG_TYPE_CODE = "VALUE_DIALOG_TYPE_CODE";
    private static final String VALUE_DIALOG_TYPE_EMPTY = "VALUE_DIALOG_TYPE_EMPTY";

    /**
     * Business type values matched in parseBusinessType; any other value, including null, maps to
     * an empty description.
     */
    private static final String TYPE_LOGIN = "LOGIN";
    private static final String TYPE_MODIFY_PD = "MODIFY_PASSWORD";
    private static final String TYPE_FIND_PD = "FIND_PASSWORD";
    private static final String TYPE_BIND_MOBILE = "BIND_MOBILE";
    private static final String TYPE_BIND_EMAIL = "BIND_EMAIL";
    private static final String TYPE_CHANGE_EMAIL = "CHANGE_EMAIL";
    private static final String TYPE_CHANGE_MOBILE = "CHANGE_MOBILE";
    public static final String TAG = "ShowOnlineDeviceCodeFragment";

    /**
     * The dialog kind is decided here from the code alone: a null or empty code selects the empty
     * dialog, and any non-empty code selects the code dialog, whatever the type and device hold.
     */
    public static ShowOnlineDeviceCodeFragment newInstance(String type, String device, String code) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALIDATE_TYPE, type);
        bundle.putString(KEY_VALIDATE_DEVICE, device);
        bundle.putString(KEY_VALIDATE_CODE, code);
        if (TextUtils.isEmpty(code)) {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_EMPTY);
        } else {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_CODE);
        }

        ShowOnlineDeviceCodeFragment showFragment = new ShowOnlineDeviceCodeFragment();
        showFragment.setArguments(bundle);
        return showFragment;
    }

    /**
     * Comparisons call equals on the constants, so a null or unknown type falls through every
     * branch and the method returns the empty string.
     */
    private static String parseBusinessType(Context context, String type) {
        String desc = "";
        if (TYPE_LOGIN.equals(type)) {
            desc = context.getString(R.string.ac_ui_activity_login_button_login);
        } else if (TYPE_FIND_PD.equals(type)) {
            desc = context.getString(R.string.ac_userinfo_uc_validate_dialog_findpwd);
        } else if (TYPE_MODIFY_PD.equals(type)) {
            desc = context.getString(R.string.ac_userinfo_activity_set_loginpwd_title);
        } else if (TYPE_BIND_MOBILE.equals(type)) {
            desc = context.getString(R.string.ac_ui_activity_bind_mobile_title_bind);
        } else if (TYPE_BIND_EMAIL.equals(type)) {
            desc = context.getString(R.string.ac_userinfo_uc_validate_dialog_bind_email);
        } else if (TYPE_CHANGE_EMAIL.equals(type)) {
            desc = context.getString(R.string.ac_userinfo_uc_validate_dialog_rebind_email);
        } else if (TYPE_CHANGE_MOBILE.equals(type)) {
            desc = context.getString(R.string.ac_userinfo_uc_validate_dialog_rebind_phone);
        }
        return desc;
    }

    /**
     * @param context 如果context里没有Activity了，不再显示。
     */
    public static void show(Context context, String type, String device, String code) {
        // A null context or any context that is not an AppCompatActivity returns without showing
        // anything, because a support fragment manager is needed.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) context;

        // An existing instance under the same tag is dismissed first, so repeated calls, for
        // example from the activity's onNewIntent, leave only the latest dialog instead of
        // stacking two.
        DialogFragment checkPwdCodeDialog =
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ShowOnlineDeviceCodeFragment.TAG);
        if (checkPwdCodeDialog != null && checkPwdCodeDialog.isAdded()) {
            checkPwdCodeDialog.dismiss();
        }
        checkPwdCodeDialog = newInstance(type, device, code);
        checkPwdCodeDialog.show(activity.getSupportFragmentManager(), ShowOnlineDeviceCodeFragment.TAG);
    }


    /**
     * The dialog is rebuilt from the arguments bundle each time the framework asks for it, so no
     * fields need to survive recreation.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return chooseDialog();
    }

    private Dialog chooseDialog() {
        String dialogType = getDialogType();
        if (VALUE_DIALOG_TYPE_CODE.equals(dialogType)) {
            return getValidateCodeDialog();
        } else {
            return getValidateEmptyDialog();
        }
    }

    /**
     * Each getter uses requireArguments, which throws if the fragment was not created with a
     * bundle such as the one newInstance sets.
     */
    private String getType() {
        return requireArguments().getString(KEY_VALIDATE_TYPE);
    }

    private String getDevice() {
        return requireArguments().getString(KEY_VALIDATE_DEVICE);
    }

    private String getCode() {
        return requireArguments().getString(KEY_VALIDATE_CODE);
    }

    private String getDialogType() {
        return requireArguments().getString(KEY_DIALOG_TYPE);
    }

    @NonNull
    private AlertDialog getValidateCodeDialog() {
        // The content template takes the device name and the operation description; with an
        // unknown type the second placeholder receives an empty string.
        String dialogContent = getString(R.string.ac_diff_uc_validate_dialog_code_content, getDevice(), parseBusinessType(requireActivity(), getType()));
        String showPositiveButton = getString(R.string.ac_ui_know);
        // The span covers the whole button label, from index 0 to its length, with the primary
        // colour.
        SpannableString spanString = new SpannableString(showPositiveButton);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.coui_color_primary_color));
        spanString.setSpan(span, 0, showPositiveButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加颜色
        int resId = R.string.diff_text_black_color;
        // The resource at resId serves as a format template around both title and message, whose
        // results are then parsed as HTML, so markup inside the inserted text is interpreted
        // rather than shown literally.
        String title = String.format(getString(resId), getString(R.string.ac_diff_uc_validate_dialog_title));
        String message = String.format(getString(resId), dialogContent);

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(getActivity());

        // The code itself is shown in this custom view rather than in the message; the inflation
        // passes a null parent.
        View customView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_validate_code_textview, null);
        TextView textView = customView.findViewById(R.id.content);
        textView.setText(getCode());

        AlertDialog dialog = builder.setView(customView)
                .setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(spanString, (dialog1, which) -> {
                    // The activity is finished only while the fragment is still attached, since
                    // requireActivity throws once it is detached.
                    dialog1.dismiss();
                    if (isAdded()) {
                        requireActivity().finish();
                    }
                })
                .create();

        // Touches outside are ignored, leaving the button and the back key below as the ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Only the key-up of back is consumed, after finishing the activity; key-down, other
            // keys, or a detached fragment return false and keep the dialog's default handling.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (isAdded()) {
                    requireActivity().finish();
                    return true;
                }
            }
            return false;
        });
        return dialog;
    }


    /**
     * Same construction as the code dialog but without the custom view; title and message come
     * only from fixed resources, so none of the arguments are used.
     */
    private Dialog getValidateEmptyDialog() {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        String option = getString(R.string.ac_ui_know);
        SpannableString spanString = new SpannableString(option);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.coui_color_primary_color));
        spanString.setSpan(span, 0, option.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加颜色
        int resId = R.string.diff_text_black_color;
        String title = String.format(getString(resId), getString(R.string.ac_diff_uc_validate_dialog_empty_title));
        String message = String.format(getString(resId), getString(R.string.ac_diff_uc_validate_dialog_empty_content));

        Dialog dialog = builder.setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(spanString, (dialog12, which) -> {
                    // Mirrors the code dialog's button: dismiss, then finish the activity only
                    // while attached.
                    dialog12.dismiss();
                    if (isAdded()) {
                        requireActivity().finish();
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // Back handling is identical to the code dialog: finish on key-up when attached, otherwise
        // defer to default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (isAdded()) {
                    requireActivity().finish();
                    return true;
                }
            }
            return false;
        });
        return dialog;

    }

    @Override
    public void onAttach(Context context) {
        // Every lifecycle override reports to FragmentInjector with the same fixed module, page
        // and class labels before delegating to the superclass.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "ShowOnlineDeviceCodeFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}
