/*
 * Click handler for the switch-account link on the biometric login fragment: it records a click
 * trace and then opens the login history panel, matched against the currently selected account.
 */
package login.biometric;

import app.common.ui.ViewClickCallback;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;

import android.support.v4.media.MapStringOutlines;
import android.view.View;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcMatchParameters;

import java.util.Collections;
import java.util.HashMap;

public class ChangeAccountClickListener extends ViewClickCallback {

    public final BiometricLoginFragment fragment;

    public ChangeAccountClickListener(BiometricLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {

        AcTraceManager instance = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = fragment.getSourceInfo();
        // The trace describes the chain's configuration: the main type ID, the verify types of the
        // main type config and the IDs of the secondary type configs, each list joined by
        // LoginRegisterTrace.
        String mainTypeForTrace = fragment.chainManager.getMainTypeId();
        String verifyTypeForTrace = LoginRegisterTrace.joinValidTypes(fragment.chainManager.getMainTypeConfig());
        String otherTypeForTrace = LoginRegisterTrace.joinTypeIds(fragment.chainManager.getSecondTypeConfigs());

        HashMap params = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_register", "event_id", "change_account_btn");
        params.put("type", "click");
        params.put("main_type", mainTypeForTrace);
        params.put("verify_type", verifyTypeForTrace);
        params.put("other_type", otherTypeForTrace);
        // The parameter map is wrapped as unmodifiable before it is handed to the trace manager.
        instance.recordEvent(sourceInfo, null, Collections.unmodifiableMap(params));


        AcLoginRecord selectRecord = fragment.loginViewModel.selectedRecord.getValue();
        // With no selected record the current account ID is an empty string rather than null.
        String currentAccountId = selectRecord != null ? selectRecord.getSsoid() : "";
        BiometricLoginFragment biometricLoginFragment =
                this.fragment;
        // The panel is opened with the fragment, its source info, and match parameters that carry
        // the current account and the biometric type.
        biometricLoginFragment.loginViewModel
                .showHistoryPanel(biometricLoginFragment,
                        biometricLoginFragment.getSourceInfo(),
                        new AcMatchParameters(currentAccountId, LoginRegisterTypeId.BIOMETRIC.getType(),
                                Boolean.TRUE.equals(this.fragment.loginViewModel.loginRecords.getValue())));
    }

}
