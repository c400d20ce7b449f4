/*
 * Shows a bottom sheet that asks the user to confirm, and reports the choice through the Fragment
 * Result API under REQUEST_KEY. newInstance stores the title, content, confirm and cancel texts in
 * the arguments. onCreateDialog builds the sheet, and createDialogView fills in the non-empty
 * texts and wires both buttons to clickResult. clickResult records the choice and dismisses the
 * sheet, and onDestroy then publishes it through setResult, so a result is sent even when the
 * sheet closes without a button press. Each lifecycle callback reports to FragmentInjector before
 * it calls super.
 */
package com.platform.usercenter.account.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class BottomAuthorityDialog extends DialogFragment {
    public static final String TAG = "BottomAuthorityDialog";
    /**
     * 确认
     */
    public static final String REQUEST_KEY = "authority_request_key";
    /**
     * Result type: 1 for the confirm button, -1 for the cancel text, 0 when the sheet closed
     * another way.
     */
    public static final String BUNDLE_KEY_TYPE = "authority_bundle_key_type";
    /**
     * The boolean result is true only for confirm and false both for cancel and for no choice, so
     * a reader that must tell those apart needs BUNDLE_KEY_TYPE.
     */
    public static final String BUNDLE_KEY = "authority_bundle_key";
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";
    private COUIBottomSheetDialog mBottomSheetDialog;
    /**
     * Stays null until a button is pressed. If it is still null when onDestroy runs, the sheet was
     * closed some other way and setResult reports type 0.
     */
    private Boolean mClickConfirm = null;

    /**
     * Stores the choice before dismissing, so the value is already set when onDestroy reports the
     * result.
     */
    private void clickResult(boolean clickConfirm) {
        mClickConfirm = clickConfirm;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Description : 配置view
     *
     */
    @SuppressLint("InflateParams")
    private View createDialogView() {
        // Inflated without a parent because the bottom sheet's setContentView provides the
        // container.
        View root = getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog, null);
        TextView tvTitle = root.findViewById(R.id.tv_bottom_authority_dialog_title);
        TextView tvContent = root.findViewById(R.id.tv_bottom_authority_dialog_content);
        TextView tvCancel = root.findViewById(R.id.tv_bottom_authority_dialog_cancel);
        // The cast checks that the layout holds a COUIButton, although only Button methods are
        // used afterwards.
        Button btnNext = (COUIButton) root.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm);
        Bundle bundle = getArguments();
        // Each text replaces the layout default only when it is non-empty. The shorter newInstance
        // overloads pass "", so the fields they omit keep the layout text.
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                tvTitle.setText(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                tvContent.setText(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                btnNext.setText(bundle.getString(AUTHORITY_BUTTON));
            }
            // Only the cancel text changes visibility. A non-empty value makes it VISIBLE;
            // otherwise it keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CANCEL_BUTTON))) {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText(bundle.getString(AUTHORITY_CANCEL_BUTTON));
            }
        }
        btnNext.setOnClickListener(v -> clickResult(true));
        tvCancel.setOnClickListener(v -> clickResult(false));
        return root;
    }

    public static BottomAuthorityDialog newInstance(String content) {
        // Title, button and cancel are passed as "", so the layout defaults stay and the cancel
        // view is not made visible.
        return newInstance("", content, "");
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String button) {
        return newInstance(title, content, button, "");
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String button, String cancel) {
        Bundle bundle = new Bundle();
        BottomAuthorityDialog fragment = new BottomAuthorityDialog();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        bundle.putString(AUTHORITY_CANCEL_BUTTON, cancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Examples: confirm gives (BUNDLE_KEY true, BUNDLE_KEY_TYPE 1), cancel gives (false, -1), and
     * closing another way gives (false, 0).
     */
    private void setResult(@Nullable Boolean isConfirm) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY, isConfirm == null ? false : isConfirm);
        bundle.putInt(BUNDLE_KEY_TYPE, isConfirm == null ? 0 : (isConfirm ? 1 : -1));
        // The result is posted to the parent FragmentManager, which is the manager that show()
        // added this fragment to.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An outside touch, a drag and a cancel each close the sheet with mClickConfirm still
        // null.
        mBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getBehavior().setDraggable(true);

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(createDialogView());
        return mBottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BottomAuthorityDialog");
        super.onDestroy();
        // Runs after super.onDestroy() with whatever clickResult stored, so a listener receives a
        // result each time this fragment is destroyed.
        setResult(mClickConfirm);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Commits without the saved-state check, so showing the sheet after onSaveInstanceState
        // does not throw. The tag is used as given.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // This callback and the lifecycle callbacks below it pass the module, area and screen
        // names to FragmentInjector before delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BottomAuthorityDialog");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BottomAuthorityDialog", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BottomAuthorityDialog");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BottomAuthorityDialog");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BottomAuthorityDialog");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BottomAuthorityDialog");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BottomAuthorityDialog");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BottomAuthorityDialog");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BottomAuthorityDialog");
        super.onViewCreated(view, savedInstanceState);
    }
}
