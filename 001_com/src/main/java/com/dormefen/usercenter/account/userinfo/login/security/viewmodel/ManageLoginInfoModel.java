/*
 * Turns a login-info server result into the shape the login-management list shows. buildLoginInfo
 * first runs processLoginInfo, which processes device and record times, records the local device's
 * login time, and rewrites the record list into month groups with inserted header entries and
 * HEAD, MIDDLE and TAIL flags. It then appends an old-device entry, and convertToClientInfo wraps
 * each record with an app icon, a name and an optional red-dot mark. The red-dot rule relies on
 * localDeviceLoginTime being set during processing, so these steps must run in this order.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.loginsource.LoginSourceHelper;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.user.security.LoginStatus.ClientLoginRecordEntity;
import com.platform.usercenter.user.security.LoginStatus.LoginDeviceEntity;
import com.platform.usercenter.user.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.request.ManageLoginInfoBean.ClientLoginInfoResult;
import com.platform.usercenter.data.request.ManageLoginInfoBean.GetLoginInfoResult;

import java.util.ArrayList;
import java.util.List;

public class ManageLoginInfoModel extends ViewModel {
    public boolean showRedDot;
    /**
     * Cap on red-dot marks per build: with 8 newer records, only the first 5 in list order get
     * one.
     */
    private int maxRedDotCount = 5;
    /**
     * Zero means never read; buildClientRecords then compares against localDeviceLoginTime
     * instead.
     */
    public long lastReadTime = 0;
    /**
     * Filled by dealDeviceTimes from the online device flagged as local; if several are flagged,
     * the last one wins.
     */
    public long localDeviceLoginTime = 0;
    private final LoginSecurityRepository loginRepository;

    ManageLoginInfoModel(LoginSecurityRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    /**
     * Handles the final pair of records, where current is the second-to-last record and pre is the
     * last. If both share a month, the last record closes the current group as TAIL. Otherwise a
     * header with the last record's month is appended first, and the last record becomes a
     * one-item group flagged TAIL. The last record itself is not added here; processLoginInfo
     * appends it afterwards.
     */
    private void markTailRecord(LoginRecordEntity current, LoginRecordEntity pre, List<LoginRecordEntity> clientLoginRecords) {
        if (current == null || pre == null || clientLoginRecords == null) {
            return;
        }
        if (current.showDateClient.equals(pre.showDateClient)) {
            pre.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL; //同一个月份，设置为尾
        } else {
            //不同月份，插入一个新的head
            LoginRecordEntity head = new LoginRecordEntity();
            head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD; //不同月份，设置为头
            head.showDateClient = pre.showDateClient;
            clientLoginRecords.add(head);
            pre.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL; // 前一个设置为尾

        }
    }

    /**
     * Only loginRecords are rebuilt; oldDeviceInfo and onlineDevices are copied as references, and
     * a null record list yields an empty one.
     */
    private ClientLoginInfoResult convertToClientInfo(GetLoginInfoResult result) {
        if (result == null) {
            return null;
        }
        ClientLoginInfoResult clientResult = new ClientLoginInfoResult();
        List<LoginRecordEntity> records = result.loginRecords;
        int redDotCount = 0;  //已经显示红点的个数
        ArrayList<ClientLoginRecordEntity> clientLoginRecords = new ArrayList<>();
        if (records != null) {
            buildClientRecords(records, redDotCount, clientLoginRecords);
        }
        clientResult.loginRecords = clientLoginRecords;
        clientResult.oldDeviceInfo = result.oldDeviceInfo;
        clientResult.onlineDevices = result.onlineDevices;
        return clientResult;
    }


    /**
     * Wraps each non-null entry, including the header entries that processLoginInfo inserted, with
     * the icon and name from LoginSourceHelper.resolve; null entries are skipped.
     */
    private void buildClientRecords(List<LoginRecordEntity> records,
                                    int redDotCount,
                                    ArrayList<ClientLoginRecordEntity> clientLoginRecords) {
        for (int index = 0; index < records.size(); index++) {
            ClientLoginRecordEntity clientLoginRecordEntity = new ClientLoginRecordEntity();
            LoginRecordEntity loginRecordEntity = records.get(index);
            if (loginRecordEntity != null) {
                LoginSourceHelper.AppDisplayInfo
                        pair = LoginSourceHelper.resolve(loginRecordEntity.loginPackage, loginRecordEntity.deviceType, loginRecordEntity.loginSource, false);
                // 比上次查看时间更新的记录显示红点
                if (showRedDot && redDotCount < maxRedDotCount) {
                    // Example: with lastReadTime 100, a record at 150 gets a dot and one at 90
                    // does not. With lastReadTime 0 and localDeviceLoginTime 120, the record at
                    // 150 gets a dot. A negative lastReadTime matches neither branch, so no dots
                    // appear.
                    boolean show = ((lastReadTime > 0) && (lastReadTime < loginRecordEntity.loginTime))
                            ||
                            ((0 == lastReadTime) && (localDeviceLoginTime < loginRecordEntity.loginTime));
                    if (show) {
                        clientLoginRecordEntity.isShowRedDot = true;
                        redDotCount++;
                    }
                }
                clientLoginRecordEntity.appIcon = pair.icon;
                clientLoginRecordEntity.showName = pair.name;
                clientLoginRecordEntity.loginRecordEntity = loginRecordEntity;
                clientLoginRecords.add(clientLoginRecordEntity);
            }
        }
    }

    /**
     * Walks the records pair by pair, appending a header before each month's first record and
     * flagging records MIDDLE inside a group and TAIL at its end. isSamePre on the next record
     * carries "same month as previous" into the following step. Example: months A, A, B give head
     * A, A MIDDLE, A TAIL, head B, B TAIL, where the final B comes from markTailRecord plus
     * processLoginInfo's last append. A pair with a null entry is skipped without adding cur.
     */
    private void buildBackgroundFlags(List<LoginRecordEntity> originRecords, List<LoginRecordEntity> clientLoginRecords) {
        for (int index = 0; index < originRecords.size() - 1; index++) {
            LoginRecordEntity cur = originRecords.get(index);
            LoginRecordEntity next = originRecords.get(index + 1);
            if (cur == null || next == null) {
                continue;
            }
            if (index == 0) { //第一个肯定head
                LoginRecordEntity head = new LoginRecordEntity();
                head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                head.showDateClient = cur.showDateClient;
                clientLoginRecords.add(head);
                if (cur.showDateClient.equals(next.showDateClient)) {
                    cur.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
                    next.isSamePre = true;

                } else {
                    cur.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
                }
            } else {
                if (cur.showDateClient.equals(next.showDateClient)) { // 同一月份
                    if (cur.isSamePre) {
                        cur.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
                    } else {
                        //插入一个新的head
                        LoginRecordEntity head = new LoginRecordEntity();
                        head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                        head.showDateClient = cur.showDateClient;
                        clientLoginRecords.add(head);
                        cur.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
                    }
                    next.isSamePre = true;
                } else {
                    //不同月份
                    if (!cur.isSamePre) {
                        LoginRecordEntity head = new LoginRecordEntity();
                        head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                        head.showDateClient = cur.showDateClient;
                        clientLoginRecords.add(head);
                    }
                    cur.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
                }
            }
            clientLoginRecords.add(cur);
            // On the last pair, markTailRecord sets the final record's flag and adds any header it
            // needs.
            if (index == originRecords.size() - 2) {
                markTailRecord(cur, next, clientLoginRecords);
            }
        }
    }

    /**
     * Rewrites result.loginRecords in place: the same list object is cleared and refilled, so
     * anything else holding it sees the grouped list. With no online devices or no records it
     * returns early, leaving times unprocessed and localDeviceLoginTime unchanged.
     */
    private void processLoginInfo(GetLoginInfoResult result) {
        List<LoginDeviceEntity> onlineDevices = result.onlineDevices;
        List<LoginRecordEntity> originRecords = result.loginRecords;
        if (onlineDevices == null || originRecords == null || onlineDevices.isEmpty() || originRecords.isEmpty()) {
            return;
        }
        // Devices are processed first so that localDeviceLoginTime is set before the red-dot
        // checks later in buildLoginInfo.
        dealDeviceTimes(onlineDevices);
        dealRecordTimes(originRecords);
        List<LoginRecordEntity> clientLoginRecords = new ArrayList<>();
        if (originRecords.size() > 1) {
            buildBackgroundFlags(originRecords, clientLoginRecords);
        } else if (originRecords.size() == 1) {
            // A single record becomes a header followed by that record flagged TAIL; the record
            // itself is appended below.
            LoginRecordEntity head = originRecords.get(0);
            LoginRecordEntity headData = new LoginRecordEntity();
            headData.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
            headData.showDateClient = head.showDateClient;
            clientLoginRecords.add(headData);

            head.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;

        }
        // The grouping loop never adds the last record, so it is appended here.
        clientLoginRecords.add(originRecords.get(originRecords.size() - 1));
        result.loginRecords.clear();
        result.loginRecords.addAll(clientLoginRecords);
    }

    private void dealRecordTimes(List<LoginRecordEntity> originRecords) {
        for (int index = 0; index < originRecords.size(); index++) {
            LoginRecordEntity getLoginRecord = originRecords.get(index);
            if (getLoginRecord != null) {
                getLoginRecord.dealLoginTime();
            }
        }
    }


    private void dealDeviceTimes(List<LoginDeviceEntity> onlineDevices) {
        for (int index = 0; index < onlineDevices.size(); index++) {
            LoginDeviceEntity getOnlineDevice = onlineDevices.get(index);
            if (getOnlineDevice != null) {
                getOnlineDevice.dealLoginTime();
                if (getOnlineDevice.localDevice) {
                    localDeviceLoginTime = getOnlineDevice.loginTime;
                }
            }
        }
    }

    public LiveData<Resource<LoginRecordEntity>> getLoginRecord(String os) {
        return loginRepository.getLoginRecord(os);
    }

    public LiveData<Resource<GetLoginInfoResult>> getLoginInfo() {
        return loginRepository.getLoginInfo();
    }

    /**
     * Mutates the given result. loginRecords are regrouped, and when oldDeviceInfo exists, a
     * LoginDeviceEntity marked isOldDevice is appended to onlineDevices, with the old device's
     * name and its description as area; the list is created if null. The old-device entry is added
     * after processLoginInfo, so it never affects localDeviceLoginTime.
     */
    public ClientLoginInfoResult buildLoginInfo(GetLoginInfoResult result) {
        processLoginInfo(result);
        LoginOldDeviceEntity oldDeviceEntity = result.oldDeviceInfo;
        if (oldDeviceEntity != null) {
            LoginDeviceEntity oldDevice = new LoginDeviceEntity();
            oldDevice.deviceName = oldDeviceEntity.deviceName;
            oldDevice.isOldDevice = true;
            oldDevice.area = oldDeviceEntity.deviceDesc;
            if (result.onlineDevices == null) {
                result.onlineDevices = new ArrayList<>();
            }
            result.onlineDevices.add(oldDevice);
        }
        return convertToClientInfo(result);
    }
}
