package app.family.ui;

import androidx.activity.OnBackPressedCallback;

import router.core.Router;

public class HomeBackPressedCallback extends OnBackPressedCallback {

    public final FamilyInviteMemberSuccessFragment host;

    /**
     * enabled sets whether the callback starts enabled.
     */
    public HomeBackPressedCallback(FamilyInviteMemberSuccessFragment familyInviteMemberSuccessFragment, boolean enabled) {
        super(enabled);
        this.host = familyInviteMemberSuccessFragment;
    }

    // Back key returns to the family home page
    @Override
    public void handleOnBackPressed() {
        Router.getInstance().buildPostcard("/family/home").navigation(host.requireContext());
        // Finishing after routing keeps back from returning into the invite flow.
        host.requireActivity().finish();
    }
}
