package listutil;

import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.ArrayList;
import java.util.List;

import app.login.info.LoginRegisterViewModel;

/** Lookups in lists of login records. */
public class ListUtils {

    /** Whether a record of the list belongs to the account ssoid. */
    public static boolean contains(List<AcLoginRecord> records, String ssoid) {
        if (records == null) {
            return false;
        }
        for (AcLoginRecord record : records) {
            if (ssoid.equals(record.getSsoid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the biometric login type: as the main type it gives way to the next second type, as a
     * second type it is taken out of that list.
     */
    public static void removeBiometricType(LoginRegisterViewModel viewModel, LoginRegisterSourceInfo sourceInfo) {
        String biometric = LoginRegisterTypeId.BIOMETRIC.getType();
        if (biometric.equals(viewModel.getMainTypeId())) {
            viewModel.removeMainLogin(sourceInfo);
            return;
        }
        List<LoginRegisterTypeConfig> configs = viewModel.secondTypeConfigs.getValue();
        if (configs == null) {
            return;
        }
        List<LoginRegisterTypeConfig> kept = new ArrayList<>();
        for (LoginRegisterTypeConfig config : configs) {
            if (!biometric.equals(config.getId())) {
                kept.add(config);
            }
        }
        if (kept.size() != configs.size()) {
            viewModel.secondTypeConfigs.setValue(kept);
        }
    }
}
