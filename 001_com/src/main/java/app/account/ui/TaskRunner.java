/*
 * Runs one of six jobs chosen by type, casting target and argument to the classes that job
 * expects, so a mismatched pair fails with a ClassCastException. Type 0 finishes a button group's
 * relayout from the fields ButtonGroupStateController left; 1 tells crash callbacks about an app
 * version upgrade; 2 hands a downloaded file to listeners; 3 checks a file's MD5 digest against
 * its name; 4 starts an activity; any other type sends a login/register validation request, then
 * stores, traces and posts its result to the view model's LiveData.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.heytap.mspsdk.core.AppVersionInfo;
import com.heytap.mspsdk.core.crash.CrashCallback;
import com.heytap.mspsdk.core.crash.CrashCallbackRegistry;
import com.heytap.mspsdk.executor.ExecutorManager;
import com.heytap.mspsdk.executor.ExecutorProvider;
import com.heytap.upgrade.util.FileMd5Util;
import com.ixlalor.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.AccountUtils;
import app.upgrade2.DownloadListener;
import app.upgrade2.StatusCallback;
import login.config.BasicLoginConfigs;
import login.config.LoginRegisterLocalConfigs;
import app.common.io.DeviceInfo2;
import app.common.io.TelephonyManagerUtils;
import app.upgrade.task.SplitDownloader;
import loginregister2.LoginRegisterErrors;
import fido.client.ActivityCommunicator;
import account.net.RetrofitCallHelper;
import params.TraceParams;
import account.login.repo.LoginRegisterRepository;
import screen.ScreenUtils;
import style.ButtonSizeStyle;
import app.drawable.ButtonStyleApplier;
import app.login.report.LoginRegisterTrace;
import logging.LogUtil;
import app.login.state.LoginRegisterViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class TaskRunner implements Runnable {
    /**
     * Selects the job in run(); 0 is the button-group relayout, and any value outside 0 to 4 falls
     * to the validation request.
     */
    public final int type;
    /**
     * Object the job acts on; its expected class depends on type, e.g. ButtonGroupStateController
     * for 0 or SplitDownloader for 2.
     */
    public final Object target;
    public final Object argument;

    public TaskRunner(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 skips the switch and falls through to the button relayout after it.
        if (this.type != 0) {
            switch (this.type) {
                case 1:
                    CrashCallbackRegistry crashCallbackRegistry = (CrashCallbackRegistry) this.target;
                    Context context = (Context) this.argument;
                    Objects.requireNonNull(crashCallbackRegistry);
                    // Reads the saved version code, defaulting to 0 when absent, so nothing
                    // happens until a positive value has been stored.
                    Object value = context.getApplicationContext().getSharedPreferences("sp_common_file", Context.MODE_PRIVATE).getInt("key_version_code", 0);
                    if (value != null && ((Integer) value).intValue() > 0) {
                        AppVersionInfo instance = AppVersionInfo.getInstance(context);
                        int versionCode = instance.versionCode;
                        String versionName = instance.versionName;
                        // Callbacks fire only after an upgrade: stored 10 with current 12
                        // notifies, stored 12 with current 12 does not.
                        if (versionCode > ((Integer) value).intValue()) {
                            // Holds the registry's monitor while dispatching and notifying,
                            // excluding other blocks synchronized on the same registry.
                            synchronized (crashCallbackRegistry) {
                                ExecutorProvider executorProvider = ExecutorManager.getInstance();
                                DispatchTask dispatchTask = new DispatchTask(context, 1);
                                Executor executor = ((ExecutorManager) executorProvider).executor;
                                // The DispatchTask is skipped when no executor is set; the
                                // callbacks below are still notified.
                                if (executor != null) {
                                    executor.execute(dispatchTask);
                                }
                                // Every callback in every non-empty list gets the key it was
                                // stored under plus the new version code and name.
                                for (String key : CrashCallbackRegistry.callbacks.keySet()) {
                                    List list = (List) CrashCallbackRegistry.callbacks.get(key);
                                    if (!(list == null || list.size() <= 0)) {
                                        Iterator it = list.iterator();
                                        while (it.hasNext()) {
                                            ((CrashCallback) it.next()).notifyCrash(key, versionCode, versionName);
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    SplitDownloader splitDownloader = (SplitDownloader) this.target;
                    File file = (File) this.argument;
                    // A null listener list means no notification; null entries within the list are
                    // skipped.
                    if (splitDownloader.listeners != null) {
                        for (DownloadListener downloadListener : splitDownloader.listeners) {
                            if (downloadListener != null) {
                                downloadListener.onDownloaded(file);
                            }
                        }
                        return;
                    }
                    return;
                case 3:
                    File apkFile = (File) this.target;
                    StatusCallback statusCallback = (StatusCallback) this.argument;
                    // The file name serves as the expected digest, so the file is accepted only
                    // when its name equals its computed MD5.
                    String fileMd5 = FileMd5Util.calculate(apkFile);
                    String name = apkFile.getName();
                    app.account.util.AccountUtils.logKeyMessage("upgrade_Utilities", "check md5 before install, fileMd5=" + fileMd5 + ",expectMd5=" + name);
                    if (name.equals(fileMd5)) {
                        statusCallback.onComplete();
                        return;
                    } else {
                        // On mismatch the callback gets the computed digest first and the expected
                        // one, the name, second.
                        statusCallback.onMessage(fileMd5, name);
                        return;
                    }
                case 4:
                    WeakReference weakReference = (WeakReference) this.target;
                    Intent intent = (Intent) this.argument;
                    // Starting the activity is left to ActivityCommunicator, which receives the
                    // weak reference itself rather than a dereferenced object.
                    ActivityCommunicator.startActivityFinally(weakReference, intent);
                    return;
                default:
                    LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) this.target;
                    ILoginRegisterStartParam traceParam = (ILoginRegisterStartParam) this.argument;
                    // Collects the request inputs from the view model's start parameters and
                    // process result before any network work.
                    String loginRegisterTypeId = loginRegisterViewModel.startParam.getLoginRegisterTypeId();
                    String validateType = loginRegisterViewModel.startParam.validateType();
                    String processToken = loginRegisterViewModel.processResult.getProcessToken();
                    ILoginRegisterValidContent validContent = loginRegisterViewModel.startParam.getValidContent();
                    AccountUtils.logDebugWithParam("LoginRegisterCommViewModel", traceParam, "valid net start loginRegisterTypeId:" + loginRegisterTypeId + ", validateType:" + validateType);
                    // Records a trace event for the start of the network step, tagged with the
                    // trace parameter's own type ids.
                    LoginRegisterTrace.traceChainEvent(traceParam, TraceParams.build(traceParam.getLoginRegisterTypeId(), traceParam.validateType(), "success", ""));
                    ILoginRegisterStartParam configParam = loginRegisterViewModel.startParam;
                    String configTypeId = configParam.getLoginRegisterTypeId();
                    // Login flows look up the local configs and other flows the basic configs,
                    // both keyed by the type id; a missing key leaves basicConfig null.
                    ILoginRegisterLocalConfig basicConfig = configParam.isLogin() ? LoginRegisterLocalConfigs.localConfigs.get(configTypeId) : BasicLoginConfigs.basicConfigs.get(configTypeId);
                    // Telephony entities are collected only when a config exists, it enables
                    // collection for this validation type and the device is not overseas;
                    // otherwise an empty list is sent.
                    List telEntities = ((basicConfig == null || !basicConfig.isCollectionTelEntity(configParam.validateType())) || DeviceInfo2.isOverseas()) ? new ArrayList() : TelephonyManagerUtils.getTelEntities(loginRegisterViewModel.getApplication());
                    LoginRegisterValidBean loginRegisterValidBean = new LoginRegisterValidBean(processToken, validContent, telEntities);
                    LoginRegisterRepository loginRegisterRepository = loginRegisterViewModel.chainSession;
                    ILoginRegisterStartParam requestParam = loginRegisterViewModel.startParam;
                    // Fails fast with a NullPointerException if the view model has no chain
                    // session, before any request is built.
                    Objects.requireNonNull(loginRegisterRepository);
                    RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                    LoginRegisterNetService service = callHelper.createService(LoginRegisterNetService.class);
                    HashMap<String, String> headers = new HashMap<>();
                    // The method header is always sent; the type header only when validateType is
                    // non-empty.
                    headers.put("X-Validation-Method", loginRegisterTypeId);
                    if (!TextUtils.isEmpty(validateType)) {
                        headers.put("X-Validation-Type", validateType);
                    }
                    // The request runs synchronously: the response is returned directly, so this
                    // runnable waits for the network.
                    AcNetResponse response = callHelper.executeWithInfo(service.valid(headers, loginRegisterValidBean), requestParam.getSourceInfo().getSourceInfo());
                    LoginRegisterValidResult loginRegisterValidResult;
                    // Three outcomes: HTTP failure becomes a converted chain error, success
                    // without data becomes validHttpDataNull, and success with data carries both
                    // the success code and the data.
                    if (!response.isSuccess()) {
                        LoginRegisterChainError convertError = loginRegisterRepository.convertError(LoginRegisterErrors.validHttpFail, response);
                        AccountUtils.logInfoWithParam("AccountLoginRepo", requestParam, "valid rsp fail " + convertError);
                        loginRegisterValidResult = new LoginRegisterValidResult(convertError);
                    } else {
                        LoginRegisterValidData loginRegisterValidData = (LoginRegisterValidData) response.getData();
                        if (loginRegisterValidData == null) {
                            AccountUtils.logInfoWithParam("AccountLoginRepo", requestParam, "check loginRegisterValidData is null");
                            loginRegisterValidResult = new LoginRegisterValidResult(LoginRegisterErrors.validHttpDataNull);
                        } else {
                            loginRegisterValidResult = new LoginRegisterValidResult(LoginRegisterErrors.success, loginRegisterValidData);
                        }
                    }
                    // Stores the result on the shared process data; the LiveData post at the end
                    // carries the same object.
                    loginRegisterViewModel.processResult.getValidProcessData().setLoginRegisterValidResult(loginRegisterValidResult);
                    ILoginRegisterStartParam resultParam = loginRegisterViewModel.startParam;
                    boolean isLoginOrRegistered = loginRegisterViewModel.isLoginOrRegistered();
                    // hasTicket and needWebValid become the strings true or false depending on
                    // whether the ticket and the verification URL are non-empty.
                    String hasTicket = String.valueOf(!TextUtils.isEmpty(loginRegisterValidResult.getTicket()));
                    String serverCode = String.valueOf(loginRegisterValidResult.getLoginRegisterChainError().getServerErrorCode());
                    String errorCode = String.valueOf(loginRegisterValidResult.getLoginRegisterChainError().getInnerErrorCode());
                    String serverErrorMsg = loginRegisterValidResult.getLoginRegisterChainError().getServerErrorMsg();
                    boolean isSuccess = loginRegisterValidResult.getLoginRegisterChainError().isSuccess();
                    String needWebValid = String.valueOf(!TextUtils.isEmpty(loginRegisterValidResult.getVerificationUrl()));
                    String realFlow = "";
                    // realFlow stays empty for failed results; only a success records the type
                    // name derived from isLoginOrRegistered.
                    if (isSuccess) {
                        realFlow = LoginRegisterTrace.getTypeName(isLoginOrRegistered);
                    }
                    AccountUtils.logDebugWithParam("AcLoginRegisterCommonTrace", resultParam, "validNetResult isSuccess:" + isSuccess + ",hasTicket:" + hasTicket + ", serverErrorCode:" + serverCode + ", innerErrorCode:" + errorCode + ", isRegistered:" + loginRegisterValidResult.isRegistered());
                    String verificationId = loginRegisterValidResult.getVerificationId();
                    String resultName = LoginRegisterTrace.getResultName(isSuccess);
                    // Fourteen entries are put, matching the initial capacity; check_cnt is always
                    // 1 here.
                    HashMap hashMap = new HashMap(14);
                    hashMap.put("log_tag", "account_login_register");
                    hashMap.put("event_id", "check_step_result");
                    hashMap.put("type", "network");
                    hashMap.put("main_type", loginRegisterTypeId);
                    hashMap.put("verify_type", validateType);
                    hashMap.put("check_id", verificationId);
                    hashMap.put("check_cnt", "1");
                    hashMap.put("result_id", resultName);
                    hashMap.put("has_ticket", hasTicket);
                    hashMap.put("server_code", serverCode);
                    hashMap.put("error_code", errorCode);
                    hashMap.put("error_msg", serverErrorMsg);
                    hashMap.put("real_flow", realFlow);
                    hashMap.put("need_web_valid", needWebValid);
                    // The map is wrapped unmodifiable before it is handed to the trace call.
                    LoginRegisterTrace.traceChainEvent(resultParam, Collections.unmodifiableMap(hashMap));
                    // postValue delivers the result to observers on the main thread, so this job
                    // can run on a worker thread.
                    loginRegisterViewModel.validResultLiveData.postValue(loginRegisterValidResult);
                    return;
            }
        }
        ButtonGroupStateController buttonGroupStateController = (ButtonGroupStateController) this.target;
        // Nothing happens when no button has been registered.
        if (buttonGroupStateController.buttonWraps != null && buttonGroupStateController.buttonWraps.size() > 0) {
            int lineCount;
            // Any count above 1 is stored on the helper of the button with the most lines as 2.
            if (buttonGroupStateController.lineCount > 1) {
                lineCount = 2;
            } else {
                lineCount = 1;
            }
            if (buttonGroupStateController.lineCountIndex < 0) {
                LogUtil.logError("SimpleButtonGroupCtrl", "The mLineCountIndex cannot be less than zero");
            } else {
                ButtonStateHelper buttonStateHelper = buttonGroupStateController.buttonWraps.get(buttonGroupStateController.lineCountIndex);
                if (buttonStateHelper != null) {
                    buttonStateHelper.setLineCount(lineCount);
                }
            }
            int index = buttonGroupStateController.lineCountIndex;
            List<ButtonStateHelper> buttonWraps = buttonGroupStateController.buttonWraps;
            if (!(buttonWraps == null || buttonWraps.size() <= 0)) {
                // Works on the button with the most lines, as chosen by onLayoutChange.
                ButtonStateHelper buttonStateHelper2 = buttonWraps.get(index);
                if (buttonStateHelper2 == null) {
                    throw new IllegalArgumentException("ButtonGroupStateController: buttonWrap == null");
                }
                COUIButton cOUIButton = buttonStateHelper2.button;
                if (cOUIButton == null) {
                    throw new IllegalArgumentException("ButtonGroupStateController: button == null");
                } else if (cOUIButton.getParent() instanceof COUIButtonLayout) {
                    Context buttonContext = cOUIButton.getContext();
                    COUIButtonLayout cOUIButtonLayout = (COUIButtonLayout) cOUIButton.getParent();
                    int mediumWidth = buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width);
                    int verticalMarginTop = buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_vertical_btn_margin_top);
                    int height = cOUIButton.getHeight();
                    boolean smallScreen = ScreenUtils.isSmallScreen(buttonContext, buttonContext.getResources().getDisplayMetrics().widthPixels);
                    buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_height);
                    // Two stacked buttons plus their gap must fit in the layout's max height
                    boolean fitsVertically = height * 2 + verticalMarginTop <= cOUIButtonLayout.getMaxHeight() && cOUIButtonLayout.getMaxHeight() != 0;
                    int width = -1;
                    int buttonHeight;
                    // Stacks vertically only when lineCount is exactly 2, two such buttons plus
                    // the gap fit in the layout's max height and q is false; otherwise horizontal.
                    // Example: height 100, gap 12, max height 250 gives 212 <= 250, so vertical.
                    if (buttonGroupStateController.lineCount != 2 || !fitsVertically || cOUIButtonLayout.q) {
                        cOUIButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                        if (smallScreen) {
                            // -1 is LinearLayout's MATCH_PARENT, so small screens stretch the
                            // button; wider screens use the fixed medium width.
                            width = -1;
                        } else {
                            width = mediumWidth;
                        }
                        // Horizontal buttons get an explicit height computed from the line count.
                        buttonHeight = buttonGroupStateController.calculateButtonHeight(cOUIButton, buttonGroupStateController.lineCount);
                    } else {
                        cOUIButtonLayout.setOrientation(LinearLayout.VERTICAL);
                        if (!smallScreen) {
                            width = buttonContext.getResources().getDimensionPixelSize(R.dimen.coui_larger_btn_width);
                        }
                        // -2 is WRAP_CONTENT, letting vertical buttons size to their content;
                        // width stays MATCH_PARENT on small screens and the larger width
                        // otherwise.
                        buttonHeight = -2;
                    }
                    SparseArray<Integer> sizes = new SparseArray<>();
                    // Key 1 holds the height and key 0 the width passed to ButtonSizeStyle.
                    sizes.put(1, buttonHeight);
                    sizes.put(0, width);
                    ButtonStyleApplier<Object, View> buttonSizeStyle = new ButtonSizeStyle(null, buttonGroupStateController.lineCount, sizes, null);
                    // Apply each button's styles, using the freshly computed size style in place of its own
                    for (int i = 0; i < buttonWraps.size(); i++) {
                        // Each helper's style list is looked up by lineCount; a missing list
                        // leaves that button unstyled.
                        List<ButtonStyleApplier> list = buttonWraps.get(i).styles.get(buttonGroupStateController.lineCount);
                        if (list != null) {
                            Iterator<ButtonStyleApplier> it = list.iterator();
                            while (it.hasNext()) {
                                ButtonStyleApplier buttonStyleApplier = it.next();
                                if (buttonStyleApplier instanceof ButtonSizeStyle) {
                                    buttonSizeStyle.apply(buttonWraps.get(i).button);
                                } else {
                                    buttonStyleApplier.apply(buttonWraps.get(i).button);
                                }
                            }
                        }
                    }
                    // The pair is re-ordered and re-spaced only when exactly two buttons are
                    // registered.
                    if (buttonWraps.size() == 2) {
                        ButtonStateHelper firstWrap = buttonWraps.get(0);
                        ButtonStateHelper secondWrap = buttonWraps.get(1);
                        COUIButton firstButton = firstWrap.button;
                        COUIButton secondButton = secondWrap.button;
                        Context firstContext = firstButton.getContext();
                        if (firstButton.getParent() instanceof COUIButtonLayout) {
                            int weight;
                            // Small screens give both buttons weight 1 so they share the row
                            // equally; wider screens use weight 0 and keep their set widths.
                            if (ScreenUtils.isSmallScreen(firstContext, firstContext.getResources().getDisplayMetrics().widthPixels)) {
                                weight = 1;
                            } else {
                                weight = 0;
                            }
                            COUIButtonLayout pairLayout = (COUIButtonLayout) firstButton.getParent();
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
                            // Removing all views first lets the two buttons be re-added in the
                            // order the orientation needs.
                            pairLayout.removeAllViews();
                            if (pairLayout.getOrientation() == 0) {
                                // Horizontally, half of the horizontal padding sits on each side
                                // of the gap, so the buttons end up one full padding apart.
                                layoutParams.setMarginEnd(firstContext.getResources().getDimensionPixelSize(R.dimen.coui_horizontal_btn_padding) / 2);
                                layoutParams.setMarginStart(0);
                                layoutParams.topMargin = 0;
                                layoutParams.weight = (float) weight;
                                firstButton.setLayoutParams(layoutParams);
                                layoutParams2.setMarginEnd(0);
                                layoutParams2.setMarginStart(firstContext.getResources().getDimensionPixelSize(R.dimen.coui_horizontal_btn_padding) / 2);
                                layoutParams2.topMargin = 0;
                                layoutParams2.weight = (float) weight;
                                secondButton.setLayoutParams(layoutParams2);
                                pairLayout.addView(firstButton);
                                pairLayout.addView(secondButton);
                            } else {
                                // Vertically, weights and side margins are cleared and only the
                                // first button gets a top margin.
                                layoutParams.setMarginEnd(0);
                                layoutParams.setMarginStart(0);
                                layoutParams.topMargin = firstContext.getResources().getDimensionPixelSize(R.dimen.coui_vertical_btn_margin_top);
                                layoutParams.weight = 0.0f;
                                firstButton.setLayoutParams(layoutParams);
                                layoutParams2.setMarginEnd(0);
                                layoutParams2.setMarginStart(0);
                                layoutParams2.topMargin = 0;
                                layoutParams2.weight = 0.0f;
                                secondButton.setLayoutParams(layoutParams2);
                                // The second button is added first, so it sits above the first,
                                // separated by the first button's top margin.
                                pairLayout.addView(secondButton);
                                pairLayout.addView(firstButton);
                            }
                        }
                    }
                }
            }
        }
    }
}
