/*
 * Fragment that guides the user to add missing account info as one step of a verification flow. It
 * reads a Detail and a process token from its arguments and casts the hosting activity to
 * SafeVerifyCallback. It then fills a single layout with the tips, image and button label chosen
 * by the detail's operate type. The main button hands the detail back to the host through
 * DetailClickListener. The optional skip link ends the step through the host's share dialog. Bad
 * arguments are reported through onUrlLoaded and leave the view unfilled.
 */
package safe.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bridge2.MenuItemCallback;
import app.common.ui.KeyboardUtils;
import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import mvp.Presenter;

public class AddInfoGuideFragment extends Fragment
        implements PresenterAttachable, View.OnClickListener {

    /**
     * The hosting activity, cast in onCreateView. DetailClickListener also reads it and checks it
     * for null.
     */
    public SafeVerifyCallback callback;

    /**
     * Taken from the fragment arguments in onCreateView and read later by the click handlers.
     */
    public SafeGetVerificationStatusProtocol.Detail detail;
    public String processToken;

    public COUIButton addButton;

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the skip link is routed here, because the add button has its own
        // DetailClickListener. Skipping ends the step as succeeded with the stored process token.
        if (v.getId() == R.id.fragment_safe_add_info_guide_content_skip) {
            callback.showShareDialog(true, processToken, "Succeed");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu entry is added only while the fragment is attached and the host implements
        // MenuItemCallback. It passes the guide title and the cancel label, and null for the last
        // two arguments.
        if (isAdded() && getActivity() instanceof MenuItemCallback) {
            MenuItemCallback activity = ((MenuItemCallback) getActivity());
            if (activity != null) {
                activity.addMenuItem(getActivity().getString(R.string.ac_string_diff_safe_verification_add_info_guide_title),
                        false, getActivity().getString(R.string.ac_string_ui_cancel),
                        null, null);
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_add_info_guide, container, false);
        // Both arguments must be present and the token must be non-empty. Otherwise the host is
        // told "abnormal parameter." and the inflated but unconfigured view is returned.
        detail = getArguments().getParcelable("intent_extra_safe_detail");
        processToken = getArguments().getString("intent_extra_safe_process_token");
        if (detail == null || TextUtils.isEmpty(processToken)) {
            // The cast throws ClassCastException if the host does not implement
            // SafeVerifyCallback.
            callback = (SafeVerifyCallback) getActivity();
            if (callback != null) {
                callback.onUrlLoaded("abnormal parameter.");
            }
            return view;
        }

        callback = (SafeVerifyCallback) getActivity();
        if (callback == null) {
            if (callback != null) {
                callback.onUrlLoaded("abnormal parameter.");
            }
            return view;
        }

        // The options menu is enabled only after the inputs pass their checks, so
        // onCreateOptionsMenu runs only for a configured view.
        setHasOptionsMenu(true);

        // Default button label, kept when the operate type matches none of the branches below.
        String buttonTitle = getString(R.string.ac_string_ui_activity_user_profile_bind);

        TextView skipView = (TextView) view.findViewById(R.id.fragment_safe_add_info_guide_content_skip);
        TextView tips1View = (TextView) view.findViewById(R.id.fragment_safe_add_info_guide_content_tips_1);
        TextView tips2View = (TextView) view.findViewById(R.id.fragment_safe_add_info_guide_content_tips_2);
        ImageView imageView = (ImageView) view.findViewById(R.id.fragment_safe_add_info_guide_content_image);
        // Each known operate type sets its own tips, image and button label. The skip link appears
        // only for optional details, and the setPassword branch never shows it.
        if ("bindMobile".equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_skip);
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(this);
            }
            tips1View.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_mobile_tip);
            tips2View.setVisibility(View.GONE);

            buttonTitle = getString(R.string.ac_string_ui_activity_bind_mobile_title_bind);

            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_phone));
        } else if ("bindEmail".equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipView.setText(R.string.ac_string_ui_safe_verification_add_info_guide_bind_email_skip);
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(this);
            }

            buttonTitle = getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email);

            tips1View.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_email_tip);
            tips2View.setVisibility(View.GONE);

            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_mail));
        } else if ("setEmergencyContact".equals(detail.operateType)) {
            if (detail.isOptional()) {
                skipView.setText(R.string.ac_string_diff_safe_verification_add_info_guide_bind_emergency_skip);
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(this);
            }
            // Emergency contact is the only case that shows both tip lines, and it aligns them to
            // the start.
            tips1View.setGravity(Gravity.START);
            tips2View.setGravity(Gravity.START);
            tips1View.setText(R.string.ac_string_diff_safe_verification_add_info_guide_add_emergency_tip);
            tips2View.setText(R.string.ac_string_diff_safe_verification_add_info_guide_add_emergency_tip_2);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_contact));

            buttonTitle = getString(R.string.ac_string_diff_safe_verification_add_info_guide_next_title_addmergency);
        } else if ("setPassword".equals(detail.operateType)) {
            tips1View.setText(R.string.ac_string_diff_safe_verification_add_info_guide_set_password_tip);
            tips2View.setVisibility(View.GONE);

            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_placeholder_password));

            buttonTitle = getString(R.string.ac_string_ui_regs_set_password);
        }
        // Button setup runs for every valid detail. An unmatched operate type keeps the default
        // label and the layout's own tips and image.
        addButton = view.findViewById(R.id.add_button);
        addButton.setText(buttonTitle);
        addButton.setOnClickListener(new DetailClickListener(this));
        // Hides any open soft keyboard once the guide is shown.
        KeyboardUtils.hideKeyboard(getActivity());

        return view;
    }

    @Override
    public void setPresenter(Presenter presenter) {
    }
}
