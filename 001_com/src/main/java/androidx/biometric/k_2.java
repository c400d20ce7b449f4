package androidx.biometric;

import androidx.lifecycle.Observer;

import com.platform.account.support.net.bean.AcApiResponse;

import account.nearlog.LogUtil2;
import app.family.ui.FamilyMemberFragment;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 2 the family member screen ends its revoke-invite wait: the loading dialog closes, and on success
 * the screen goes back to the member list.
 */
public final class k_2 implements Observer<Object> {

    private final Object owner;
    private final int type;

    public k_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 2: {
                FamilyMemberFragment.FamilyMemberPrefFragment fragment = (FamilyMemberFragment.FamilyMemberPrefFragment) owner;
                AcApiResponse response = (AcApiResponse) value;
                fragment.dismissDialog();
                LogUtil2.logInfoTagged("AcFamilyMemberFragment",
                        "revokeInvite code=" + response.code + ",message=" + response.message);
                if (response.isSuccess()) {
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            default:
                break;
        }
    }
}
