/*
 * Fragment that lists the verification methods offered by an Auth from its arguments, with one
 * tappable row for each non-null Detail. Each row keeps its Detail as its view tag, and tapping a
 * row hands that Detail to the hosting SafeVerifyCallback activity. When the host implements
 * MenuItemCallback, it also receives a title and cancel menu entry. If an argument check fails,
 * the returned view has no rows and a warning is logged.
 */
package safe.verify;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.bridge2.MenuItemCallback;
import app.common.ui.KeyboardUtils;
import account.nearlog.LogUtil2;
import com.ixlalor.account.R;
import com.platform.usercenter.old.safe.ColorPreferenceView;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

import java.util.List;

import mvp.Presenter;

public class SelectVerificationTypeFragment extends Fragment
        implements PresenterAttachable, View.OnClickListener {

    /**
     * Set from the hosting activity in onCreateView, and only after the Auth check passes.
     */
    public SafeVerifyCallback callback;
    /**
     * Read from the arguments; its detailList supplies the rows.
     */
    public SafeGetVerificationStatusProtocol.Auth auth;

    @Override
    public Context getContext() {
        // Returns the hosting activity, so the dimension lookup in onCreateView resolves against
        // it.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // Rows carry their Detail in the tag, set when the list is built. A view with no tag is
        // ignored.
        SafeGetVerificationStatusProtocol.Detail detail = (SafeGetVerificationStatusProtocol.Detail) v.getTag();
        if (detail != null && callback != null) {
            // The detail is handed over with a false flag through showDetail.
            callback.showDetail(detail, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Added only while attached to a MenuItemCallback host. Here the fourth argument is an
        // empty string.
        if (isAdded() && getActivity() instanceof MenuItemCallback) {
            MenuItemCallback activity = ((MenuItemCallback) getActivity());
            if (activity != null) {
                activity.addMenuItem(getActivity().getString(R.string.ac_string_diff_safe_verification_select_verification_type_title),
                        false, getActivity().getString(R.string.ac_string_ui_cancel),
                        "", null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_layout_fragment_old_safe_select_verification_type, container, false);
        // A missing Auth stops setup, logs a warning and returns the view with no rows.
        auth = getArguments().getParcelable("intent_extra_safe_auth");
        if (auth == null) {
            if (callback != null) {
                callback.onUrlLoaded("abnormal parameter.");
            }
            LogUtil2.logWarning("FragmentSafeSelectVerificationType initView error: mCurAuth = null. ");
            return view;
        }

        // The cast throws ClassCastException if the host does not implement SafeVerifyCallback.
        callback = (SafeVerifyCallback) getActivity();
        if (callback == null) {
            if (callback != null) {
                callback.onUrlLoaded("abnormal parameter.");
            }
            LogUtil2.logWarning("FragmentSafeSelectVerificationType initView error: mActivityCallback = null. ");
            return view;
        }

        // The options menu is enabled only once setup can go ahead.
        setHasOptionsMenu(true);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.fragment_safe_select_verification_content_layout);
        // The WRAP_CONTENT height is then replaced by the fixed 48
        // dp dimension, so every row has the same height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height =
                (int)getContext().getResources().getDimension(R.dimen.ac_dimen_common_48_dp);
        // Null entries are skipped, so there can be fewer rows than list entries.
        List<SafeGetVerificationStatusProtocol.Detail> detailList = auth.detailList;
        // One clickable row per verification option
        for (SafeGetVerificationStatusProtocol.Detail detail : detailList) {
            if (detail != null) {
                ColorPreferenceView preferenceView = new ColorPreferenceView(getActivity());
                preferenceView.setOnClickListener(this);
                preferenceView.setTag(detail);
                preferenceView.setTitle(detail.showInfo);
                // Every row reuses the single params object built above, so all rows get full
                // width and the 48 dp height.
                preferenceView.setLayoutParams(params);
                layout.addView(preferenceView);
            }
        }
        // Hides the soft keyboard through the fragment's own view.
        KeyboardUtils.hideKeyboard(view);

        return view;
    }

    @Override
    public void setPresenter(Presenter presenter) {
    }
}
