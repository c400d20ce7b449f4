/*
 * Shows a progress dialog with an animation and a title taken from a string resource, and can be
 * made cancelable. onCreateDialog builds and shows the alert dialog, starts the animation in the
 * progress view, and registers a listener on the activity's decor view that plays or pauses it as
 * that window attaches or detaches. onDestroyView removes that listener again. Dismissing the
 * inner dialog dismisses the fragment too. Each lifecycle callback reports to FragmentInjector
 * before it calls super.
 */
package com.platform.usercenter.account.dialog;

import android.annotation.SuppressLint;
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
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class RotatingFragment extends DialogFragment {

    public static final String TAG = RotatingFragment.class.getSimpleName();
    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";
    /**
     * Kept so onDestroyView can remove the same listener object from the decor view's observer.
     */
    private ViewTreeObserver.OnWindowAttachListener mWindowAttachListener;

    /**
     * title is a string resource id. isCancel decides whether the dialog may be cancelled by the
     * user.
     */
    public static RotatingFragment newInstance(@StringRes int title, boolean isCancel) {
        Bundle args = new Bundle();
        RotatingFragment fragment = new RotatingFragment();
        args.putInt(TITLE, title);
        args.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"DialogFragmentCallbacksDetector"})
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Defaults to false, so if the flag is missing the dialog is not cancelable.
        boolean isCancel = requireArguments().getBoolean(IS_CANCEL, false);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Rotating);
        setCancelable(isCancel);
        // Ties the inner dialog's dismissal to the fragment, so the fragment is removed instead of
        // staying with no visible dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
        if (getArguments() != null) {
            builder.setTitle(requireArguments().getInt(TITLE));
        }
        // show() creates and displays the dialog at once, so findViewById can reach the progress
        // view in its inflated layout. The same Dialog is then returned to DialogFragment.
        Dialog dialog = builder.show();
        EffectiveAnimationView animationView = (EffectiveAnimationView) dialog.findViewById(R.id.progress);
        // playAnimation() is called once now and again on each window attach below.
        if (animationView != null) {
            animationView.playAnimation();
        }
        // The listener sits on the activity's decor view, not the dialog's window. playAnimation() and
        // pauseAnimation() therefore follow the activity window attaching and detaching.
        Window window = requireActivity().getWindow();
        if (window != null) {
            // The listener captures animationView, so the view stays referenced until
            // onDestroyView removes the listener.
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
        // A release of any key dismisses the dialog, and through the dismiss listener it also
        // dismisses the fragment. Returning false lets the dialog handle the key as well.
        dialog.setOnKeyListener(((dlg, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dlg.dismiss();
            }
            return false;
        }));
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // This callback and the lifecycle callbacks below it pass the module, area and screen
        // names to FragmentInjector before delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "RotatingFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "RotatingFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "RotatingFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "RotatingFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "RotatingFragment");
        // Null if the activity window was missing in onCreateDialog, or if this cleanup has
        // already run.
        if (mWindowAttachListener != null) {
            // Uses the activity window's decor view, the one the listener was added to. isAlive()
            // is checked because calling remove on a dead ViewTreeObserver throws.
            ViewTreeObserver observer = requireActivity().getWindow().getDecorView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnWindowAttachListener(mWindowAttachListener);
            }
            // Cleared so that a later onDestroyView does not try to remove the listener a second
            // time.
            mWindowAttachListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "RotatingFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "RotatingFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "RotatingFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "RotatingFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "RotatingFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
