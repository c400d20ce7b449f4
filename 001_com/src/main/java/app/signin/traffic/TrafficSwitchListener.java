/*
 * Handles the switch-account click: it opens the login history panel when records exist, otherwise
 * it leaves this login screen through the session.
 */
package app.signin.traffic;

import android.view.View;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcMatchParameters;

import account.ui.AcLoginRecordViewModel;
import app.common.ui.ViewClickCallback;
import app.login.info.LoginRegisterViewModel;

public class TrafficSwitchListener extends ViewClickCallback {

    public final TrafficLoginFragment fragment;

    public TrafficSwitchListener(TrafficLoginFragment trafficLoginFragment) {
        fragment = trafficLoginFragment;
    }

    @Override
    public void onViewClick(View view) {
        final TrafficLoginFragment fragment2 = fragment;
        // With records, the panel is opened with an empty first match parameter and the TRAFFIC
        // type. The records check is evaluated again for the last argument.
        if (fragment2.trafficStateViewModel.hasLoginRecords()) {
            AcLoginRecordViewModel acLoginRecordViewModel = fragment2.trafficStateViewModel;
            TrafficLoginFragment trafficLoginFragment = fragment;
            acLoginRecordViewModel.showHistoryPanel(trafficLoginFragment, trafficLoginFragment.getSourceInfo(), new AcMatchParameters(
                    "", LoginRegisterTypeId.TRAFFIC.getType(),
                    fragment.trafficStateViewModel.hasLoginRecords()));
        } else {
            // Without records, removeMainLogin is called with the activity-wide source info.
            LoginRegisterViewModel loginRegisterViewModel = fragment2.accountSession;
            LoginRegisterSourceInfo sourceInfo = fragment2.accountViewModel.sourceInfo;
            loginRegisterViewModel.removeMainLogin(sourceInfo);
        }
    }
}
