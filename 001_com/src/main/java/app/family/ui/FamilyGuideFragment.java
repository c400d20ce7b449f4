/*
 * Introduces family sharing, with a link to its agreement and a start button. onViewCreated wires
 * the toolbar, the agreement link and the start button, and creates the ButtonStateHelper that
 * onConfigurationChanged and onDestroyView later use, so those callbacks rely on the view having
 * been created first. The view model comes from the activity, so it is shared with any other
 * fragment of that activity.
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

import account.lifecycle.SpanUtils;
import account.lifecycle.WindowInsetsUtils;
import app.account.ui.ButtonStateHelper;
import app.settings.BaseFragment;
import app.text.FrictionMovementMethod;
import app.ui.popup.AccountClickListener;
import family2.FamilyShareViewModel;
import ui.click.NavigationClickListener;

/**
 * Family Share Guide Page
 */
public class FamilyGuideFragment extends BaseFragment {

    public FamilyShareViewModel viewModel;
    public ButtonStateHelper buttonHelper;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the helper adjust the button to the new configuration; buttonHelper is set only in
        // onViewCreated.
        buttonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_family_guide, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view, so the helper does not outlive the button it wraps.
        buttonHelper.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout rootView = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = rootView.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 2));
        COUIPercentWidthLinearLayout root = view.findViewById(R.id.content_container);
        root.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));
        TextView linkView = view.findViewById(R.id.tv_link);
        String text = getString(R.string.ac_string_common_more_about);
        // The more-about text is both inserted into the sentence and passed as the span target, so
        // exactly that phrase becomes the tap area that opens the family share agreement.
        String string = getString(R.string.ac_string_userinfo_family_more_about_info, text);
        SpannableStringBuilder spannableString =
                SpanUtils.createClickableSpan(requireContext(), string, text,new GuideActionListener(this));
        FrictionMovementMethod movementMethod = FrictionMovementMethod.INSTANCE;
        // A movement method on the TextView is what lets the clickable span receive taps.
        linkView.setMovementMethod(movementMethod);
        linkView.setText(spannableString);
        COUIButton inviteButton = view.findViewById(R.id.btn_start);
        inviteButton.setOnClickListener(new AccountClickListener(this, 1));
        buttonHelper = new ButtonStateHelper(inviteButton, 0);
    }

}
