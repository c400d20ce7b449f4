/*
 * Confirms that a family invitation was sent. The back key is intercepted by
 * HomeBackPressedCallback, which opens the family home route and finishes the activity, while the
 * complete button and the toolbar navigation use their own click listeners. The ButtonStateHelper
 * created in onViewCreated is used by onConfigurationChanged and released in onDestroyView.
 */
package app.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;

import account.lifecycle.WindowInsetsUtils;
import app.account.ui.ButtonStateHelper;
import app.view.click.ClickDispatcher;
import ui.click.ActionClickListener;

/**
 * Sending invitation successfully
 */
public class FamilyInviteMemberSuccessFragment extends Fragment {

    public ButtonStateHelper buttonHelper;

    public FamilyInviteMemberSuccessFragment() {
        // Passing the layout to the Fragment constructor lets the default onCreateView inflate it,
        // so no override is needed.
        super(R.layout.ac_layout_fragment_family_invite_member_success);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when the fragment is destroyed.
        HomeBackPressedCallback callback = new HomeBackPressedCallback(this, true);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper with the view, before a recreated view builds a new one.
        buttonHelper.release();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthLinearLayout linearLayout = view.findViewById(R.id.content_container);
        linearLayout.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));
        AcToolbarContentLayout contentLayout = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = contentLayout.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 5));
        COUIButton buttonView = view.findViewById(R.id.btn_complete);
        buttonView.setOnClickListener(new ActionClickListener(this, 1));
        buttonHelper = new ButtonStateHelper(buttonView, 0);
    }
}
