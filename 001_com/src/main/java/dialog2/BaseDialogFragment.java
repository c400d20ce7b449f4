package dialog2;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import account.nearlog.LogUtil2;

/**
 * Dialog base that reports clicks to the parent fragment manager under the request key followed
 * by its tag.
 * buttonPressed stops onDestroy from also reporting a cancel.
 */
public class BaseDialogFragment extends DialogFragment {
    public boolean buttonPressed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!buttonPressed && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            // 没有点击任何按钮时，按取消事件分发
            dispatchClickEvent("btnCancel");
        }
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    public void dispatchClickEvent(String clickEvent) {
        LogUtil2.logInfoTagged("BaseDialogFragment", "clickEvent:" + clickEvent);
        Bundle result = new Bundle();
        result.putString("clickEvent", clickEvent);
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key" + getTag(), result);
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

}
