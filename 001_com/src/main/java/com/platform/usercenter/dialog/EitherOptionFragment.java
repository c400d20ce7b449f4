/*
 * Two-button choice dialog. The factory overloads pack a title, left and right button texts and a
 * cancelable flag into the fragment arguments, and onCreateDialog reads them back to build an
 * AlertDialog. The left text labels the negative button and the right text the positive one. Each
 * button forwards its click to an OptionListener that callers attach through setOptionListener.
 * Every lifecycle callback reports itself to FragmentInjector under the Account and Login labels
 * before delegating to the superclass.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 左右选择弹窗
 */
@IgnoreTrace
public class EitherOptionFragment extends DialogFragment {

    public static final String TAG = EitherOptionFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String LEFT_BTN_TEXT = "left_btn_text";
    private static final String RIGHT_BTN_TEXT = "right_btn_text";
    private static final String CANCELABLE = "cancelable";

    /**
     * Held only in memory, not in the arguments. An instance recreated by the fragment manager
     * therefore has no listener until setOptionListener is called on it again, and until then
     * clicks reach no callback.
     */
    private OptionListener mListener;

    public static EitherOptionFragment newInstance(@StringRes int titleRes, @StringRes int mLeftTextRes,
                                                   @StringRes int mRightTextRes) {
        // The overloads without a flag store false, so the dialog they produce is created
        // non-cancelable.
        return newInstance(titleRes, mLeftTextRes, mRightTextRes, false);
    }

    public static EitherOptionFragment newInstance(@StringRes int titleRes, @StringRes int mLeftTextRes,
                                                   @StringRes int mRightTextRes, boolean cancelable) {
        // Resource IDs are resolved once, here, through the context from HtClient. The arguments
        // then hold the resolved text rather than the IDs, so the dialog keeps the wording from
        // creation time.
        Context context = HtClient.get().getContext();
        return newInstance(context.getString(titleRes), context.getString(mLeftTextRes), context.getString(mRightTextRes), cancelable);
    }

    public static EitherOptionFragment newInstance(String title, String mLeftText, String mRightText) {
        return newInstance(title, mLeftText, mRightText, false);
    }

    /**
     * The arguments bundle is the only channel to onCreateDialog, which reads all four keys back.
     * A null title or button text is stored as null and handed to the dialog as is.
     */
    public static EitherOptionFragment newInstance(String title, String mLeftText, String mRightText, boolean cancelable) {
        Bundle bundle = new Bundle();
        EitherOptionFragment fragment = new EitherOptionFragment();
        bundle.putString(TITLE, title);
        bundle.putString(LEFT_BTN_TEXT, mLeftText);
        bundle.putString(RIGHT_BTN_TEXT, mRightText);
        bundle.putBoolean(CANCELABLE, cancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment carries no arguments, so
        // an instance must come from one of the newInstance overloads.
        String mTitle = requireArguments().getString(TITLE);
        String mLeftText = requireArguments().getString(LEFT_BTN_TEXT);
        String mRightText = requireArguments().getString(RIGHT_BTN_TEXT);
        boolean cancelable = requireArguments().getBoolean(CANCELABLE);
        // The builder only creates an empty dialog with the ColorAlertDailogStyle theme. Title,
        // cancelability and buttons are then set through AlertDialog setters.
        AlertDialog alertDialog = new COUIAlertDialogBuilder(requireContext(), R.style.ColorAlertDailogStyle).create();
        alertDialog.setTitle(mTitle);
        alertDialog.setCancelable(cancelable);
        // The left text goes to BUTTON_NEGATIVE and the right text to BUTTON_POSITIVE. mListener
        // is read when the button is clicked, not when the dialog is built, so a listener set
        // later still receives the clicks.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mLeftText, (dialog, which) -> {
            if (mListener != null) {
                mListener.onLeftBtnClick();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mRightText, (dialog, which) -> {
            if (mListener != null) {
                mListener.onRightBtnClick();
            }
        });
        return alertDialog;
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onAttach(Context context) {
        // Each lifecycle override follows this pattern: report to FragmentInjector with the
        // Account, Login and EitherOptionFragment labels, then call super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "EitherOptionFragment");
        super.onAttach(context);
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only this callback also passes the arguments bundle along with the labels.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "EitherOptionFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings({"PMD.ProperLogger"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "EitherOptionFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "EitherOptionFragment");
        super.onDestroy();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "EitherOptionFragment");
        super.onDestroyView();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "EitherOptionFragment");
        super.onPause();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "EitherOptionFragment");
        super.onResume();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "EitherOptionFragment");
        super.onStart();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "EitherOptionFragment");
        super.onStop();
    }

    @SuppressWarnings({"PMD.ProperLogger"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "EitherOptionFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * May be called before or after the dialog is shown, because both button handlers read the
     * field at click time.
     */
    public void setOptionListener(OptionListener listener) {
        mListener = listener;
    }

    /**
     * Receives the two button clicks: left comes from the negative button, right from the positive
     * one.
     */
    public interface OptionListener {
        /**
         * 左边的点击弹窗
         */
        void onLeftBtnClick();

        /**
         * 右边的点击弹窗
         */
        void onRightBtnClick();
    }
}
