/*
 * Sends the gender chosen in GenderDialogFragment to the server and, on success, writes it into
 * the locally stored user info. compute reads the fragment's gender and source info when it runs,
 * and first checks that a local user record exists. It then calls the updateUserSex endpoint,
 * saves the record, and refreshes the system setting that holds a hash of the account info. Each
 * stage records a trace event under the update_user_sex event id. Failures at each stage come back
 * as AcNetResponse errors.
 */
package userinfo.dialog;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import app.livedata.ComputeLiveData;
import log.LogUtil;
import account.net.RetrofitCallHelper;
import app.env.SystemSettingUtil;
import app.trace.AcTraceManager;
import account.userinfo.manager.AcUserInfoManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class UpdateUserSexTask extends ComputeLiveData<AcNetResponse> {

    /**
     * The fragment whose gender and userInfo fields supply the request data; both are read in
     * compute, not at construction.
     */
    public final GenderDialogFragment owner;

    public UpdateUserSexTask(GenderDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public AcNetResponse compute() {
        String gender = owner.gender;
        AcSourceInfo info = owner.userInfo;
        AcTraceManager.InstanceHolder.INSTANCE
                .recordEvent(info, null, Collections.unmodifiableMap(
                        new HashMap<String, String>(5) {
                            {
                                put("method_id", "update_user_sex_start");
                                put("log_tag", "ac_userinfo_manager");
                                put("event_id", "update_user_sex");
                                put("type", "background");
                                put("method", "start");
                            }
                        }));
        LogUtil.i("AcUserInfoManager", "start updateUserSex");
        AcNetResponse objectResponseErrorDescription;
        // The local user record must exist, because the success path edits it and saves it back.
        AcUserInfo useInfo = AcUserInfoManager.queryUserInfo();
        if (Objects.isNull(useInfo)) {
            LogUtil.e("AcUserInfoManager", "updateUserSex userInfo is null");

            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(info, null,
                            Collections.unmodifiableMap(new HashMap<String, String>(6) {{
                                put("method_id", "update_user_sex_error");
                                put("log_tag", "ac_userinfo_manager");
                                put("event_id", "update_user_sex");
                                put("type", "error");
                                put("error_code", "-320001");
                                put("error_msg", "updateUserSex userInfo is null");
                            }}));

            // (-310000) - 10000 - 1 is -320001, the same code given to the error trace above.
            return AcNetResponse.createError(

                    ((-310000) - 10000) - 1, "updateUserSex userInfo is null", "");
        } else {
            // The request carries only the gender string, for example "1" or "0" from the dialog's
            // map.
            objectResponseErrorDescription = RetrofitCallHelper.InstanceHolder.INSTANCE
                    .executeWithInfo(RetrofitCallHelper.InstanceHolder.INSTANCE
                            .createService(AcUserInfoApiService.class)
                            .updateUserSex(new AcUserSexRequest(gender)), info);
            // error_msg falls back to "" when the response has no error object.
            String error_msg = Objects.nonNull(objectResponseErrorDescription.getError())
                    ? objectResponseErrorDescription.getError().getMessage() : "";

            // Appending "" turns the code into a string for the trace map.
            String error_code = objectResponseErrorDescription.getCode() + "";
            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(info, null,
                            Collections.unmodifiableMap(new HashMap<String, String>(6) {{
                                put("method_id", "update_user_sex_network");
                                put("log_tag", "ac_userinfo_manager");
                                put("event_id", "update_user_sex");
                                put("type", "network");
                                put("error_code", error_code);
                                put("error_msg", error_msg);
                            }}));

            // A failure that has an error object is not replaced: control drops to the final
            // return, which hands back the server response unchanged.
            if (!objectResponseErrorDescription.isSuccess()) {
                LogUtil.e("AcUserInfoManager",
                        "updateUserSex response is error code=" + objectResponseErrorDescription.getCode());
                if (Objects.isNull(objectResponseErrorDescription.getError())) {
                    LogUtil.e("AcUserInfoManager", "updateUserSex response is error null");
                    // (-310000) - 9000 - 2 is -319002, used only when a failed response carries no
                    // error object.
                    return AcNetResponse.createError(((-310000) - 9000) - 2,
                            "updateUserSex response error is null", "");
                }
            } else {
                // The local record changes only after the server reports success, so a failed
                // request leaves the stored sex untouched.
                useInfo.setSex(gender);
                long rowEffect = AcUserInfoDbManager.insertOrUpdate(useInfo);

                String row = rowEffect + "";
                AcTraceManager.InstanceHolder.INSTANCE
                        .recordEvent(info, null, Collections.unmodifiableMap(new HashMap<String, String>(6) {{
                            put("method_id", "update_user_sex_database");
                            put("log_tag", "ac_userinfo_manager");
                            put("event_id", "update_user_sex");
                            put("type", "database");
                            put("table", "userinfo");
                            put("row", row);
                        }}));
                // Only a positive affected-row count counts as saved; 0 or a negative result
                // returns an error instead.
                if (rowEffect > 0) {
                    // 更新信息hash
                    LogUtil.i("AcUserInfoManager", "updateUserSex save, update settings userinfo hash ");
                    // The stored hash is computed from account info rebuilt from the record just
                    // saved.
                    SystemSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                            AcUserInfoManager.buildAccountInfo(useInfo).hashCode());
                    LogUtil.i("AcUserInfoManager", "end updateUserSex");
                    AcTraceManager.InstanceHolder.INSTANCE
                            .recordEvent(info, null, Collections.unmodifiableMap(
                                    new HashMap<String, String>(5) {{
                                        put("method_id", "update_user_sex_end");
                                        put("log_tag", "ac_userinfo_manager");
                                        put("event_id", "update_user_sex");
                                        put("type", "background");
                                        put("method", "end");
                                    }}));
                } else {
                    LogUtil.e("AcUserInfoManager", "updateUserSex insertOrUpdate fail effect row " + rowEffect);
                    // (-310000) - 10000 - 10 is -320010; the message repeats the row count, for
                    // example "effect row 0".
                    return AcNetResponse.createError(((-310000) - 10000) - 10,
                            "updateUserSex insertOrUpdate fail effect row " + rowEffect, "");
                }
            }
        }
        // This is reached both on success and on a failure that carries an error object, and
        // returns the network response itself.
        return objectResponseErrorDescription;
    }
}
