/*
 * Routes callbacks from many unrelated interfaces through one object that holds a single target.
 * Each method only works when the target is the type that method expects, so a caller must pair
 * each instance with the interface its target fits. Most of the logic is onItemClick, which
 * handles a click on a user-center list item by its negative item id. For most ids it records a
 * trace event, may clear a red point, checks login through the view model, and only then
 * navigates, opens a dialog or starts an activity. The other methods hand their arguments to the
 * target: logging, network requests, the logout step function, dialog creation, sheet dismissal,
 * the foreground check and remote responses.
 */
package app.dialog.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.ResponseLogOutlines;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import adapter.ItemAdapter;
import dialog.MbaDialog;
import app.userinfo.callback.OnlineDeviceUrlObserver;
import collections.CollectionUtils;
import app.component.ProviderRouter;
import app.config.ConfigRepository;
import app.cta.ConfirmListener;
import deeplink.SafeNavigator;
import app.dialog.ConfirmDialogBuilder;
import app.drawable.FocusAnimator;
import app.config7.EncodedStrings;
import app.network.RequestExecutor;
import netsdk.RequestHandler;
import app.account.ui3.AccountRequestHelper;
import app.common.ui.DialogManager;
import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import account.nearlog.NearLogger;
import app.common.io.NetworkUtil;
import account.observer.ResultObserver;
import app.redpoint.RedPointManager;
import com.heytap.nearx.net.NetRequest;
import com.heytap.nearx.net.NetResponse;
import router.core.Router;
import sms.VerifyFailDialogFragment;
import sms.VerifyFailDialogListener;
import stat.StatParams;
import app.logout.flow.InvalidTokenStep;
import app.trace.AcTraceManager;
import app.common.ui.ToastUtils;
import account.usercenter.FindPhoneClickListener;
import account.usercenter.OCloudClickListener;
import account.usercenter.UserCenterViewModel;
import app.util.CommonUtils;

import com.garberex.appcompat.chip.COUIChip;
import com.garberex.appcompat.panel.f_2;
import com.heytap.common.util.CallbackHolder;
import com.oplus.epona.ITransferCallback;
import com.oplus.epona.Response;
import com.oplus.epona.ipc.local.RemoteTransfer;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.account.sign.boot.AcVelneVexActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import com.platform.account.userinfo.ui.AcUserInfoDetailActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shared callback object; each interface method casts the captured target to the type it expects.
 */
