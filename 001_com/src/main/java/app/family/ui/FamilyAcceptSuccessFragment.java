/*
 * Shows the confirmation after a family invitation is accepted, naming who sent it. The
 * activity-scoped FamilyShareViewModel supplies selectedInvite, which the accept handler sets
 * before switching to this fragment, and the summary text is built from it once the view exists.
 * The back key opens the family home route and finishes the activity instead of the default back
 * behavior.
 */
package app.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.family.data.request.FamilyShareGetInviteList;

import java.util.Objects;

import account.lifecycle.WindowInsetsUtils;
import app.ui.popup.PopupClickListener;
import family2.FamilyShareViewModel;
import router.core.Router;

/**
 * Family invitation accepted successfully page
 *
 */
public class FamilyAcceptSuccessFragment extends Fragment {

    public FamilyShareViewModel viewModel;

    public FamilyAcceptSuccessFragment() {
        super(R.layout.ac_layout_fragment_family_accept_success);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so it is the same instance the accept handler wrote
        // selectedInvite into.
        viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
        // Return key
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Home is opened before finish, while requireContext still returns this fragment's
                // live context.
                Router.getInstance().buildPostcard("/family/home").navigation(requireContext());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout rootView =
                view.findViewById(R.id.list_container);
        COUIPercentWidthLinearLayout root = view.findViewById(R.id.content_container);
        root.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));
        COUIToolbar toolbar = rootView.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new PopupClickListener(this, 2));

        FamilyShareGetInviteList.InviteInfo inviteInfo = viewModel.selectedInvite;
        // Without a selected invite, the summary keeps whatever text the layout defines.
        if (!Objects.nonNull(inviteInfo)) {
            return;
        }
        String showName = inviteInfo.getShowName();
        String accountName = inviteInfo.getInvitorAccountName();
        // With show name Ann and account name ann01 this yields Ann (ann01), while an empty or
        // null show name yields just the account name. The digits in the format are minimum
        // widths, not argument indexes, so the arguments fill in order.
        String inviter = TextUtils.isEmpty(showName)
                ? accountName : String.format("%1s (%2s)", showName, accountName);
        TextView textView = view.findViewById(android.R.id.summary);
        textView.setText(getString(R.string.ac_string_userinfo_join_family_share_complete_explain,
                inviter));
    }

}
