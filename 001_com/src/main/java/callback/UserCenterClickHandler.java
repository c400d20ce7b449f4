package callback;

import android.content.Intent;

import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.ui.AcUserInfoDetailActivity;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import adapter.ItemAdapter;

/**
 * Taps on the account header of the "my" page: without a signed-in account the sign-in opens, with one the
 * profile page.
 */
public class UserCenterClickHandler implements ItemAdapter.OnHeaderItemClickListener {

    public final AcUserCenterFragment fragment;

    public UserCenterClickHandler(AcUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderItemClick(AcUserCenterHeaderItemBean header) {
        if (fragment.userInfoViewModel.checkLoginOrJump(fragment.requireActivity(), fragment.getSourceInfo())) {
            fragment.startActivity(new Intent(fragment.requireActivity(), AcUserInfoDetailActivity.class));
        }
    }
}
