/*
 * Starts the login chain when the traffic login button is clicked. Its parameters come from the
 * activity-wide source info and from the session's main type id and valid login type.
 */
package app.signin.traffic;

import android.view.View;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import app.common.ui.ViewClickCallback;

public class LoginButtonListener extends ViewClickCallback {

    public final TrafficLoginFragment fragment;

    public LoginButtonListener(TrafficLoginFragment trafficLoginFragment) {
        fragment = trafficLoginFragment;
    }

    @Override
    public void onViewClick(View view) {
        // Reads the fragment's fields at click time. onCreate sets them before the view, and so
        // this listener, exists.
        LoginRegisterSourceInfo sourceInfo = fragment.accountViewModel.sourceInfo;
        LoginRegisterStartParam param = new LoginRegisterStartParam(true, sourceInfo, fragment.accountSession.getMainTypeId(), fragment.accountSession.getValidLoginType());
        fragment.loginController.start(param);
    }
}
