/*
 * Serves as the common base of the three UWS dialogs and turns a dialog's outcome into a fragment
 * result Bundle holding clickEvent. That result is keyed by the request key plus this fragment's
 * tag, which is the id the executor listens on. Subclasses set mIsClickDismiss before reporting a
 * button press. When the fragment is destroyed without that flag and not because of a
 * configuration change, the base reports btnCancel instead. Each lifecycle override notifies
 * FragmentInjector under this class's name and then defers to DialogFragment.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * Base for the UWS dialogs. It reports exactly one click event per dialog under
 * FRAGMENT_CORRESPOND_REQUEST_KEY followed by its tag, where ShowDialogExecutor listens.
 */
@IgnoreTrace
public class UwsBaseDialogFragment extends DialogFragment {

    private static final String TAG = "UwsBaseDialogFragment";

    /**
     * Click event values sent to the page; btnCancel is sent only from onDestroy, and the other
     * three are sent by subclasses on button presses.
     */
    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";

    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";

    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";

    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";

    /**
     * A subclass sets this to true just before returnBtnClickEvent on a button press, so onDestroy
     * does not send a second, btnCancel, report for the same dialog.
     */
    protected boolean mIsClickDismiss;

    /**
     * 关闭弹窗
     */
    protected void dismissDialog(){
        // getDialog can be null, for example once the dialog has been released, and requireDialog
        // would throw in that case, so the check comes first.
        if(getDialog() != null){
            requireDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsBaseDialogFragment");
        super.onDestroy();
        // Any destruction not caused by a button press, such as back, touching outside, dragging
        // or activity teardown, reaches the page as btnCancel; a configuration change does not.
        if(!mIsClickDismiss && (getActivity() == null || !getActivity().isChangingConfigurations())){
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }
        // Closes the window if it is still showing when the fragment is destroyed, for instance on
        // activity teardown.
        dismissDialog();
    }

    /**
     * 回执按钮点击事件
     *
     * @param clickEvent 点击类型
     */
    protected void returnBtnClickEvent(String clickEvent) {
        UCLogUtil.i(TAG, "clickEvent:" + clickEvent);
        Bundle result = new Bundle();
        result.putString(ShowDialogExecutor.JSON_CLICK_EVENT_KEY, clickEvent);
        // The parent manager is the activity's manager the executor showed the dialog on, so the
        // key lines up with its listener; for example, tag "7" yields
        // fragment_correspond_request_key7.
        getParentFragmentManager().setFragmentResult(
                ShowDialogExecutor.FRAGMENT_CORRESPOND_REQUEST_KEY + getTag(), result);
        // Dismissing after posting the result leads the fragment on to onDestroy, where the flag
        // set by the caller suppresses the cancel report.
        dismissDialog();
    }

    /**
     * Each lifecycle override reports the step to FragmentInjector with this class's name before
     * running the default DialogFragment behaviour.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsBaseDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsBaseDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsBaseDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsBaseDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsBaseDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsBaseDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsBaseDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsBaseDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsBaseDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
