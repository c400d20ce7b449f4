/*
 * Builds key-value maps that describe login and registration steps and hands each one to the
 * shared AcTraceManager instance through recordEvent, alongside local log lines. The
 * chain-oriented methods copy a caller map and stamp it with a trigger_id taken from the start
 * parameter. The verification-code, chain-start-error and new-register methods derive main_type,
 * verify_type and other_type from a main config and its alternatives through joinValidTypes and
 * joinTypeIds. A null main config makes traceSendValidCode and traceChainStartError log and record
 * nothing, while traceNewRegister still records a failure.
 */
package app.login.report;

import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;
import android.support.v4.media.MapStringOutlines;
import android.util.Log;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import app.trace.AcTraceManager;
import collection.CollectionUtils;

/**
 * 登录注册流程报警和 trace 上报
 */
public class LoginRegisterTrace {

    /**
     * Copies map so the caller's map stays untouched; a null map throws from the HashMap
     * constructor. Source info and its login extra must be non-null, since both are dereferenced
     * directly to pick the source extra under which throwable is recorded.
     */
    public static void traceError(ILoginRegisterStartParam startParam, Throwable throwable,
                                  Map<String, String> map) {
        Map<String, String> dataMap = new HashMap<>(map);

        dataMap.put("trigger_id", String.valueOf(startParam.getSingleProcessId()));

        AcTraceManager.InstanceHolder.INSTANCE
                .recordEvent(startParam.getSourceInfo().getLoginExtra().getSourceExtra(), throwable,
                        dataMap);
    }

    public static void traceChainEvent(ILoginRegisterStartParam startParam,
                                       Map<String, String> map) {
        Map<String, String> dataMap = new HashMap<>(map);

        dataMap.put("trigger_id", String.valueOf(startParam.getSingleProcessId()));
        // A missing link anywhere in sourceInfo, login extra or source extra sends the event under
        // the default source info instead, so the event is still recorded rather than dropped.
        if (startParam.getSourceInfo() == null
                || startParam.getSourceInfo().getLoginExtra() == null
                || startParam.getSourceInfo().getLoginExtra().getSourceExtra() == null) {
            String message = "chainEventUpload but startParam.getSourceInfo() = ";
            LogUtil2.logWarningTagged("AcLoginRegisterCommonTrace", message
                    + startParam.getSourceInfo());

            // The new Throwable is never thrown; it only captures the current call stack, so the
            // report shows which caller passed the incomplete start parameter.
            dataMap.put("stack_msg", Log.getStackTraceString(new Throwable()));
            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(PackageUtils.getDefaultSourceInfo(), null, dataMap);
            return;
        }
        AcTraceManager.InstanceHolder.INSTANCE
                .recordEvent(startParam.getSourceInfo().getLoginExtra().getSourceExtra(), null,
                        dataMap);
    }

