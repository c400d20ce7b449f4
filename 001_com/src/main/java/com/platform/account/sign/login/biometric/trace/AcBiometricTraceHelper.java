/*
 * Records biometric bind-record database events through AcTraceManager. Each method copies the
 * bind data into BiometricTraceRecord objects (ssoid, bind type, bind time) and turns them into
 * JSON with JsonUtils. That JSON is sent as requestBody in an unmodifiable map together with
 * log_tag, event_id and type "database". updateBindTime logs one record; removeAllBindRecords logs
 * a whole list.
 */
package com.platform.account.sign.login.biometric.trace;

import android.support.v4.media.MapStringOutlines;

import androidx.annotation.Keep;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.trace.AcTraceManager;
import app.util4.JsonUtils;

public class AcBiometricTraceHelper {


    /**
     * Reads three fields from acBiometricBindData, so a null argument throws a
     * NullPointerException before anything is recorded.
     */
    public static void updateBindTime(AcSourceInfo acSourceInfo, AcBiometricBindData acBiometricBindData) {
        BiometricTraceRecord traceBean = new BiometricTraceRecord(
                acBiometricBindData.getSsoid(),
                acBiometricBindData.getBindType(),
                acBiometricBindData.getBindTime());
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String requestBody = JsonUtils.toJson(traceBean);
        // Two more entries are added below, so the event carries four keys: log_tag, event_id,
        // type and requestBody.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id", "bio_update_bind_time");
        map.put("type", "database");
        map.put("requestBody", requestBody);
        // The unmodifiable view makes any attempt by the receiver to change the map throw. The
        // second argument is always passed as null.
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
    }
    /**
     * Builds one trace record per bind entry, in list order. A null list throws when the loop
     * starts.
     */
    public static void removeAllBindRecords(boolean isRegister, AcSourceInfo acSourceInfo, List<AcBiometricBindData> allBindData) {
        final List<BiometricTraceRecord> records = new ArrayList<>();
        for (final AcBiometricBindData acBiometricBindData : allBindData) {
            records.add(new BiometricTraceRecord(
                    acBiometricBindData.getSsoid(),
                    acBiometricBindData.getBindType(),
                    acBiometricBindData.getBindTime()));
        }
        // Register flows are tagged account_login_register; all others get account_login_guide,
        // the tag that updateBindTime always uses.
        String logTag = isRegister ? "account_login_register" : "account_login_guide";
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String requestBody = JsonUtils.toJson(records);
        HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", logTag, "event_id", "remove_all_bio_record");
        map.put("type", "database");
        map.put("requestBody", requestBody);
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
    }

    @Keep
    public static class BiometricTraceRecord {
        private final String ssoid;
        private final String bindType;
        private long bindTime;

        public BiometricTraceRecord(String ssoid, String bindType,
                long bindTime) {
            this.ssoid = ssoid;
            this.bindType = bindType;
            this.bindTime = bindTime;
        }

        public long getBindTime() {
            return bindTime;
        }

        public String getBindType() {
            return bindType;
        }

        public String getSsoid() {
            return ssoid;
        }
    }
}
