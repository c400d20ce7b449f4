/*
 * Shows an alert dialog containing an animation view, with its title given as a string resource id
 * in the fragment arguments and with a flag that makes it cancelable or not. The animation plays
 * when the dialog appears, then pauses and resumes as the host activity's window detaches and
 * reattaches, through a listener that onCreateDialog registers and onDestroyView removes. When the
 * dialog is dismissed, onDismiss forwards to an optional OnDismissListener. Every overridden
 * lifecycle callback first reports to FragmentInjector using fixed module and page names and then
 * runs the framework method.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class AccountDialogFragment extends DialogFragment {
    public static final String TAG = AccountDialogFragment.class.getSimpleName();
    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";
    /**
     * Can be assigned directly or through setListener; onDismiss calls it after the framework's
     * own dismissal handling and skips it when it is null.
     */
    public OnDismissListener mDismissListener;
    /**
     * Kept so onDestroyView can detach this exact instance from the activity's decor view
     * observer; it stays null if no listener was registered.
     */
    private ViewTreeObserver.OnWindowAttachListener mWindowAttachListener;

    /**
     * @param title    弹窗Title
     * @param isCancel 弹窗是否可取消
     */
    public static AccountDialogFragment newInstance(int title, boolean isCancel) {
        // The title is an int resource id rather than text, which builder.setTitle(int) resolves;
        // isCancel is read back in onCreateDialog and passed to setCancelable.
        Bundle args = new Bundle();
        AccountDialogFragment fragment = new AccountDialogFragment();
        args.putInt(TITLE, title);
        args.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(args);
        return fragment;

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, so instances must come from
        // newInstance; a missing flag defaults to not cancelable.
        boolean mIsCancel = this.requireArguments().getBoolean(IS_CANCEL, false);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this.requireContext(), R.style.COUIAlertDialog_Rotating);
        this.setCancelable(mIsCancel);
        // Whenever the builder's dialog is dismissed, the fragment dismisses itself as well, so
        // the fragment does not stay attached after its dialog closes.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
        if (this.getArguments() != null) {
            int mTitle = this.requireArguments().getInt(TITLE);
            builder.setTitle(mTitle);
        }
        // builder.show() both creates and displays the dialog, and this same instance is returned
        // to DialogFragment as its dialog.
        Dialog show = builder.show();
        // Looked up inside the shown dialog's layout; when no such view exists this is null, and
        // every later use checks for that.
        final EffectiveAnimationView animationView = show.findViewById(R.id.progress);
        if (animationView != null) {
            animationView.playAnimation();
        }
        // The listener goes on the host activity's decor view rather than the dialog, so the
        // animation follows that window attaching and detaching.
        Window window = requireActivity().getWindow();
        if (window != null) {
            mWindowAttachListener = new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                    if (animationView != null) {
                        animationView.playAnimation();
                    }
                }

                @Override
                public void onWindowDetached() {
                    if (animationView != null) {
                        animationView.pauseAnimation();
                    }
                }
            };
            window.getDecorView().getViewTreeObserver().addOnWindowAttachListener(mWindowAttachListener);
        }
        // Dismisses on the key-up event of any key, back included; returning false leaves the
        // event unconsumed for other handlers.
        show.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return false;
        });
        return show;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.mDismissListener != null) {
            this.mDismissListener.dismiss();
        }
    }

    public void setListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle hook reports to FragmentInjector with the same three fixed names before
        // running the framework callback.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountDialogFragment");
        // Removal happens before super.onDestroyView; the isAlive check matters because a
        // ViewTreeObserver that is no longer alive throws when listeners are removed from it.
        if (mWindowAttachListener != null) {
            ViewTreeObserver observer = requireActivity().getWindow().getDecorView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnWindowAttachListener(mWindowAttachListener);
            }
            // Cleared so a later onDestroyView does not try to remove the listener a second time.
            mWindowAttachListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Callback with no arguments, called from onDismiss each time the dialog is dismissed.
     */
    public interface OnDismissListener {
        void dismiss();
    }
}
