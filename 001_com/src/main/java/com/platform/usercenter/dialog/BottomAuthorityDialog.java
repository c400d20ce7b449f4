/*
 * Shows a bottom sheet with a title, body text, a confirm button and an optional cancel button,
 * all texts read from the fragment arguments, and reports the choice through the parent
 * FragmentManager's fragment result API. A button tap stores the choice and dismisses the sheet,
 * and onDestroy posts the result under REQUEST_KEY, so a result is sent however the sheet closes.
 * Listeners read BUNDLE_KEY for a plain yes or no and BUNDLE_KEY_TYPE to distinguish confirm,
 * cancel and closing without a choice.
 */
package com.platform.usercenter.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.ui.R;

public class BottomAuthorityDialog extends DialogFragment {
    public static final String TAG = "BottomAuthorityDialog";
    public static final String BUNDLE_KEY = "authority_bundle_key";
    public static final String BUNDLE_KEY_TYPE = "authority_bundle_key_type";
    /**
     * Listeners must register under this key on the parent fragment manager to receive the result
     * bundle.
     */
    public static final String REQUEST_KEY = "authority_request_key";
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";

    /**
     * Set in onCreateDialog and used by clickResult to close the sheet after a tap.
     */
    private COUIBottomSheetDialog mBottomSheetDialog;
    /**
     * Tri-state choice that stays null until a button is tapped, so an outside touch or back press
     * stays distinct from an explicit cancel.
     */
    private Boolean mClickConfirm = null;

    public BottomAuthorityDialog() {

    }

    /**
     * Only records the choice and closes the sheet; the result itself is posted later from
     * onDestroy.
     */
    private void clickResult(boolean confirm) {
        mClickConfirm = confirm;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    private View createDialogView() {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog, null);
        TextView title = view.findViewById(R.id.tv_bottom_authority_dialog_title);
        TextView content = view.findViewById(R.id.tv_bottom_authority_dialog_content);
        TextView cancelButton = view.findViewById(R.id.tv_bottom_authority_dialog_cancel);
        COUIButton confirmButton = view.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm);
        ViewEffectHelper.apply(cancelButton);
        // Each text replaces the layout default only when it is non-empty, so the empty strings
        // passed by the shorter newInstance overloads leave the defaults in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                title.setText(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                content.setText(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                confirmButton.setText(bundle.getString(AUTHORITY_BUTTON));
            }
            // The cancel button is made visible only when cancel text is given; otherwise its
            // visibility stays as the layout defines it.
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CANCEL_BUTTON))) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(bundle.getString(AUTHORITY_CANCEL_BUTTON));
            }
        }
        confirmButton.setOnClickListener(v -> clickResult(true));
        cancelButton.setOnClickListener(v -> clickResult(false));
        return view;
    }

    /**
     * Content-only variant: title, confirm and cancel texts are empty, so their layout defaults
     * apply and no cancel text is set.
     */
    public static BottomAuthorityDialog newInstance(String content) {
        return newInstance("", content, "");
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String buttonIn) {
        return newInstance(title, content, buttonIn, "");
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String buttonIn, String buttonOut) {
        BottomAuthorityDialog dialog = new BottomAuthorityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, buttonIn);
        bundle.putString(AUTHORITY_CANCEL_BUTTON, buttonOut);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Example: confirm yields BUNDLE_KEY true and type 1, cancel yields false and -1, and closing
     * without a tap yields false and 0.
     */
    private void setResult(@Nullable Boolean result) {
        Bundle result1 = new Bundle();
        result1.putBoolean(BUNDLE_KEY, result != null && result);
        result1.putInt(BUNDLE_KEY_TYPE, result == null ? 0 : (result ? 1 : -1));
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside touch and back both cancel the sheet, and it can be dragged, so it can close
        // without either button being tapped.
        mBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getBehavior().setDraggable(true);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(createDialogView());
        return mBottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posting here, after super.onDestroy, sends one result for each fragment instance,
        // whichever way the sheet was closed.
        setResult(mClickConfirm);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction mFragTransaction = manager.beginTransaction();
        mFragTransaction.add(this, tag);
        mFragTransaction.commitAllowingStateLoss();
    }
}
