/*
 * Adapts twelve callback interfaces onto one class. Each callback method casts target to the type
 * it expects and forwards the event, so an instance is usable only through the method that matches
 * its target. Only onPreferenceClick reads kind, and it uses it to choose between a family-member
 * target and a family-share target. The forwarded work logs, maps result codes to messages, shows
 * dialogs, records trace events or finishes screens. A target of the wrong type fails with
 * ClassCastException at the first cast.
 */
package app.result;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import exitaction.ExitClickAction;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import account.nearlog.LogUtil2;

import app.callback2.ValueCallback2;
import app.context.AppContext;
import app.dialog.ConfirmDialogBuilder;
import app.common.ui.DialogManager;
import callback.ItemClickCallback;
import app.family.ui.ClickDispatcher;
import app.family.ui.FamilyInviteListFragment;
import app.family.ui.FamilyMemberFragment;
import app.family.ui.FamilyShareListFragment;
import app.common.io.ContentProviderHelper;
import app.logout.flow.BindPhoneStep;
import app.refresh.RefreshTokenDispatchFragment;
import io.reactivex.rxjava3.core.ObservableEmitter;
import app.trace.AcTraceManager;
import app.verify.util.VerifyUtils;

import account.token.refresh.RefreshTokenViewModel;
import account.logout.dialog.LogoutBindPhoneDialogFragment;
import account.ui.AcBiometricSelectAccountFragment;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ixlalor.account.R;
import com.jalrovik.callback.ResultCallback;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.bean.Country;
import com.platform.account.db.IAcDataMigratedCallback;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.userinfo.ui.AcUserCenterFragment;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import java.io.File;

/**
 * DelegateCallback: 将多种回调接口统一转交给 target 对象。
 * - kind 字段区分同一接口下的不同目标（见 onPreferenceClick）
 */
