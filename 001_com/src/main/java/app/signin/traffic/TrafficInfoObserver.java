/*
 * Shows the loaded traffic result: the masked phone number and a privacy line naming the operator.
 */
package app.signin.traffic;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;

import app.util.CommonUtils;

public class TrafficInfoObserver implements Observer {

    public final TrafficLoginFragment fragment;

    public TrafficInfoObserver(TrafficLoginFragment trafficLoginFragment) {
        fragment = trafficLoginFragment;
    }

    @Override
    public void onChanged(Object obj) {
        AcTrafficBean acTrafficBean = (AcTrafficBean) obj;
        // A null value is ignored, leaving any earlier text on screen. Non-null values must be
        // AcTrafficBean or the cast fails.
        if (acTrafficBean != null) {
            String phoneNumber = acTrafficBean.number;
            final TrafficLoginFragment fragment2 = fragment;
            // The fragment sets phoneText and privacyText in onViewCreated before registering this
            // observer, so both views exist when it fires.
            fragment2.phoneText.setText(CommonUtils.maskPhone(phoneNumber));

            final String providerName = acTrafficBean.operatorName;
            fragment2.privacyText.setText(fragment2.getString(R.string.ac_string_account_traffic_privacy1, providerName));
        }
    }
}
