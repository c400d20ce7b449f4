/*
 * LiveData observer whose type, fixed at construction, picks how each changed value is cast and
 * applied to its owner. Every case casts owner and value to the types it expects, so a mismatched
 * pairing throws ClassCastException on the first change. Cases 2, 4, 6 and 10 check for null or
 * empty input and show a status view, log a warning or remove an arrow instead of content. Types
 * without a case ignore changes.
 */
package androidx.biometric;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.ui.AcLoginRecordListActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import java.util.List;

import account.nearlog.LogUtil2;
import account.pwdlogin.ui.AccountVerifyLoginChildFragment;
import app.login.info.LoginRegisterViewModel;
import app.avatar2.AvatarFragment;
import app.avatar2.AvatarLoadListener;

/**
 * Observer shared by several screens; what it does depends on the case it was made for:
 * 2 the avatar page shows the loaded user's avatar,
 * 4 the family-sharing agreement page opens at its loaded address,
 * 6 the login record list shows one row per record (a tap opens its detail), or its empty or
 * no-network state,
 * 9 the sign-in config pairs a new main type with the loaded user info,
 * 10 the verification-code login page shows or hides the login-record arrow,
 * 14 the user centre lists its loaded items.
 */
public final class d_2 implements Observer {

    /**
     * The screen or context that each case acts on; its real type depends on type.
     */
    private final Object owner;
    private final int type;

    public d_2(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 2: {
                AvatarFragment fragment = (AvatarFragment) owner;
                AcUserInfo userInfo = (AcUserInfo) value;
                fragment.userInfo = userInfo;
                // The field has already been set to null here. A null user is treated as a failed
                // load, so only the no-network state is shown.
                if (userInfo == null) {
                    fragment.pageStatusView.showNoNetwork(fragment.getString(com.ixlalor.account.R.string.ac_string_network_status_tips_no_connect));
                    return;
                }
                // With no avatar address, Glide is skipped and the content layout is shown at
                // once. Otherwise Glide loads the address into avatarView with an
                // AvatarLoadListener attached.
                if (TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                    fragment.pageStatusView.setVisibility(View.GONE);
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    return;
                }
                Glide.with(fragment).load(userInfo.getAvatarUrl())
                        .listener((RequestListener) new AvatarLoadListener(fragment)).into(fragment.avatarView);
                break;
            }
            case 4: {
                String url = (String) value;
                if (TextUtils.isEmpty(url)) {
                    LogUtil2.logWarningTagged("AcFamilyAgreementHelper", "moreAboutFamilyShareUrl is null");
                    return;
                }
                AccountWebViewManager.openWebView2((Context) owner, url, null);
                break;
            }
            case 6: {
                AcLoginRecordListActivity.LoginRecordListFragment fragment = (AcLoginRecordListActivity.LoginRecordListFragment) owner;
                AcApiResponse response = (AcApiResponse) value;
                // A null response, a failed one, or one without data all show the same no-network
                // state, so a server error looks like having no connection.
                if (response == null || !response.isSuccess() || response.data == null) {
                    fragment.statusView.showNoNetwork(fragment.getString(com.ixlalor.account.R.string.ac_string_network_status_tips_no_connect));
                    return;
                }
                List<LoginRecordEntity> records = ((ManageLoginInfoBean.GetLoginInfoResult) response.data).loginRecords;
                // A null or empty record list shows the empty state with a blank title and text
                // instead of an empty list.
                if (records == null || records.isEmpty()) {
                    fragment.statusView.showEmpty("", "");
                    return;
                }
                // A new screen is built on every change, so earlier rows are replaced rather than
                // added to.
                PreferenceScreen screen = fragment.getPreferenceManager().createPreferenceScreen(fragment.requireContext());
                for (LoginRecordEntity record : records) {
                    // Called before showDateClient and showTimeClient are read, which are joined
                    // by one space to form the summary.
                    record.dealLoginTime();
                    Preference preference = new Preference(fragment.requireContext());
                    preference.setTitle(record.deviceName);
                    preference.setSummary(record.showDateClient + " " + record.showTimeClient);
                    // The record travels in the row's extras under KEY_LOGIN_RECORD, and the
                    // fragment itself handles taps on the row.
                    preference.getExtras().putParcelable("KEY_LOGIN_RECORD", record);
                    preference.setOnPreferenceClickListener(fragment);
                    screen.addPreference(preference);
                }
                // The list view is made visible only after the new screen is set and the status
                // view is hidden.
                fragment.setPreferenceScreen(screen);
                fragment.statusView.setVisibility(View.GONE);
                fragment.getListView().setVisibility(View.VISIBLE);
                break;
            }
            case 9: {
                LoginRegisterViewModel viewModel = (LoginRegisterViewModel) owner;
                // Pairs the new config with the user info current at this moment, which is null if
                // no value has been set yet.
                viewModel.mainAndUserInfo.setValue(new Pair<>((LoginRegisterTypeConfig) value, viewModel.userInfo.getValue()));
                break;
            }
            case 10: {
                AccountVerifyLoginChildFragment fragment = (AccountVerifyLoginChildFragment) owner;
                List records = (List) value;
                // The drop-down arrow is shown only while there are records to pick from.
                if (records == null || records.isEmpty()) {
                    fragment.accountInput.removeArrow();
                } else {
                    fragment.accountInput.addArrow();
                }
                break;
            }
            case 14: {
                AcUserCenterFragment fragment = (AcUserCenterFragment) owner;
                // Values that arrive before the adapter exists are dropped, not kept for later.
                if (fragment.listAdapter != null) {
                    fragment.listAdapter.setData((List) value);
                }
                break;
            }
            default:
                // Types with no case ignore the change.
                break;
        }
    }
}
