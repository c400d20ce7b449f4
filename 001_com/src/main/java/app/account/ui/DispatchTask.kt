/*
 * Runs one of six unrelated jobs chosen by kind, casting target to the type that job needs; any
 * kind outside 0 to 5 refreshes a login record panel's item decorations. The jobs are: fitting a
 * button's text to one or two lines, clearing crash-tracking preferences, invoking a lambda,
 * delivering an animation task's result to its listeners, syncing app and domain configuration
 * from the config center, and running the login/register completion request. A target of the wrong
 * type for its kind fails with a ClassCastException at the cast. The config and completion jobs
 * take results straight from their network calls, then post follow-up work to the main thread or
 * to LiveData.
 */
package app.account.ui

import android.content.Context
import android.util.ArrayMap
import animlog.DebugLogger
import com.google.gson.Gson
import com.heytap.mspsdk.log.MspLog
import com.oplus.anim.EffectiveAnimationTask
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse
import com.platform.account.configcenter.api.bean.VersionRequest
import com.platform.account.configcenter.repository.ConfigCenterRepository
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment
import com.platform.account.sign.net.LoginRegisterNetService
import com.platform.account.support.newnet.bean.AcNetResponse
import account.nearlog.LogUtil2
import account.nearlog.AccountUtils
import account.net.RetrofitCallHelper
import account.prefs2.SharedPrefsHelper
import app.account.prefs.AccountPrefs
import app.config.ConfigRepository
import app.core.AppContextProvider
import app.env.PackageUtils
import app.executor.AppExecutors
import app.login.report.LoginRegisterTrace
import app.login.state.LoginRegisterViewModel
import app.util4.JsonUtils
import loginregister2.LoginRegisterErrors
import tasks.ViewTaskRunnable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * 按 `kind` 分发执行的单方法 Runnable 任务, `target` 为对应任务的接收对象。
 */
class DispatchTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // 按两行文字所需高度决定按钮显示一行还是两行
                val c = target as ButtonStateHelper
                val view = c.button
                // Nothing happens when the helper has no button.
                if (view != null) {
                    val lineHeight = view.lineHeight
                    // Extra spacing that the multiplier adds to each line, truncated to an Int:
                    // lineHeight 40 with multiplier 1.25 gives 40 - 32 = 8.
                    val lineSpacingExtra = (lineHeight - lineHeight / view.lineSpacingMultiplier).toInt()
                    // Height of two lines plus vertical padding; with lineHeight 40 and padding of
                    // 10 at top and bottom this is 100.
                    val twoLine = (view.lineHeight * 2) + view.paddingTop + view.paddingBottom
                    // Two lines minus one spacing extra (100 - 8 = 92) is compared with the
                    // measured limit, so a limit of 80 with y0 true caps the text at one line; a
                    // limit of 0 means nothing was measured, and two lines are allowed.
                    if (twoLine - lineSpacingExtra > c.button.measureMaxHeight && c.button.measureMaxHeight != 0 && view.y0) {
                        view.setSingleLine(false)
                        c.button.setMaxLines(1)
                    } else {
                        c.button.setSingleLine(false)
                        c.button.setMaxLines(2)
                    }
                    // Both branches change the line limits, so a new layout pass is requested to
                    // apply them.
                    c.button.requestLayout()
                }
            }
            1 -> {
                // 清理崩溃计数相关字段
                val c = target as Context
                try {
                    // The file is opened through the application context in private mode, and all
                    // five keys are removed in one editor.
                    val preferences = c.applicationContext.getSharedPreferences("sp_common_file", Context.MODE_PRIVATE)
                    val editor = preferences.edit()
                    editor.remove("key_version_code")
                    editor.remove("key_version_name")
                    editor.remove("key_crash_count")
                    editor.remove("key_launch_count")
                    editor.remove("key_process_name")
                    // apply writes the removals asynchronously, so they may not be on disk when
                    // run returns; any exception is logged, not rethrown.
                    editor.apply()
                } catch (e: Exception) {
                    MspLog.e("AppCrashManager", e)
                }
            }
            2 -> {
                (target as () -> Any?).invoke()
            }
            3 -> {
                // 把动画任务结果分发给监听器
                val f = target as EffectiveAnimationTask
                val r = f.result
                // A task that has no result yet notifies nobody.
                if (r != null) {
                    val v = r.value
                    if (v != null) {
                        synchronized(f) {
                            // Listeners are called from a copy made while holding the task's lock,
                            // so a listener that adds or removes listeners does not disturb the
                            // loop.
                            for (withSuccess in ArrayList(f.successListeners)) withSuccess.onResult(v)
                        }
                    } else {
                        val e = r.error
                        synchronized(f) {
                            val failures = ArrayList(f.failureListeners)
                            // An error with no failure listener is only logged as a warning and is
                            // not thrown.
                            if (failures.isEmpty()) {
                                DebugLogger.warning("EffectiveAnimation encountered an error but no failure listener was added:", e)
                            } else {
                                for (withFailure in failures) withFailure.onResult(e)
                            }
                        }
                    }
                }
            }
            4 -> {
                // 配置中心同步: 业务配置与域名白名单
                val d = target as ConfigRepository
                val configStore = d.getConfigStore()
                // The request carries the locally stored config version, which is 0 when none is
                // stored.
                val versionCode = ConfigRepository.SingletonHolder.instance.readConfig("version", 0, Int::class.javaObjectType)
                val config: AcNetResponse<Any?, Any?>? = ConfigCenterRepository.getAppConfig(VersionRequest().also { it.version = versionCode })
                // A null, unsuccessful or data-less response skips parsing and caching, but the
                // store notification below still runs.
                if (config==null || !config.isSuccess || config.data==null) {
                    LogUtil2.logWarningTagged("AppKeyConfigIm", "biz config response is empty")
                    ConfigCommonResponse.error("biz config response is empty")
                } else {
                    // The response data is serialized to JSON and parsed back as a flat map of
                    // strings.
                    val bizConfigMap = JsonUtils.parseStringMap(JsonUtils.toJson(config.data)) as ArrayMap<String, String>
                    if (bizConfigMap.isEmpty()) {
                        LogUtil2.logWarningTagged("AppKeyConfigIm", "bizConfigMap is empty")
                        ConfigCommonResponse.error("bizConfigMap is empty")
                    } else {
                        // A ClientConfig entry holds its own JSON string; it is removed and its
                        // keys are merged into the top level, overriding keys with the same name,
                        // so {a:1, ClientConfig:'{b:2}'} becomes {a:1, b:2}.
                        if (bizConfigMap.containsKey("ClientConfig")) {
                            val clientConfig = bizConfigMap["ClientConfig"]
                            bizConfigMap.remove("ClientConfig")
                            bizConfigMap.putAll(JsonUtils.parseStringMap(clientConfig))
                        }
                        LogUtil2.logWarningTagged("AppKeyConfigIm", "key config map cache")
                        val appContext = AppContextProvider.InstanceHolder.instance.appContext
                        // Flattening can empty the map, for example when ClientConfig was the only
                        // key and held nothing; then nothing is cached, yet success still follows.
                        // A non-empty map is cached as one JSON string, and a write failure is
                        // only logged.
                        if (!bizConfigMap.isEmpty()) {
                            try {
                                SharedPrefsHelper.put(appContext, "ac_app_config_biz_v1", Gson().toJson(bizConfigMap))
                            } catch (e: Exception) {
                                LogUtil2.logExceptionTagged("ConfigBizSpHelper", e)
                            }
                        }
                        ConfigCommonResponse.success(bizConfigMap)
                    }
                }
                // Whenever the config store has items, it is notified on the main thread, whether
                // or not the sync succeeded.
                if (configStore.items != null) {
                    AppExecutors.Holder.instance.mainThreadExecutor.handler.post(ViewTaskRunnable(configStore, 1))
                }

                val domainStore = d.getPrefStore()
                LogUtil2.logVerboseTagged("DomainUrlListConfigIm", "updateDomainScoreList start")
                val appHolder = AppContextProvider.InstanceHolder.instance
                // The domain list request uses its own version under key_url_version, separate
                // from the config version above.
                val domainResponse = ConfigCenterRepository.getDomainList(
                    VersionRequest().also { it.version = SharedPrefsHelper.get(appHolder.appContext, "key_url_version", 0) }
                )
                if (!domainResponse.isSuccess || domainResponse.data==null) {
                    LogUtil2.logWarningTagged("DomainUrlListConfigIm", "updateDomainUrlListConfig dataList is null")
                    ConfigCommonResponse.error("updateDomainUrlListConfig dataList is null")
                } else {
                    try {
                        val data = domainResponse.data
                        if (data!=null && data.domainConfig!=null) {
                            LogUtil2.logWarningTagged("DomainUrlListConfigIm", "updateDomainUrlListConfig handleNormalWhiteResponse")
                            // The new version is saved first, then each of the four whitelists
                            // replaces its stored set with the server's entries.
                            SharedPrefsHelper.put(appHolder.appContext, "key_url_version", data.version)
                            AccountPrefs.saveAccountSet("key_url_whitelist", HashSet(data.domainConfig.url))
                            AccountPrefs.saveAccountSet("key_deeplink_pkg_whitelist", HashSet(data.domainConfig.dplinkWhitePkg))
                            AccountPrefs.saveAccountSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST", HashSet(data.domainConfig.scanDomain))
                            AccountPrefs.saveAccountSet("key_gray_domain_set", HashSet(data.domainConfig.grayDomain))
                            ConfigCommonResponse.success(data)
                        } else {
                            LogUtil2.logWarningTagged("DomainUrlListConfigIm", "updateDomainUrlListConfig whiteList is null")
                            ConfigCommonResponse.error("updateDomainUrlListConfig whiteList is null")
                        }
                    } catch (e2: Exception) {
                        LogUtil2.logWarningTagged("DomainUrlListConfigIm", "updateDomainUrlListConfig error:" + e2.message)
                        ConfigCommonResponse.error(e2.message)
                    }
                }
                // As with the config store, the domain store is notified whatever the outcome,
                // provided it has items.
                if (domainStore.items != null) {
                    AppExecutors.Holder.instance.mainThreadExecutor.handler.post(ViewTaskRunnable(domainStore, 1))
                }

                // Lastly, the verification source refreshes its URL config for the current package
                // source info.
                val whiteUrlSet = d.getVerificationSource().configRepository.updateUrlConfig(PackageUtils.getSourceInfo())
                whiteUrlSet.isEmpty()
            }
            5 -> {
                // 完成阶段: 同步请求 complete 接口并上报埋点, 结果投递到 LiveData
                val vm = target as LoginRegisterViewModel
                val processResult = vm.processResult
                val param = vm.startParam
                AccountUtils.logDebugWithParam("LoginRegisterCommViewModel", param, "complete start")
                // Traces the start of the completion step with the flow's main type, verify type,
                // and whether it is a login or a registration.
                run {
                    val mainType = param.loginRegisterTypeId
                    val verifyType = param.validateType()
                    val realFlow = LoginRegisterTrace.getTypeName(vm.isLoginOrRegistered)
                    LoginRegisterTrace.traceChainEvent(
                        param,
                        Collections.unmodifiableMap(
                            HashMap<String, String?>(6).apply {
                                put("log_tag", "account_login_register")
                                put("event_id", "completion_step_start")
                                put("type", "network")
                                put("main_type", mainType)
                                put("verify_type", verifyType)
                                put("real_flow", realFlow)
                            }
                        )
                    )
                }
                // The complete request carries the process token, the identity ticket and the
                // re-registration flag.
                val completeBean = LoginRegisterCompleteBean(
                    processResult.processToken,
                    processResult.validIdentityProcessData.ticket,
                    processResult.validProcessData.isReRegister
                )
                val repository = vm.chainSession
                val startParam = vm.startParam
                val callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE
                // The call hands back its response directly, so this job waits for the network
                // before it goes on.
                val response: AcNetResponse<*, *> = callHelper.executeWithInfo(
                    callHelper.createService(LoginRegisterNetService::class.java).complete(completeBean),
                    startParam.sourceInfo.sourceInfo
                )
                val loginRegisterResult: LoginRegisterCompleteResult
                // There are three outcomes: an HTTP failure becomes a converted completeHttpFail
                // error, success without data becomes completeHttpDataNull, and only success with
                // data carries the payload.
                if (!response.isSuccess) {
                    val error = repository.convertError(LoginRegisterErrors.completeHttpFail, response)
                    AccountUtils.logErrorWithParam("AccountLoginRepo", startParam, "complete rsp fail $error")
                    loginRegisterResult = LoginRegisterCompleteResult(error)
                } else {
                    val data = response.data as LoginRegisterCompleteData?
                    if (data == null) {
                        AccountUtils.logErrorWithParam("AccountLoginRepo", startParam, "complete loginRegisterCompleteData is null")
                        loginRegisterResult = LoginRegisterCompleteResult(LoginRegisterErrors.completeHttpDataNull)
                    } else {
                        AccountUtils.logDebugWithParam("AccountLoginRepo", startParam, "complete success")
                        loginRegisterResult = LoginRegisterCompleteResult(LoginRegisterErrors.success, data)
                    }
                }
                AccountUtils.logDebugWithParam("LoginRegisterCommViewModel", param, "complete end " + loginRegisterResult.loginRegisterChainError)
                // The result trace repeats the start fields and adds the result name plus the
                // server code, inner code and inner message, each as a string.
                run {
                    val mainType = vm.startParam.loginRegisterTypeId
                    val verifyType = vm.startParam.validateType()
                    val realFlow = LoginRegisterTrace.getTypeName(vm.isLoginOrRegistered)
                    val error = loginRegisterResult.loginRegisterChainError
                    val result = LoginRegisterTrace.getResultName(error.isSuccess)
                    val sc = error.serverErrorCode.toString()
                    val ic = error.innerErrorCode.toString()
                    val ims = error.innerErrorMsg.toString()
                    val trace = HashMap<String, String?>(10).apply {
                        put("log_tag", "account_login_register")
                        put("event_id", "completion_step_result")
                        put("type", "network")
                        put("main_type", mainType)
                        put("verify_type", verifyType)
                        put("real_flow", realFlow)
                        put("result_id", result)
                        put("server_code", sc)
                        put("error_code", ic)
                        put("error_msg", ims)
                    }
                    LoginRegisterTrace.traceChainEvent(param, Collections.unmodifiableMap(trace))
                }
                // postValue can be called from this worker thread, and observers receive the
                // result on the main thread.
                vm.completeResultLiveData.postValue(loginRegisterResult)
            }
            else -> {
                (target as AcLoginRecordPanelFragment).refreshItemDecorations()
            }
        }
    }
}
