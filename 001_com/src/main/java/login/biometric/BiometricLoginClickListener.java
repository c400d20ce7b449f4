/*
 * Click handler for the biometric login button. It starts the login chain from the account record
 * currently selected in the fragment's record view model, or shows the load-failed state when none
 * is selected.
 */
package login.biometric;

import account.nearlog.LogUtil2;
import app.common.ui.ViewClickCallback;

import android.view.View;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;

public class BiometricLoginClickListener extends ViewClickCallback {

    public final BiometricLoginFragment fragment;

    public BiometricLoginClickListener(BiometricLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {

        BiometricLoginFragment fragmentObj = fragment;
        LoginRegisterSourceInfo sourceInfo1 = fragmentObj.sharedViewModel.sourceInfo;
        String type = LoginRegisterTypeId.BIOMETRIC.getType();
        AcLoginRecord ds = fragmentObj.loginViewModel.selectedRecord.getValue();
        // No selected record means there is nothing to sign in with, so the fragment shows its
        // failed state and the chain is not started.
        if (ds == null) {
            LogUtil2.logInfoTagged("AccountBiometricLoginFragment",
                    "biometric login but biometricBindInfo = null");
            fragmentObj.showLoadFailed();
        } else {

            // The bind data is rebuilt from the record's account ID, bind type, initialization
            // vector and encrypted data, and the same account ID is also set on the start
            // parameter.
            AcBiometricBindData bindData = new AcBiometricBindData(ds.getSsoid(), ds.getBindType(), ds.getInitializationVector(), ds.getEncryptData());
            LoginRegisterStartParam aparam = new AcBiometricLoginStartParam(true, sourceInfo1,
                    type, bindData);
            aparam.setAccountId(ds.getSsoid());
            fragmentObj.loginRegisterHelper.start(aparam);
        }

    }

}