public final class DelegateCallback
    implements AcGetCountryCallingCodeDelegate.CountryCallback,
        ContentProviderHelper.ClientErrorListener,
        Preference.OnPreferenceClickListener,
        DiskCache.Factory,
        ItemClickCallback,
        LogoutBindPhoneDialogFragment.ChoiceCallback,
        ValueCallback2,
        RefreshTokenViewModel.TokenRefreshCallback,
        IAcDataMigratedCallback,
        ActivityResultCallback,
        ResultCallback,
        ExitClickAction {

    /**
     * Read only by onPreferenceClick: 2 selects the family-member branch, and any other value
     * selects the share-list branch.
     */
    public final int kind;
    /**
     * The object that events are forwarded to; its runtime type must match whichever callback
     * method is invoked.
     */
    public final Object target;

    public DelegateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // ---------- 回调实现： 每个方法负责将事件转交给 target 的对应语义方法 ----------

    @Override
    public DiskCache build() {
        // Creates a Glide disk cache in an image_manager_disk_cache folder under the target
        // Context's cache directory, capped at 262144000 bytes (250 × 1024 × 1024, that is 250
        // MiB).
        return DiskLruCacheWrapper.create(new File(((Context) this.target).getCacheDir().getPath(), "image_manager_disk_cache"), 262144000L);
    }

    // AcTokenManager
    @Override
    public void onDataMigrated() {
        ((AcTokenManager) this.target).handleDatabaseChange();
    }

    // FindPhoneManager
    public void onFindPhoneError(int code, String msg) {
        FindPhoneSwitchStatusBean bean = (FindPhoneSwitchStatusBean) this.target;
        // Maps provider error codes onto the bean: -328000 logs a null client and sets -325032,
        // -328002 sets -325037, and any other code sets -325030. The last two paths log msg.
        if (code == -328000) {
            LogUtil2.logAsync("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync client is null");
            bean.setResult(-325032, "find_phone_result_client_is_null", "account");
        } else if (code == -328002) {
            android.support.v4.media.ResponseLogOutlines.logErrorOfTwoValues("queryFindPhoneInfoFromProviderAsync e: ", msg, "FindPhoneManager");
            bean.setResult(-325037, "find_phone_result_remote_exception", "account");
        } else {
            android.support.v4.media.ResponseLogOutlines.logErrorOfTwoValues("queryFindPhoneInfoFromProviderAsync e: ", msg, "FindPhoneManager");
            bean.setResult(-325030, "find_phone_result_throwable", "account");
        }
    }

    @Override
    public void onResult(Country country) {
        AcGetCountryCallingCodeDelegate.onCountryResolved((AccountCardSingleInputView.CountryCodeCallback) this.target, country);
    }

    // AcUpgradeActivity
    @Override
    public void onUpgradeDone(AlertDialog dialog) {
        AcUpgradeActivity activity = (AcUpgradeActivity) this.target;
        int defaultCode = AcUpgradeActivity.defaultCode;
        // Cancels the upgrade on the activity, whatever dialog is passed in.
        activity.cancelUpgrade();
    }

    // BindPhone flow
    public void onBindPhoneResult(int result) {
        // For example, result 4 passes the first four inequality checks, fails result != 4, and
        // sends -322080 with "bind phone fragment already open"; cb is handed to
        // sendLogoutStepResult on every path.
        ValueCallback2 cb = (ValueCallback2) this.target;
        // 0 maps to -322037. 1 maps to -322077 and is the only case that passes true then false.
        // 2, 3, 4 and 6 map to -322078, -322079, -322080 and -322082. 5 and any other value fall
        // to -322081. Each path makes exactly one StringBuilderOutlines.sendLogoutStepResult call.
        if (result != 0) {
            if (result != 1) {
                if (result != 2) {
                    if (result != 3) {
                        if (result != 4) {
                            if (result == 6) {
                                android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(false, true, -322082, "need bind phone,get url error", cb);
                                return;
                            } else {
                                android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(false, true, -322081, "bind phone unknow", cb);
                                return;
                            }
                        } else {
                            android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(false, true, -322080, "bind phone fragment already open", cb);
                            return;
                        }
                    } else {
                        android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(false, true, -322079, "bind phone back cancel", cb);
                        return;
                    }
                } else {
                    android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(false, true, -322078, "bind phone btn cancel", cb);
                    return;
                }
            } else {
                android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(true, false, -322077, "bind phone logout", cb);
                return;
            }
        } else {
            android.support.v4.media.StringBuilderOutlines.sendLogoutStepResult(false, true, -322037, "need bind phone", cb);
            return;
        }
    }

    // Activity result 回调
    @Override
    public void onActivityResult(Object result) {
        AcUserCenterFragment frag = (AcUserCenterFragment) this.target;
        int defaultValue = AcUserCenterFragment.defaultIntValue;
        // Whatever result comes back, this refreshes the scan menu visibility, then reloads the
        // user info locally, and then reloads it online with the fragment's source info.
        frag.updateScanMenuVisibility();
        frag.userInfoViewModel.refreshUi(frag.requireContext());
        frag.userInfoViewModel.refreshUiByOnline(frag.requireContext(), frag.getSourceInfo());
    }

    // 结束 Fragment 所在的 Activity
    public void closeFragment() {
        Fragment fragment = (RefreshTokenDispatchFragment) this.target;
        int defaultCode = RefreshTokenDispatchFragment.DEFAULT_CODE;
        // requireActivity throws when the fragment is detached, so isAdded and a non-null activity
        // are both checked first; a detached fragment makes this a no-op.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.requireActivity().finish();
        }
    }

    // Preference 点击：根据 kind 分别处理
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 2:
                FamilyMemberFragment.FamilyMemberPrefFragment prefFragment =
                        (FamilyMemberFragment.FamilyMemberPrefFragment) this.target;
                int initialIndex = FamilyMemberFragment.FamilyMemberPrefFragment.INITIAL_INDEX;
                prefFragment.getClass();
                // Builds a confirmation dialog whose message names the selected member by real
                // name or account name. The positive button gets a ClickDispatcher built from the
                // fragment and 0, and the negative button gets no listener.
                LogUtil2.logInfoTagged("AcFamilyMemberFragment", "showRemoveMemberDialog");
                String name = prefFragment.getString(
                        R.string.ac_string_family_remove_member_from_family_hint,
                        prefFragment.selectedMember.getRealNameOrAccountName());
                Context ctx = prefFragment.requireContext();
                ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(ctx);
                dialogBuilder.setTitle(R.string.ac_string_family_move_out_title);
                dialogBuilder.setMessage(name);
                dialogBuilder.setPositiveButton(
                        R.string.ac_string_family_move_out,
                        new ClickDispatcher(prefFragment, 0));
                dialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                dialogBuilder.show();
                // Both branches return true, which marks the preference click as handled.
                return true;
            default:
                FamilyShareListFragment.FamilyShareListPrefFragment shareListFragment =
                        (FamilyShareListFragment.FamilyShareListPrefFragment) this.target;
                // The view switches to the invite list only when the invites list is non-empty;
                // otherwise the click is consumed with no effect.
                if (!shareListFragment.viewModel.getInvites().isEmpty()) {
                    shareListFragment.viewModel.fragmentClass.setValue(FamilyInviteListFragment.class);
                }
                return true;
        }
    }

    // 保存所选绑定的绑定流程回调
    public void saveSelectedBind(int result, Object obj) {
        // obj must be an AcLoginRecord. A select event is traced before the dialog is created and
        // a confirm event after it is shown, both built from the fragment's loginType and "1".
        AcBiometricSelectAccountFragment fragment = (AcBiometricSelectAccountFragment) this.target;
        AcLoginRecord record = (AcLoginRecord) obj;
        int defaultCode = AcBiometricSelectAccountFragment.DEFAULT_CODE;
        fragment.getClass();
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        traceManager.recordEvent(fragment.getSourceInfo(), null, AppContext.buildSelectEvent(fragment.loginType, "1"));
        Bundle bundle = new Bundle();
        bundle.putString("request_key_selected_bind_data", record.getSsoid());
        DialogManager.DialogEntry dialogAgent = fragment.removeSingleDialogAgent;
        // The bundle carrying the record's ssoid is passed to the factory, and the dialog it
        // builds is shown.
        dialogAgent.dialog = dialogAgent.factory.createDialog(bundle);
        dialogAgent.show();
        traceManager.recordEvent(fragment.getSourceInfo(), null, AppContext.buildConfirmEvent(fragment.loginType, "1"));
    }

    // Logout step 回调：把登出步骤结果交给 emitter
    @Override
    public void onValue(Object step) {
        ((ObservableEmitter<AcLogoutStepResult>) this.target).onNext((AcLogoutStepResult) step);
    }

    // 验证结果回调：根据返回状态记录并发送结果消息
    @Override
    public void onResult(Object result) {
        // On every path this dismisses the loading indicator, sends exactly one result through the
        // activity's messenger, records a trace event with the outcome tag and finishes the
        // activity.
        SafeVerificationMainActivity2 activity = (SafeVerificationMainActivity2) this.target;
        CommonResponse response = (CommonResponse) result;
        int initialFlag = SafeVerificationMainActivity2.INITIAL_FLAG;
        activity.dismissLoading();
        // Starts as Success and is overwritten only on the failure paths.
        String tag = "Success";
        // A null response is treated as a network failure: it reports the net-error title string
        // with the tag "network fail".
        if (response != null) {
            if (!response.isSuccess() || response.data == null) {
                // Codes 3031 and 3040 are reported as an invalid token, and any other failure
                // forwards the server message with the tag fail. A successful response with null
                // data also takes this branch.
                if (3031 == response.getCode() || 3040 == response.getCode()) {
                    VerifyUtils.sendTokenInvalidResult(
                            activity.getString(
                                    R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid),
                            activity.resultEntity,
                            activity.messenger);
                    tag = "token_invalid";
                } else {
                    VerifyUtils.sendFailedResult(response.getMessage(), activity.resultEntity, activity.messenger);
                    tag = "fail";
                }
            } else {
                // On success the activity's resultEntity is filled in place, with ticketNo taken
                // from the response data, which must be a QueryValidateResultResult.
                UCVerifyResultEntity entity = activity.resultEntity;
                entity.isSuccess = true;
                entity.resultMessage = "Success";
                entity.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult)
                        response.data)
                        .ticketNo;
                entity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                VerifyUtils.sendResultMessage(entity, activity.messenger);
            }
        } else {
            VerifyUtils.sendFailedResult(
                    activity.getString(R.string.ac_string_ui_dialog_net_error_title),
                    activity.resultEntity,
                    activity.messenger);
            tag = "network fail";
        }
        // The tag is one of Success, token_invalid, fail or network fail, as chosen above.
        androidx.core.content.d_2.o0(AppContext.buildVerifyResultEvent(tag));
        activity.finish();
    }
}
