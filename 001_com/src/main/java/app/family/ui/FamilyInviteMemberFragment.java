/*
 * Lets the user enter the account to invite into family sharing, with a country calling code
 * picker attached to the input. onViewCreated wires the toolbar, the invite button, the input
 * field and the agreement link, and a text watcher keeps the invite button enabled only while the
 * input holds text. State created with the view is released in onDestroyView. The view model comes
 * from the activity, so it is shared with other fragments of that activity.
 */
package app.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;

import account.lifecycle.SpanUtils;
import account.lifecycle.WindowInsetsUtils;
import app.account.ui.ButtonStateHelper;
import p3.ClickRouter;
import clicks.ArrowClickListener;
import app.result.CountryCodeResultContract;
import app.settings.BaseFragment;
import app.text.FrictionMovementMethod;
import family2.FamilyShareViewModel;

/**
 * Family members invitation page
 */
public class FamilyInviteMemberFragment extends BaseFragment {

    // View Model
    public FamilyShareViewModel viewModel;
    /**
     * Any dialog held here is dismissed if it is showing and then cleared in onDestroyView, so it
     * does not outlive the view.
     */
    public androidx.appcompat.app.AlertDialog dialog;
    public AccountCardSingleInputView inputView;
    // Invite button
    public ButtonStateHelper buttonHelper;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_family_invite_member, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is released before the dialog check because the early return below skips
        // everything after it when no dialog is held.
        buttonHelper.release();
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout rootView = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = rootView.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new ArrowClickListener(this, 2));
        COUIPercentWidthLinearLayout root = view.findViewById(R.id.content_container);
        root.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));
        COUIButton inviteButton = view.findViewById(R.id.btn_invite);
        inviteButton.setOnClickListener(new ClickRouter(this, 5));
        buttonHelper = new ButtonStateHelper(inviteButton, 0);
        inputView = view.findViewById(R.id.input_account);
        // The watcher reacts only to later edits, so the button keeps its layout-defined enabled
        // state until the first change.
        inputView.getEditText().addTextChangedListener(new InputEnableWatcher(this, inviteButton));
        inputView.setEnableAutoType(true);
        inputView.setDelegate(new AcGetCountryCallingCodeDelegate());
        // Registers a launcher with this fragment for picking a country calling code, with the
        // result parsed by CountryCodeResultContract.
        inputView.registerPhoneLauncher(this, new CountryCodeResultContract());
        TextView linkView = view.findViewById(R.id.tv_link);
        String text = getString(R.string.ac_string_common_more_about);
        String string = getString(R.string.ac_string_userinfo_family_more_about_info, text);
        // The more-about phrase is both the inserted argument and the span target, so only that
        // phrase opens the family share agreement when tapped.
        SpannableStringBuilder spannableString =
                SpanUtils.createClickableSpan(requireContext(), string, text, new InviteActionListener(this));
        FrictionMovementMethod movementMethod = FrictionMovementMethod.INSTANCE;
        // Without a movement method the clickable span would not receive taps.
        linkView.setMovementMethod(movementMethod);
        linkView.setText(spannableString);
    }

}