public final class UserCenterItemHandler implements
        FocusAnimator.Listener,
        com.oplus.epona.a_2,
        NearLogger.LogWriter,
        f_2.b_2,
        CallbackHolder.Callback,
        ConfirmListener,
        DialogManager.DialogFactory,
        RequestHandler,
        ItemAdapter.Callback,
        io.reactivex.rxjava3.functions.Function<Object, Object> {
    /**
     * Set once in the constructor and never replaced. Its type is not checked until a method casts
     * it, so a mismatched target only fails with ClassCastException when that method is called.
     */
    public final Object target;

    /**
     * Stores the reference as given, with no null check. A null target passes the cast in every
     * method and fails only when it is dereferenced; onItemClick, apply and onConfirm check it
     * explicitly with Objects.requireNonNull.
     */
    public UserCenterItemHandler(Object target) {
        this.target = target;
    }

    /**
     * The progress value f3 is never read. Every call copies one field of the chip target into
     * another and then calls q with the chip's current enabled state, so the result does not
     * depend on how far the animation has run.
     */
    @Override
    public void onProgress(float f3) {
        COUIChip chip = (COUIChip) this.target;
        chip.H0 = chip.a1.c;
        chip.q(chip.isEnabled());
    }

    /**
     * Used as an RxJava mapping function in the logout flow. It casts the incoming value to
     * AcLogoutStepResult, so any other type in the stream throws ClassCastException. A fresh
     * InvalidTokenStep is created for each call and run against the view model target. The null
     * check makes a missing view model fail before the step is built.
     */
    @Override
    public Object apply(Object obj) {
        AcLogoutViewModel viewModel = (AcLogoutViewModel) this.target;
        AcLogoutStepResult result = (AcLogoutStepResult) obj;
        Objects.requireNonNull(viewModel);
        return new InvalidTokenStep().execute(viewModel, result);
    }

    /**
     * Dispatches on the bean's itemId, which runs from -311 to -300. Any other id reaches default
     * and does nothing. The target must be an AcUserCenterFragment. Most branches follow the same
     * order: build statistics params from title, nodeId and the red-dot flag ("1" or "0"), record
     * them with the trace manager, then gate the real action on checkLoginOrJump.
     */
    public void onItemClick(AcUserCenterListItemBean acUserCenterListItemBean) {
        AcUserCenterFragment fragment = (AcUserCenterFragment) this.target;
        int defaultValue = AcUserCenterFragment.defaultIntValue;
        Objects.requireNonNull(fragment);
        switch (acUserCenterListItemBean.itemId) {
            // The red point is cleared right after the trace event, before the link is checked.
            // The dot therefore disappears even when the bean has no link, the link cannot be
            // resolved, or the login check fails.
            case -311: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                FragmentActivity activity = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                Map params = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, params);
                userCenterViewModel.redPointRepository.setNodeInvisible(acUserCenterListItemBean.nodeId);
                LinkDataAccount linkData = acUserCenterListItemBean.linkInfo;
                if (linkData == null) {
                    break;
                }
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(activity, linkData);
                // Because of short-circuit evaluation, checkLoginOrJump runs only when a LinkInfo
                // was resolved, so an unresolvable link never triggers the login jump.
                if (linkInfo == null || !userCenterViewModel.checkLoginOrJump(activity, sourceInfo)) {
                    break;
                }
                SafeNavigator.Holder.INSTANCE.navigate(activity, linkInfo);
                break;
            }
            // Logout entry. tokenInvalid starts true and is cleared unless the core provider
            // exists and reports an invalid token. It picks which intent is launched below.
            case -310: {
                boolean tokenInvalid = true;
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                Context context = fragment.requireActivity();
                ActivityResultLauncher<Intent> launcher = fragment.pickAvatarLauncher;
                Objects.requireNonNull(userCenterViewModel);
                // The network check comes first. With no connection the user sees a toast, and
                // neither trace event is sent and no intent is launched.
                if (!NetworkUtil.isNetworkAvailable(ProviderRouter.InstanceHolder.instance.appContext)) {
                    ToastUtils.show(context,
                            context.getString(com.ixlalor.account.R.string.ac_string_network_status_tips_no_connect));
                    break;
                }
                androidx.core.content.d_2.o0(CollectionUtils.buildTraceMap("", "100",
                        String.valueOf(System.currentTimeMillis())));
                HashMap hashMap = new HashMap<>(3);
                hashMap.put("event_id", "quit_account");
                hashMap.put("type", "click");
                hashMap.put("log_tag", "self_page");
                androidx.core.content.d_2.o0(Collections.unmodifiableMap(hashMap));
                // The two trace events above are sent whether or not the user is logged in. When
                // not logged in, nothing is launched.
                if (userCenterViewModel.isLogin2()) {
                    ICoreProvider iCoreProvider = Router.getInstance().getService(ICoreProvider.class);
                    // Worked cases: core provider missing gives tokenInvalid false and the sign-in
                    // intent path; provider present and reporting a valid token also gives false;
                    // provider reporting an invalid token keeps it true.
                    if (iCoreProvider == null || !iCoreProvider.getInValidInfo().isTokenInvalid()) {
                        tokenInvalid = false;
                    }
                    android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("getLogoutIntent isTokenInvalid=", tokenInvalid,
                            "AcUserCenterViewModel");
                    Intent intent;
                    // The invalid-token action is limited to this app's own package by setPackage,
                    // so only a component in this package can receive it.
                    if (tokenInvalid) {
                        intent = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
                        intent.setPackage(context.getPackageName());
                    } else {
                        // When the sign-in provider cannot be found, intent stays null, a warning
                        // is logged and the launch below is skipped. When it is found, the extra
                        // logout_from=userCenter goes on the intent it returns.
                        IAcSignInProvider iAcSignInProvider = Router.getInstance().getService(IAcSignInProvider.class);
                        if (iAcSignInProvider != null) {
                            intent = iAcSignInProvider.getSignInIntent(context);
                            intent.putExtra("logout_from", "userCenter");
                        } else {
                            LogUtil2.logWarningTagged("AcUserCenterViewModel", "getLogoutIntent is null");
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        // Launched through the fragment's pickAvatarLauncher, so the result is
                        // delivered to whatever callback that launcher was registered with in the
                        // fragment.
                        launcher.launch(intent, null);
                    }
                }
                break;
            }
            // Opens another app's launch screen after the login check. getLaunchIntentForPackage
            // returns null when no such package is installed. setFlags on null then throws
            // NullPointerException, which the catch below logs as a warning, just like a failing
            // startActivity.
            case -309: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                Context context = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                Map params = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, params);
                if (userCenterViewModel.checkLoginOrJump(context, sourceInfo)) {
                    try {
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(EncodedStrings.getKeyEpsilon())
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                    } catch (Exception e) {
                        LogUtil2.logWarningTagged("AcUserCenterViewModel", e.getMessage());
                    }
                }
                break;
            }
            // Starts an implicit intent whose action comes from EncodedStrings.decodeString, with
            // extra account_member_navigation=1. If no activity handles the action, startActivity
            // throws ActivityNotFoundException, which is caught and logged so the click does
            // nothing visible.
            case -308: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                Context context = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                Map params = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, params);
                if (userCenterViewModel.checkLoginOrJump(context, sourceInfo)) {
                    try {
                        context.startActivity(new Intent()
                                .setAction(EncodedStrings.decodeString("")).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                                .putExtra("account_member_navigation", 1));
                    } catch (Exception e) {
                        LogUtil2.logWarningTagged("AcUserCenterViewModel", e.getMessage());
                    }
                }
                break;
            }
            // Online devices. Unlike the other branches, this one sets hasLoaded on the fragment,
            // does no login check and does not use StatParams. The URL observer is tied to the
            // fragment's lifecycle, so it stops getting updates once the fragment is destroyed.
            case -307: {
                fragment.hasLoaded = true;
                ConfigRepository.SingletonHolder.instance.observeVerificationUrl("onlineDevices", fragment.getSourceInfo())
                        .observe(fragment, new OnlineDeviceUrlObserver(fragment));
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                userCenterViewModel.redPointRepository.setNodeInvisible(acUserCenterListItemBean.nodeId);
                // The device count is turned into text for the devices key of the event below.
                String deviceCount = ResponseLogOutlines.appendValueAndText(new StringBuilder(), acUserCenterListItemBean.deviceCount, "");
                String nodeId = acUserCenterListItemBean.nodeId;
                String hasReddot = acUserCenterListItemBean.hasReddot ? "1" : "0";
                // The two pairs passed in (event_id and devices) plus the six put calls below give
                // the event's keys. is_redpoint carries the same "1"/"0" flag as the other
                // branches.
                HashMap hashMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "event_id", "login_device", "devices", deviceCount);
                hashMap.put("page_mode", "native_page");
                hashMap.put("type", "click");
                hashMap.put("event_result", "page");
                hashMap.put("redpoint_id", nodeId);
                hashMap.put("is_redpoint", hasReddot);
                hashMap.put("log_tag", "self_page");
                // Collections.unmodifiableMap wraps the HashMap without copying it, so the
                // recorder receives a read-only view of the map built above.
                Map data = Collections.unmodifiableMap(hashMap);
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, data);
                break;
            }
            // The requireActivity result is thrown away, but the call still throws
            // IllegalStateException when the fragment is not attached. openDranoroPage is
            // therefore only reached while an activity is present.
            case -306: {
                fragment.requireActivity();
                fragment.openDranoroPage(acUserCenterListItemBean, "", fragment.getSourceInfo());
                break;
            }
            // Sends two trace events, the CollectionUtils map and then the statistics params, and
            // only then checks login. Navigation to the router path /family/home happens only when
            // that check passes.
            case -305: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                FragmentActivity activity = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                androidx.core.content.d_2.o0(CollectionUtils.buildTraceMap("", "100",
                        String.valueOf(System.currentTimeMillis())));
                Map params = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, params);
                if (userCenterViewModel.checkLoginOrJump(activity, sourceInfo)) {
                    Router.getInstance().buildPostcard("/family/home").navigation(activity);
                }
                break;
            }
            // The red point is cleared only after the login check passes, unlike -311 and -302.
            // The dialog message fills the common alert template with the same title string in
            // both placeholders. The dialog's callback gets the view model and context to act on
            // the user's choice.
            case -304: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                Context context = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                androidx.core.content.d_2.o0(CollectionUtils.buildTraceMap("", "100",
                        String.valueOf(System.currentTimeMillis())));
                Map params = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, params);
                if (userCenterViewModel.checkLoginOrJump(context, sourceInfo)) {
                    userCenterViewModel.redPointRepository.setNodeInvisible(acUserCenterListItemBean.nodeId);
                    String msg = String.format(context.getString(com.ixlalor.account.R.string.ac_string_userinfo_mba_alert_common),
                            context.getString(com.ixlalor.account.R.string.ac_string_userinfo_findphone_title),
                            context.getString(com.ixlalor.account.R.string.ac_string_userinfo_findphone_title));
                    MbaDialog.Builder builder = new MbaDialog.Builder(context);
                    builder.title = acUserCenterListItemBean.title;
                    builder.message = msg;
                    builder.packageName = EncodedStrings.decodeString("");
                    builder.callback = new FindPhoneClickListener(userCenterViewModel, context);
                    builder.build().show();
                }
                break;
            }
            // Same flow as -304, with the cloud title string in the template. The callback also
            // receives the clicked bean, so it can use that item's data when the user confirms.
            case -303: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                Context context = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                androidx.core.content.d_2.o0(CollectionUtils.buildTraceMap("", "100",
                        String.valueOf(System.currentTimeMillis())));
                Map params = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, params);
                if (userCenterViewModel.checkLoginOrJump(context, sourceInfo)) {
                    userCenterViewModel.redPointRepository.setNodeInvisible(acUserCenterListItemBean.nodeId);
                    String msg = String.format(context.getString(com.ixlalor.account.R.string.ac_string_userinfo_mba_alert_common),
                            context.getString(com.ixlalor.account.R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title),
                            context.getString(com.ixlalor.account.R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                    MbaDialog.Builder builder = new MbaDialog.Builder(context);
                    builder.title = acUserCenterListItemBean.title;
                    builder.message = msg;
                    builder.packageName = EncodedStrings.decodeString("");
                    builder.callback = new OCloudClickListener(userCenterViewModel, context, acUserCenterListItemBean);
                    builder.build().show();
                }
                break;
            }
            // Login-security entry with no login check of its own. It clears the red point, sends
            // a click event, records the statistics params, then observes the
            // securityCenterLoginUrl config with a ResultObserver bound to the fragment.
            case -302: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                androidx.core.content.d_2.o0(CollectionUtils.buildTraceMap("", "100",
                        String.valueOf(System.currentTimeMillis())));
                userCenterViewModel.redPointRepository.setNodeInvisible(acUserCenterListItemBean.nodeId);
                // Five keys are put here. putAndUploadEvent receives the map together with a
                // further log_tag/login_safe pair.
                HashMap hashMap = new HashMap<>(6);
                hashMap.put("event_id", "click");
                hashMap.put("login_safe", "true");
                hashMap.put("login_status", "true");
                hashMap.put("from_log_tag", "true");
                hashMap.put("type", "click");
                android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(hashMap, "log_tag", "login_safe", hashMap);
                Map data = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, data);
                ConfigRepository.SingletonHolder.instance.observeVerificationUrl("securityCenterLoginUrl", sourceInfo)
                        .observe(fragment, new ResultObserver(fragment, 10));
                break;
            }
            // The red point is cleared and the trace event recorded even if the login check fails;
            // only the detail activity start is gated. The activity starts before the trace event
            // is recorded.
            case -301: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                Context context = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                androidx.core.content.d_2.o0(CollectionUtils.buildTraceMap("", "100",
                        String.valueOf(System.currentTimeMillis())));
                userCenterViewModel.redPointRepository.setNodeInvisible(acUserCenterListItemBean.nodeId);
                if (userCenterViewModel.checkLoginOrJump(context, sourceInfo)) {
                    context.startActivity(new Intent(context, AcUserInfoDetailActivity.class));
                }
                Map data = StatParams.buildMBAParams(acUserCenterListItemBean.title, acUserCenterListItemBean.nodeId,
                        acUserCenterListItemBean.hasReddot ? "1" : "0");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, data);
                break;
            }
            // Message bar. It ignores the bean's own nodeId and link and looks up the fixed node
            // id_reddot_message_item in RedPointManager instead. When that node is absent, only a
            // verbose log is written and no trace event is sent.
            case -300: {
                UserCenterViewModel userCenterViewModel = fragment.userInfoViewModel;
                FragmentActivity activity = fragment.requireActivity();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                Objects.requireNonNull(userCenterViewModel);
                AcRedPointResponse.RedPointNode findNode = RedPointManager.InstanceHolder.INSTANCE.findNode("id_reddot_message_item");
                if (findNode == null) {
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel", "jumpMessageItem redPointNode == null");
                    break;
                }
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
                String nodeId = findNode.nodeId;
                // redpoint_id is plain string concatenation. For example, nodeId "msg" and
                // userScope "7" give "msg7". is_redpoint is fixed to "1" because the node was
                // found.
                String redPointId = findNode.nodeId + findNode.userScope;
                HashMap hashMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "event_id", "msg_bar_click", "type", "click");
                hashMap.put("event_result", "page");
                hashMap.put("page_mode", "native_page");
                hashMap.put("node_id", nodeId);
                hashMap.put("redpoint_id", redPointId);
                hashMap.put("is_redpoint", "1");
                hashMap.put("log_tag", "self_page");
                traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap));
                // The link comes from the node's linkContent, not from the clicked bean. If it
                // cannot be resolved, the trace event has already been sent but nothing else
                // happens.
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(activity, findNode.linkContent);
                if (linkInfo == null) {
                    LogUtil2.logVerboseTagged("AcUserCenterViewModel", "jumpMessageItem realLinkInfo == null");
                    break;
                }
                // The fixed red-point node is cleared only after login passes, right before
                // navigation. A failed check leaves the dot in place.
                if (userCenterViewModel.checkLoginOrJump(activity, sourceInfo)) {
                    userCenterViewModel.redPointRepository.setNodeInvisible("id_reddot_message_item");
                    SafeNavigator.Holder.INSTANCE.navigate(activity, linkInfo);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the SMS verification failure dialog for a VerifyFailDialogFragment target. The phone
     * text is the country code, one space, then the number passed through CommonUtils.maskPhone.
     * That text fills the message resource's placeholder. The single positive button uses the
     * shared VerifyFailDialogListener.INSTANCE. The dialog is created and returned, not shown;
     * showing it is left to the caller.
     */
    @Override
    public androidx.appcompat.app.AlertDialog createDialog(Bundle bundle) {
        VerifyFailDialogFragment dialogFragment = (VerifyFailDialogFragment) this.target;
        int defaultValue = VerifyFailDialogFragment.defaultIntValue;
        Context requireContext = dialogFragment.requireContext();
        String maskedPhone = dialogFragment.countryCode + " " + CommonUtils.maskPhone(dialogFragment.phoneNumber);
        VerifyFailDialogListener listener = VerifyFailDialogListener.INSTANCE;
        String string = requireContext.getString(com.ixlalor.account.R.string.ac_string_send_sms_verify_fail_dialog_message, maskedPhone);
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(requireContext);
        confirmDialogBuilder.setTitle(com.ixlalor.account.R.string.ac_string_send_sms_verify_fail_dialog_title);
        confirmDialogBuilder.setMessage(string);
        confirmDialogBuilder.setPositiveButton(com.ixlalor.account.R.string.ac_string_ui_know, listener);
        return confirmDialogBuilder.create();
    }

    /**
     * Hands tag and msg unchanged to the w method of the target's logger field, with no filtering
     * or formatting here.
     */
    @Override
    public void write(String tag, String msg) {
        ((NearLogger) this.target).logger.w(tag, msg);
    }

    /**
     * Requires an AcVelneVexActivity target. It passes the activity as both the first and the last
     * argument of observeRequest, with two empty strings between.
     */
    @Override
    public void onConfirm() {
        AcVelneVexActivity activity = (AcVelneVexActivity) this.target;
        int defaultValue = AcVelneVexActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        AccountRequestHelper.observeRequest(activity, "", "", activity);
    }

    /**
     * Delegates the request to the RequestExecutor target and returns its response. Any
     * IOException it throws passes straight to the caller.
     */
    @Override
    public NetResponse handle(NetRequest request) throws java.io.IOException {
        return ((RequestExecutor) this.target).handle(request);
    }

    @Override
    public void onDismiss() {
        // The sheet drops its preferred width, then the hosting activity finishes.
        SelectCountryPanelFragment.SelectCountrySheet sheet = (SelectCountryPanelFragment.SelectCountrySheet) this.target;
        sheet.L0 = -1;
        // The null check lets dismissal proceed when that member was never set; the outer field is
        // reset in both cases.
        if (sheet.m0 != null) {
            sheet.m0.O();
            sheet.m0.D1 = -1;
            sheet.m0.E1 = -1;
        }
        // The hosting activity is finished after the reset, so every dismissal of the sheet also
        // closes the screen that holds it.
        sheet.requireActivity().finish();
    }

    @Override
    public boolean isForeground() {
        // The app counts as in use while the screen is interactive.
        return ((AccountInitProvider) this.target).powerManager.isInteractive();
    }

    /**
     * Casts the target to ITransferCallback and passes it with the response to RemoteTransfer.a.
     * Nothing else is done with the response here.
     */
    @Override
    public void onReceive(Response response) {
        RemoteTransfer.a((ITransferCallback) this.target, response);
    }
}
