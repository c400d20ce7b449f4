/*
 * Handles button clicks from dialogs and picks one of three actions by clickType, casting target
 * to the type that action expects. Type 0 starts removing a family member. It shows a loading
 * dialog, sends a tracking map and observes a RemoveMemberTask result with a type 1
 * ResultObserver. Type 1 dismisses the dialog and re-queries user info on the token-invalid
 * activity. Every other type dismisses the dialog and cancels the nickname fragment's own dialog.
 */
package app.family.ui;

import android.content.DialogInterface;

import com.ixlalor.account.R;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

import family2.FamilyShareViewModel;
import family2.RemoveMemberTask;
import userinfo.dialog.NicknameDialogFragment;

import java.util.Collections;
import java.util.HashMap;

public final class ClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * clickType must match the runtime class of target, or the cast in the chosen branch throws
     * ClassCastException.
     */
    public final int clickType;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.clickType = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.clickType) {
            case 0:
                {
                    FamilyMemberFragment.FamilyMemberPrefFragment fragment =
                            (FamilyMemberFragment.FamilyMemberPrefFragment) target;
                    fragment.showLoadingDialog(R.string.ac_string_family_removing_member);
                    HashMap map = new HashMap<>(4);
                    map.put("method_id", "do_remove_member_work");
                    map.put("log_tag", "104");
                    map.put("event_id", "104004");
                    map.put("className", "AcFamilyMemberFragment");
                    androidx.core.content.d_2.o0(Collections.unmodifiableMap(map));
                    // Type 1 later dismisses the loading dialog shown above and, on success, drops
                    // selectedMember from the shared member list.
                    ResultObserver observer = new ResultObserver(fragment, 1);
                    FamilyShareViewModel viewModel = fragment.viewModel;
                    // selectedMember must already be set when this button is clicked, and it must
                    // stay set because the result handler reads it again.
                    String memberSsoid = fragment.selectedMember.memberSsoid;
                    String packageName = fragment.getSourceInfo().getPackageName();
                    new RemoveMemberTask(viewModel, memberSsoid, packageName).getLiveData()
                            .observe(fragment.getViewLifecycleOwner(), observer);
                    return;
                }
            case 1:
                {
                    AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) target;
                    dialogInterface.dismiss();
                    activity.queryUserInfo();
                    return;
                }
            // Covers every clickType other than 0 and 1.
            default:
                {
                    NicknameDialogFragment fragment = (NicknameDialogFragment) target;
                    dialogInterface.dismiss();
                    fragment.dialog.cancel();
                    return;
                }
        }
    }
}
