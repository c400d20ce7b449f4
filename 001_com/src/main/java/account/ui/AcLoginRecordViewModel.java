/*
 * Holds the login-record state for the account-picking screens: the record list, the selected
 * record, a select-other event, biometric bind infos and the history bottom sheet.
 * loadLoginRecords queries the database using loginConfigs, keeps one record per ssoid and posts
 * them sorted by bind time, newest first. loadLoginRecordsInBackground runs that query on a shared
 * executor, and postValue hands the result to main-thread observers. updateLoginRecords compares
 * stored records with remote bind info and collects the ones it changed. showHistoryPanel opens a
 * record panel in a bottom sheet and logs a click trace.
 */
package account.ui;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.ui.BaseTraceFragment;
import app.executor.AppExecutors;
import livedata.VersionedLiveData;
import account.nearlog.LogUtil2;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;

import panel.ListUtils;
import app.trace.AcTraceManager;
import app.account.util.AccountUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcLoginRecordViewModel extends AndroidViewModel {

    /**
     * Written by the fragment from the intent before a load starts; null or empty results in an
     * empty config list being passed to the query.
     */
    public String[] loginConfigs;
    public VersionedLiveData<AcSelectOtherBean> selectOtherEvent = new VersionedLiveData<>(); // 切换其他账号
    /**
     * Set back to null by selectOtherAccount before the select-other event is emitted.
     */
    public MutableLiveData<AcLoginRecord> selectedRecord = new MutableLiveData<>();
    public MutableLiveData<List<AcLoginRecord>> loginRecords = new MutableLiveData<>();
    public MutableLiveData<List<AcRemoteBiometricBindInfo>> biometricBindInfos = new MutableLiveData<>(null);
    /**
     * Created lazily by showHistoryPanel and released both when the view model is cleared and
     * before each new panel is shown.
     */
    public ListUtils panelManager;

    public AcLoginRecordViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        // The manager is null when no history panel was ever shown, so there is nothing to
        // release.
        if (panelManager == null) {
            return;
        }
        panelManager.release();
    }

    /**
     * Queries the database on the calling thread, which is why loadLoginRecordsInBackground
     * submits it to an executor; every result leaves through postValue, which may be called from a
     * worker thread.
     */
    public final void loadLoginRecords() {
        List<String> loginConfigList = new ArrayList<>();
        if (loginConfigs != null && loginConfigs.length > 0) {
            Collections.addAll(loginConfigList, loginConfigs);
        }
        LogUtil2.logInfoTagged("AcLoginRecordViewModel", "getLoginConfigList " + loginConfigList);

        List<AcLoginRecord> loadedRecords = AcLoginRecordDbManager.getDataByLoginConfig(loginConfigList, 5);

        // An empty result is posted unchanged, so observers still get a value even when there are
        // no records.
        if (AccountUtils.isListEmpty(loadedRecords)) {
            loginRecords.postValue(loadedRecords);
            return;
        }
        // Worked example: A (ssoid 1, password, time 10), B (ssoid 1, biometric, time 5) and C
        // (ssoid 2, time 7) give groups {A, B} and {C}. B is kept over the newer A because it is
        // biometric, and after sorting the list is C(7), B(5).
        Map<String, List<AcLoginRecord>> maps = new HashMap<>();
        List<AcLoginRecord> tempList;

        // 将ssoid相同的分为一组
        for (AcLoginRecord loginRecord : loadedRecords) {
            String ssoid = loginRecord.getSsoid();
            // HashMap accepts a null key, so all records with a null ssoid end up in one group.
            if (!maps.containsKey(ssoid)) {
                tempList = new ArrayList<>();
                maps.put(ssoid, tempList);
            }
            tempList = maps.get(ssoid);
            if (tempList != null) {
                tempList.add(loginRecord);
            }
        }

        List<AcLoginRecord> showRecords = new ArrayList<>();

        // 每一组中找到要显示的那个
        for (Map.Entry<String, List<AcLoginRecord>> entry : maps.entrySet()) {
            List<AcLoginRecord> recordTempList = entry.getValue();
            AcLoginRecord loginRecord = null;

            // 该组只有一个时，直接显示该条
            if (recordTempList.size() == 1) {
                loginRecord = recordTempList.get(0);

                // 多个时
            } else {

                // 如果组中存在生物，则显示生物数据
                for (AcLoginRecord tempLoginRecord : recordTempList) {
                    // The constant is on the left, so a record with a null bindType is simply not
                    // matched instead of throwing.
                    if (LoginRegisterTypeId.BIOMETRIC.getType().equals(tempLoginRecord.getBindType())) {
                        loginRecord = tempLoginRecord;
                        break;
                    }
                }
                // 如果没有生物，则显示绑定时间最晚的一个
                if (loginRecord == null) {
                    loginRecord = recordTempList.get(0);
                    for (AcLoginRecord tempLoginRecord : recordTempList) {
                        // The strict comparison keeps the earliest record in the group when
                        // several share the latest bind time.
                        if (tempLoginRecord.getBindTime() > loginRecord.getBindTime()) {
                            loginRecord = tempLoginRecord;
                        }
                    }
                }
            }

            showRecords.add(loginRecord);
        }

        // 排序
        Collections.sort(showRecords, LoginRecordBindTimeComparator.INSTANCE);
        loginRecords.postValue(showRecords);
    }

    /**
     * Each call submits a separate task; if two overlap, the one that posts last decides the list
     * observers end up with.
     */
    public void loadLoginRecordsInBackground() {
        AppExecutors.Holder.instance.executorService
                .submit(() -> loadLoginRecords());
    }

    /**
     * For every stored record with the bind's ssoid, overwrites the user name mask and avatar when
     * they are empty or differ from bindInfo. Biometric records also get their account id
     * refreshed. Only changed records are appended to currentRecords; nothing is written back to
     * the database here, and bindInfo must not be null.
     */
    public void updateLoginRecords(List<AcLoginRecord> currentRecords, AcRemoteBiometricBindInfo bindInfo) {
        List<AcLoginRecord> records = AcLoginRecordDbManager.getLoginRecordListBySsoid(bindInfo.getSsoid());
        if (AccountUtils.isListEmpty(records)) return;
        for (AcLoginRecord database : records) {
            boolean needUpdate = false;
            String accountId = database.getAccountId();
            String userName = database.getUserNameMask();
            String avatar = database.getAvatarUrl();
            // Example: stored "a***" and remote "b***" differ, so the mask becomes "b***". If the
            // remote value is null and the stored one is non-empty, equals returns false and the
            // null is copied in.
            if (TextUtils.isEmpty(userName) || !userName.equals(bindInfo.getUserName())) {
                database.setUserNameMask(bindInfo.getUserName());
                needUpdate = true;
            }
            if (TextUtils.isEmpty(avatar) || !avatar.equals(bindInfo.getAvatarUrl())) {
                database.setAvatarUrl(bindInfo.getAvatarUrl());
                needUpdate = true;
            }
            if ("biometrics".equals(database.getBindType())) {
                if (TextUtils.isEmpty(accountId) || !accountId.equals(bindInfo.getAccountName())) {
                    database.setAccountId(bindInfo.getAccountName());
                    needUpdate = true;
                }
            }
            if (needUpdate) {
                currentRecords.add(database);
            }
        }
    }

    /**
     * Reads whatever value was last delivered, so this returns false until the first load has
     * posted, even if records exist.
     */
    public Boolean hasLoginRecords() {
        List<AcLoginRecord> records = loginRecords.getValue();
        if (AccountUtils.isListEmpty(records)) {
            return false;
        }
        return !records.isEmpty();
    }

    /**
     * Only one panel is tracked at a time: the manager releases any earlier panel before a new
     * bottom sheet replaces it.
     */
    public void showHistoryPanel(BaseTraceFragment fragment, AcSourceInfo sourceInfo, AcMatchParameters params) {
        if (panelManager == null) {
            panelManager = new ListUtils(2);
        }
        panelManager.release();
        ListUtils panel = panelManager;
        panel.panel = new COUIBottomSheetDialogFragment();
        AcLoginRecordPanelFragment recordPanelFragment = new AcLoginRecordPanelFragment();
        Bundle data = new Bundle();
        // The login type and input text are passed to the record panel through its arguments
        // Bundle.
        data.putString("key_trace_login_type", params.getLoginType());
        data.putString("key_input_type", params.getInputText());
        recordPanelFragment.setArguments(data);
        ((COUIBottomSheetDialogFragment) panel.panel).setMainPanelFragment(recordPanelFragment);
        ((COUIBottomSheetDialogFragment) panel.panel).setIsShowInMaxHeight(false);
        ((COUIBottomSheetDialogFragment) panel.panel).show(fragment.getParentFragmentManager(), "AcHistoryPanelFragment");
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // The trace value is the upper-case string "TRUE" or "FALSE", not a boolean.
        String isHistory = params.isHasData() ? "TRUE" : "FALSE";
        String loginType = params.getLoginType();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(7, "event_id", "switch_account_clk", "type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("is_history", isHistory);
        map.put("login_type", loginType);
        map.put("log_tag", "account_history");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    /**
     * The selection is cleared before the event is emitted, so observers of the event already see
     * no selected record; setValue must be called on the main thread.
     */
    public void selectOtherAccount(AcSelectOtherBean selectOtherBean) {
        selectedRecord.setValue(null);
        selectOtherEvent.setValue(selectOtherBean);
    }
}
