package com.platform.usercenter.uws.executor.dialog.view;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.uws.executor.dialog.ShowDialogExecutor;

import log.Logger2;

/**
 * Base for the three dialog fragments. It reports the chosen button to ShowDialogExecutor as a
 * fragment result under FRAGMENT_CORRESPOND_REQUEST_KEY followed by its tag.
 */
public class UwsBaseDialogFragment extends DialogFragment {

    /**
     * Subclasses set this before dispatching a button click, so onDestroy does not also send
     * "btnCancel".
     */
    protected boolean clickHandled;

    protected void dismissDialog() {
        // getDialog is checked first because requireDialog throws when no dialog exists.
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    protected void dispatchClickEvent(String clickEvent) {
        Logger2.debug("UwsBaseDialogFragment", "clickEvent:" + clickEvent);
        final Bundle result = new Bundle();
        result.putString("clickEvent", clickEvent);

        // 通过结果传递，告知注册的Activity Scope监听器
        getParentFragmentManager().setFragmentResult(ShowDialogExecutor.FRAGMENT_CORRESPOND_REQUEST_KEY + getTag(), result);
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destruction without any button click, other than for a configuration change, is reported to H5 as "btnCancel".
        if (!clickHandled && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            // 手动实现cancel事件
            dispatchClickEvent("btnCancel");
        }
        dismissDialog();
    }
}
