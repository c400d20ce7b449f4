/*
 * Shows a bottom alert dialog that holds a date picker, seeded with the birthday from the
 * navigation arguments, and reports the outcome to the parent through the fragment result API
 * under the key SELECT_DATE_RESULT. onCreateDialog builds and shows the dialog, then inserts a
 * DateChangeView into its content layout. The Save button and the confirm branch of onClick send
 * the picked date string, while the back key sends an empty bundle. The parent can tell a cancel
 * from a choice by whether the bundle carries the SELECT_DATE_RESULT string.
 */
package com.platform.usercenter.ui.onkey;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.widget.DateChangeView;

/**
 * 日期选择页面
 */
@IgnoreTrace
public class SelectDateFragment extends BaseInjectDialogFragment implements View.OnClickListener {
    public static final String TAG = "SelectDateFragment";

    /**
     * Serves both as the fragment result request key and as the bundle key of the chosen date, so
     * a listener registers and reads with the same string.
     */
    public static final String SELECT_DATE_RESULT = "SELECT_DATE_RESULT";
    private AlertDialog mBottomAlertDialog;
    private COUIAlertDialogBuilder mBottomAlertDialogBuilder;
    private DateChangeView mDateChangeView;

    /**
     * 关闭自己
     */
    private void cancelOrBack() {
        // Dismisses first, then posts Bundle.EMPTY; an empty result means no date was chosen, and
        // the parent finds nothing under SELECT_DATE_RESULT.
        close();
        getParentFragmentManager().setFragmentResult(SELECT_DATE_RESULT, Bundle.EMPTY);
    }

    /**
     * Builds the picker on the host activity rather than on the dialog, so the fragment must
     * already be attached; the current time goes in as the maximum date and the incoming birthday
     * string as the starting value.
     */
    private DateChangeView dateChangeView(String birthday) {
        //弹出的部分
        DateChangeView dateChangeView = new DateChangeView(requireActivity());
        dateChangeView.findViewById(R.id.pickers);
        dateChangeView.setMaxDate(System.currentTimeMillis());
        dateChangeView.setOldDate(birthday);

        return dateChangeView;
    }

    /**
     * 关闭自己
     */
    public void close() {
        if (mBottomAlertDialog != null && mBottomAlertDialog.isShowing()) {
            mBottomAlertDialog.dismiss();
        }
    }


    /**
     * Handles separate cancel, back and confirm view ids; the confirm branch builds the same
     * payload as the dialog's Save button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_birthday_cancel || view.getId() == R.id.ivBack) {
            this.cancelOrBack(); //关闭自己，并返回结果，这里通知上一层是不需要传递数据的
        } else if (view.getId() == R.id.select_birthday_confirm) {
            close(); //先关闭自己，再通知上一层关闭选择页面
            Bundle bundle = new Bundle();
            bundle.putString(SELECT_DATE_RESULT, mDateChangeView.getCurDate());
            getParentFragmentManager().setFragmentResult(SELECT_DATE_RESULT, bundle);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mBottomAlertDialogBuilder = new COUIAlertDialogBuilder(requireActivity(),
                R.style.NearAlertDialogBottomAssignment).
                setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);

        // Save reads the picker's current date after dismissing; the result is posted only while
        // the fragment is still added, because getParentFragmentManager throws once the fragment
        // is detached.
        mBottomAlertDialogBuilder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
            dialog.dismiss(); //关闭
            Bundle bundle = new Bundle();
            bundle.putString(SELECT_DATE_RESULT, mDateChangeView.getCurDate());
            if (isAdded()) {
                getParentFragmentManager().setFragmentResult(SELECT_DATE_RESULT, bundle);
            }
        });

        // A null listener makes Cancel just dismiss the dialog, so no fragment result is sent for
        // that button.
        mBottomAlertDialogBuilder.setNegativeButton(R.string.ac_ui_cancel, null);
        // show() creates the dialog and installs its layout, and the lookup of the content
        // container below depends on that.
        mBottomAlertDialog = mBottomAlertDialogBuilder.show();

        mDateChangeView = dateChangeView(SelectDateFragmentArgs.fromBundle(requireArguments()).getBirthday());
        final ViewGroup contentLayout = mBottomAlertDialog.findViewById(R.id.userinfo_select_birthday_layout);
        contentLayout.addView(mDateChangeView);
        return mBottomAlertDialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "SelectDateFragment");
        super.onStart();
        // The back key is caught on key-up and routed to cancelOrBack, so the parent gets the
        // empty result; returning true keeps the default cancel from also running. Outside touches
        // are swallowed for the bottom-sheet type, and any other dialog is made non-cancelable
        // instead.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelOrBack();
                    return true;
                }
                return false;
            });
            if (dialog instanceof COUIBottomSheetDialog) {
                ((COUIBottomSheetDialog) dialog).setOutSideViewTouchListener((v, event) -> true);
            } else {
                setCancelable(false);
            }
        }
    }

    /**
     * Every lifecycle override here reports the fragment to FragmentInjector under the same three
     * labels before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "SelectDateFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "SelectDateFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "SelectDateFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "SelectDateFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "SelectDateFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "SelectDateFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "SelectDateFragment");
        super.onResume();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "SelectDateFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "SelectDateFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