    public static void traceSendValidCode(AcSourceInfo sourceInfo,
                                          LoginRegisterTypeConfig mainConfig,
                                          List<LoginRegisterTypeConfig> otherConfigList,
                                          String validCodeType,
                                          boolean isSuccess,
                                          String errorMsg) {

        // Without a main config nothing is recorded; only a warning is logged.
        if (mainConfig == null) {
            LogUtil2.logWarningTagged("AcLoginRegisterCommonTrace", "clickSendValidCodeBtn mainConfig is null");
            return;
        }
        String mainType = mainConfig.getId();

        // Example: valid types [a, b] give "a;b;", and other configs with ids x and y give "x;y;";
        // every entry, the last included, ends with a semicolon.
        String verifyType = joinValidTypes(mainConfig);

        String otherType = joinTypeIds(otherConfigList);

        String message = "clickSendValidCodeBtn ";
        LogUtil2.logInfoTagged("AcLoginRegisterCommonTrace", message + mainConfig.getId()
                + ", validCodeType:" + validCodeType + ", isSuccess:" + isSuccess + ", errorMsg:" + errorMsg);

        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String resultName = getResultName(isSuccess);
        HashMap<String, String> dataMap = MapStringOutlines.newMapWithTwoEntries(9, "log_tag", "account_login_register", "event_id", "receive_code");
        dataMap.put("type", "click");
        dataMap.put("main_type", mainType);
        dataMap.put("verify_type", verifyType);
        dataMap.put("other_type", otherType);
        dataMap.put("validcode_type", validCodeType);
        dataMap.put("result_id", resultName);
        dataMap.put("error_msg", errorMsg);
        // The map is wrapped read-only before recording, so recordEvent cannot change it through
        // this reference; validCodeType and errorMsg may be null values, which HashMap accepts.
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(dataMap));
    }

    /**
     * A null or empty list gives an empty string; otherwise each config id is followed by a
     * semicolon, in list order.
     */
    public static String joinTypeIds(List<LoginRegisterTypeConfig> otherConfigList) {
        StringBuilder otherType = new StringBuilder();
        if (otherConfigList != null) {
            for (LoginRegisterTypeConfig config : otherConfigList) {
                otherType.append(config.getId()).append(";");
            }
        }
        return otherType.toString();
    }

    /**
     * A null config logs a warning and yields an empty string, while a config whose valid types
     * list is null yields an empty string with no warning.
     */
    public static String joinValidTypes(LoginRegisterTypeConfig config) {
        if (config  == null) {
            LogUtil2.logWarningTagged("AcLoginRegisterCommonTrace", "getValidTypes error: config is null");
            return "";
        }
        StringBuilder verifyType = new StringBuilder();
        List<String> validTypes = config.getValidTypes();
        if (validTypes != null) {
            for(String validType : validTypes) {
                verifyType.append(validType).append(";");
            }
        }
        return verifyType.toString();
    }

    public static void traceChainStartError(AcSourceInfo sourceInfo,
                                            LoginRegisterTypeConfig mainConfig,
                                            List<LoginRegisterTypeConfig> otherConfigList,
                                            String errorMsg) {

        // Unlike traceSendValidCode, the missing-config case is logged at info level; again
        // nothing is recorded.
        if (mainConfig == null) {
            LogUtil2.logInfoTagged("AcLoginRegisterCommonTrace", "loginRegisterChainStartError "
                    + " mainConfig == null");
            return;
        }
        String mainType = mainConfig.getId();

        String verifyType = joinValidTypes(mainConfig);

        String otherType = joinTypeIds(otherConfigList);

        // The error log line joins the main id, the joined valid types and errorMsg under the
        // shared tag.
        ArithmeticLogOutlines.appendAndLogError(StringBuilderOutlines.newBuilder("loginRegisterChainStartError loginRegisterTypeId:").append(mainConfig.getId())
                .append(", validTypes:").append(verifyType).append(", errorMsg:"), errorMsg,
                "AcLoginRegisterCommonTrace");

        // The fixed code string goes in as the last argument to buildChainStartErrorMap, together
        // with the three joined type strings and errorMsg.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                CollectionUtils.buildChainStartErrorMap(mainType, verifyType, otherType, errorMsg, "-318076"));
    }

    public static void traceNewRegister(AcSourceInfo sourceInfo,
                                        LoginRegisterTypeConfig mainConfig,
                                        List<LoginRegisterTypeConfig> otherConfigList
                                        ) {
        // A missing main config still produces an event, with empty type fields, the fail label
        // and the warning text as its message.
        if (mainConfig == null) {
            LogUtil2.logWarningTagged("AcLoginRegisterCommonTrace", "newRegisterBtn mainType == null");

            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    CollectionUtils.buildNewRegisterMap("", "", "", getResultName(false), "newRegisterBtn mainType == null"));
            return;
        }

        String mainType = mainConfig.getId();

        String verifyType = joinValidTypes(mainConfig);

        String otherType = joinTypeIds(otherConfigList);

        // The normal path always reports the success label with an empty message.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                CollectionUtils.buildNewRegisterMap(mainType, verifyType, otherType,
                        getResultName(true),
                        ""));
    }

    /**
     * true maps to "login" and false maps to "register".
     */
    public static String getTypeName(boolean isLogin) {
        return isLogin
                ? "login"
                : "register";
    }

    public static String getResultName(boolean isSuccess) {
        return isSuccess ? "success" : "fail";
    }

}
