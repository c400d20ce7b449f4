/*
 * Dialog fragment for choosing a family role, adult or child. It pre-checks the item that matches
 * the role string passed to newInstance. When the user picks an item, it uploads a trace event,
 * sends "GROWNUP" or "CHILD" to the parent fragment manager as a fragment result, and closes.
 */
package com.platform.usercenter.family.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import adapter.SingleChoiceAdapter;
import com.platform.usercenter.family.AcFamilySendMemberInfoTrace;
import com.platform.usercenter.family.R;
import com.platform.usercenter.provider.AccountTrace;

/**
 * 选择角色
 *
 */
public class FamilyShareSelectRoleFragment extends DialogFragment {
    public static final String TAG = "FamilyShareSelectRoleFragment";
    private static final String IS_PAD = "isPad";
    private static final String DEFAULT_ROLE = "defaultRole";
    /**
     * The listener that receives the result must register on the parent fragment manager with this
     * request key and read the role under the result key.
     */
    static final String ROLE_FRAGMENT_REQUEST_KEY = "role_fragment_request_key";
    static final String ROLE_FRAGMENT_RESULT_ROLE_KEY = "role_fragment_result_role_key";

    public static FamilyShareSelectRoleFragment newInstance(String role, boolean isPad) {
        Bundle bundle = new Bundle();
        FamilyShareSelectRoleFragment fragment = new FamilyShareSelectRoleFragment();
        bundle.putString(DEFAULT_ROLE, role);
        bundle.putBoolean(IS_PAD, isPad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String role = requireArguments().getString(DEFAULT_ROLE);
        // Array positions match the item order below: index 0 is adult and index 1 is child. The
        // role is compared with the localized labels, so a role that matches neither leaves no
        // item checked.
        boolean[] mCheckedItems = new boolean[2];
        if (getString(R.string.ac_userinfo_adult).equals(role)) {
            mCheckedItems[0] = true;
        } else if (getString(R.string.ac_family_child).equals(role)) {
            mCheckedItems[1] = true;
        }

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(requireActivity(),
                R.layout.coui_select_dialog_singlechoice,
                new String[]{getString(R.string.ac_userinfo_adult), getString(R.string.ac_family_child)}, null, mCheckedItems, false);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            // Any position other than 0 or 1 leaves the role empty, but the empty role is still
            // delivered.
            String select = "";
            if (which == 0) {
                AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog("adult", TAG));
                select = "GROWNUP";
            } else if (which == 1) {
                AccountTrace.INSTANCE.upload(AcFamilySendMemberInfoTrace.showRoleSelectDialog("kid", TAG));
                select = "CHILD";
            }
            Bundle result = new Bundle();
            result.putString(ROLE_FRAGMENT_RESULT_ROLE_KEY, select);
            // The result goes to the fragment manager that shows this dialog, so the listener
            // there receives the selection.
            getParentFragmentManager().setFragmentResult(ROLE_FRAGMENT_REQUEST_KEY, result);
            dialog.dismiss();
        };

        COUIAlertDialogBuilder coUIAlertDialogBuilder = new COUIAlertDialogBuilder(requireActivity());
        coUIAlertDialogBuilder.setTitle(R.string.ac_userinfo_role)
                .setAdapter(adapter, listener)
                .setNegativeButton(R.string.ac_ui_cancel, null);
        return coUIAlertDialogBuilder.show();
    }
}
