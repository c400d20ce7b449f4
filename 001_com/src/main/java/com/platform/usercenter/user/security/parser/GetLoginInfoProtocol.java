/*
 * Turns the login-info JSON response into a result for the client. Gson reads it as
 * GetLoginInfoResult. initServerData then stamps login times and rebuilds loginRecords into date
 * groups, each led by a synthetic HEAD entry. initClientResult then wraps each record with a
 * resolved icon, a name and a red-dot flag. Callers set mIsNeed2ShowRedDot and
 * mLastestLoginRecordStamp before parsing, because the wrapping step reads them, while
 * mCurLoginRecordStamp is written during parsing. The outcome is kept in mResult and returned by
 * getParserResult, and GetLoginInfoParam builds the signed request.
 */
package com.platform.usercenter.user.security.parser;

import com.jalrovik.loginsource.LoginSourceHelper;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.user.security.LoginStatus.ClientLoginRecordEntity;
import com.platform.usercenter.user.security.LoginStatus.LoginDeviceEntity;
import com.platform.usercenter.user.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.ArrayList;
import java.util.List;

public class GetLoginInfoProtocol extends SecurityProtocol<CommonResponse<GetLoginInfoProtocol.ClientLoginInfoResult>> {
    public static String LOGIN_TYPE_APK = "apk";
    public static String LOGIN_TYPE_WEB = "web";
    /**
     * When false, no record gets isShowRedDot. It is read during parseData, so it has to be set
     * before the response is parsed.
     */
    public boolean mIsNeed2ShowRedDot;

    /**
     * Stays null if gson returns no response. Otherwise it carries error and success, and it has
     * data only when the response succeeded with data.
     */
    private CommonResponse<ClientLoginInfoResult> mResult = null;
    /**
     * Caps how many records can get a red dot in one parse.
     */
    private int RED_DOT_MAX = 5;
    /**
     * When above zero, only records with a loginTime later than this get a dot. When zero, the
     * check compares against mCurLoginRecordStamp instead.
     */
    public long mLastestLoginRecordStamp = 0;
    /**
     * Holds the loginTime of an online device whose localDevice is true; if several devices are
     * local, the last one in the list wins. It keeps its earlier value when onlineDevices or
     * loginRecords is null or empty.
     */
    public long mCurLoginRecordStamp = 0;

    @Override
    protected CommonResponse<ClientLoginInfoResult> getParserResult() {
        return mResult;
    }

    @Override
    protected void parseData(String data) {
        CommonResponse<GetLoginInfoResult> response =
                CommonResponse.fromJson(data, new TypeToken<CommonResponse<GetLoginInfoResult>>() {
                }.getType());
        if (response != null) {
            // error and success are copied even when the call failed, so callers can read the
            // failure from mResult while data stays null.
            mResult = new CommonResponse<>();
            mResult.error = response.error;
            mResult.setSuccess(response.isSuccess());
            if (response.isSuccess() && response.data != null) {
                // Grouping runs before the old device is added below. That entry therefore never
                // gets dealLoginTime and cannot set mCurLoginRecordStamp.
                initServerData(response);
                if (response.data.oldDeviceInfo != null) {
                    // The old device is shown as one more online device, marked isOldDevice, with
                    // its area taken from deviceDesc.
                    LoginDeviceEntity secondEntity = new LoginDeviceEntity();
                    secondEntity.deviceName = response.data.oldDeviceInfo.deviceName;
                    secondEntity.isOldDevice = true;
                    secondEntity.area = response.data.oldDeviceInfo.deviceDesc;
                    if (response.data.onlineDevices == null) {
                        response.data.onlineDevices = new ArrayList<>();
                    }
                    response.data.onlineDevices.add(secondEntity);
                }
                // Reads loginRecords after initServerData has replaced their contents, so the
                // client list follows the grouped order, headers included.
                initClientResult(response);
            }
        }
    }

    /**
     * 获取客户端需要的数据
     *
     * @param originalResult
     */
    private void initClientResult(CommonResponse<GetLoginInfoResult> originalResult) {
        if (originalResult != null && originalResult.data != null) {
            ClientLoginInfoResult result = new ClientLoginInfoResult();

            // loginRecords
            List<LoginRecordEntity> originLoginRecords = originalResult.data.loginRecords;
            ArrayList<ClientLoginRecordEntity> clientLoginRecords = new ArrayList<>();
            if (originLoginRecords != null) {
                // Dots are counted from zero on each call, so RED_DOT_MAX limits one parse.
                int redDotCount = 0;
                initClientLoginRecordsNotNull(originLoginRecords, redDotCount, clientLoginRecords);
            }
            // Assigned even when the server sent no records, so the client gets an empty list
            // rather than null.
            result.loginRecords = clientLoginRecords;

            // oldDeviceInfo
            result.oldDeviceInfo = originalResult.data.oldDeviceInfo;

            // onlineDevices
            result.onlineDevices = originalResult.data.onlineDevices;

            // Fills the mResult that parseData created just before.
            mResult.data = result;
        }
    }

    private void initClientLoginRecordsNotNull(
            List<LoginRecordEntity> originLoginRecords,
            int redDotCount,
            ArrayList<ClientLoginRecordEntity> clientLoginRecords) {
        // Example: mLastestLoginRecordStamp 0, mCurLoginRecordStamp 1000 and loginTimes 1500, 900,
        // 2000 give dots to the first and third records, with redDotCount ending at 2.
        for (int i = 0; i < originLoginRecords.size(); i++) {
            ClientLoginRecordEntity clientLoginRecordEntity = new ClientLoginRecordEntity();
            LoginRecordEntity entity = originLoginRecords.get(i);
            // Null records are skipped, so the client list can be shorter than the server list.
            if (entity != null) {
                // icon
                LoginSourceHelper.AppDisplayInfo iconAndName = LoginSourceHelper.resolve(entity.loginPackage, entity.deviceType,
                        entity.loginSource, false);
                // 需要显示红点
                if (mIsNeed2ShowRedDot && redDotCount < RED_DOT_MAX) {
                    if ((mLastestLoginRecordStamp > 0 && mLastestLoginRecordStamp < entity.loginTime)
                            || (mLastestLoginRecordStamp == 0
                            && mCurLoginRecordStamp < entity.loginTime)) {
                        clientLoginRecordEntity.isShowRedDot = true;
                        redDotCount++;
                    }
                }
                // Synthetic HEAD entries made during grouping also pass through here and become
                // client entries.
                clientLoginRecordEntity.appIcon = iconAndName.icon;
                clientLoginRecordEntity.showName = iconAndName.name;
                clientLoginRecordEntity.loginRecordEntity = entity;
                clientLoginRecords.add(clientLoginRecordEntity);
            }
        }
    }

    /**
     * 处理服务端返回的在线设备与登录记录，并按日期聚合登录记录
     *
     * @param originalResult
     */
    private void initServerData(CommonResponse<GetLoginInfoResult> originalResult) {
        List<LoginDeviceEntity> onlineDevices = originalResult.data.onlineDevices;
        List<LoginRecordEntity> loginRecords = originalResult.data.loginRecords;

        // 1. 处理在线设备
        // 2. 处理登录记录
        // 3. 处理聚合部分
        if (onlineDevices != null && loginRecords != null && !onlineDevices.isEmpty() && !loginRecords.isEmpty()) {
            // 1. 处理在线设备
            writeCurLoginRecordStamp(onlineDevices);

            // 2. 处理登录记录
            // client
            resetDealLoginTime(loginRecords);

            // 3. 处理聚合部分
            // 参数：首个头部，聚合部分最后一个尾部
            // 特殊处理：如果只有一个在聚合部分，就只需要一个聚合，此情况不会出现Head没有的情况
            List<LoginRecordEntity> resultArr = new ArrayList<>();
            if (loginRecords.size() > 1) {
                for (int i = 0; i < loginRecords.size() - 1; i++) {
                    LoginRecordEntity entity = loginRecords.get(i);
                    LoginRecordEntity nextRecordEntity = loginRecords.get(i + 1);
                    // A pair with a null member is skipped entirely. Flags and headers are then
                    // missing for that position, and the last-pair step too when that pair is the
                    // last one.
                    if (entity == null || nextRecordEntity == null) {
                        continue;
                    }
                    if (i == 0) {
                        // 拼装第一个ele
                        initServerDataLoginRecordsFirstEle(entity, resultArr, nextRecordEntity);
                    } else {
                        // 拼装元素
                        initServerDataLoginRecordsOtherEle(entity, resultArr, nextRecordEntity);
                    }
                    // The record is added after any header the helpers pushed, so each header
                    // comes before its group.
                    resultArr.add(entity);

                    // The final pair is handled here because the loop stops before the last record
                    // can be the current one.
                    if (i == loginRecords.size() - 2) {
                        dealLast2Entity(entity, nextRecordEntity, resultArr);
                    }
                }
            } else if (loginRecords.size() == 1) {
                // A single record still gets its own HEAD and is marked TAIL.
                LoginRecordEntity entity = loginRecords.get(0);
                LoginRecordEntity item = new LoginRecordEntity();
                item.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                item.showDateClient = entity.showDateClient;
                resultArr.add(item);
                entity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
            }
            // The last record is added here in both branches, because the loop never adds it.
            resultArr.add(loginRecords.get(loginRecords.size() - 1));
            // The list is refilled in place, so later reads of data.loginRecords see the grouped
            // order.
            originalResult.data.loginRecords.clear();
            originalResult.data.loginRecords.addAll(resultArr);
        }
    }

    /**
     * 设置第一个Group Header
     *
     * @param entity
     * @param resultArr
     * @param nextRecordEntity
     */
    private void initServerDataLoginRecordsFirstEle(LoginRecordEntity entity,
                                                    List<LoginRecordEntity> resultArr, LoginRecordEntity nextRecordEntity) {
        // The first record always starts a group, so a HEAD with its date is pushed
        // unconditionally.
        LoginRecordEntity item = new LoginRecordEntity();
        item.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
        item.showDateClient = entity.showDateClient;
        resultArr.add(item);
        // When the next record has the same date, it is marked isSamePre, which tells the next
        // iteration not to open a new group.
        if (entity.showDateClient.equals(nextRecordEntity.showDateClient)) {
            entity.backgroundFlag =
                    LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
            nextRecordEntity.isSamePre = true;
        } else {
            entity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
        }
    }

    /**
     * 添加之后的Group Header组呗
     * @param entity
     * @param resultArr
     * @param nextRecordEntity
     */
    private void initServerDataLoginRecordsOtherEle(LoginRecordEntity entity,
                                                    List<LoginRecordEntity> resultArr, LoginRecordEntity nextRecordEntity) {
        // A matching next date means the group continues past this record.
        if (entity.showDateClient.equals(nextRecordEntity.showDateClient)) {
            //当前项属于一个聚合项的非头部或者尾部元素
            if (entity.isSamePre) {
                // Already inside a group, so no header is pushed.
                entity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
            } else {
                // 当前不是同一天数的组成
                LoginRecordEntity item = new LoginRecordEntity();
                // This record starts a new group of at least two, so a header goes before it.
                item.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                item.showDateClient = entity.showDateClient;
                resultArr.add(item);
                entity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.MIDDLE;
            }
            // Marks the next record as continuing the current group.
            nextRecordEntity.isSamePre = true;
        } else {
            //当前项属于一个聚合项的尾部元素
            if (!entity.isSamePre) {
                //要压入一个头部元素
                LoginRecordEntity item = new LoginRecordEntity();
                // A record that neither continues a group nor matches the next one forms a group
                // of one, so it needs its own header.
                item.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
                item.showDateClient = entity.showDateClient;
                resultArr.add(item);
            }
            // A date change after this record closes its group.
            entity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
        }
    }

    /**
     * 重置处理时间
     * @param originLoginRecords
     */
    private void resetDealLoginTime(List<LoginRecordEntity> originLoginRecords) {
        // Runs before grouping, which compares showDateClient on these same records.
        for (int i = 0; i < originLoginRecords.size(); i++) {
            LoginRecordEntity entity = originLoginRecords.get(i);
            if (entity != null) {
                entity.dealLoginTime();
            }
        }
    }

    /**
     * 写入当前记录时间戳
     *
     * @param onlineDevices
     */
    private void writeCurLoginRecordStamp(List<LoginDeviceEntity> onlineDevices) {
        // Every non-null device gets dealLoginTime, and the loop does not stop at the first local
        // device.
        for (int i = 0; i < onlineDevices.size(); i++) {
            LoginDeviceEntity entity = onlineDevices.get(i);
            if (entity != null) {
                // server
                entity.dealLoginTime();
                // Only the local device sets the stamp that the red-dot check uses when
                // mLastestLoginRecordStamp is 0.
                if (entity.localDevice) {
                    mCurLoginRecordStamp = entity.loginTime;
                }
            }
        }
    }

    /**
     * 处理聚合的最后两个数据
     * @param last2Entity
     * @param lastEntity
     * @param resultArr
     */
    private void dealLast2Entity(LoginRecordEntity last2Entity,
                                 LoginRecordEntity lastEntity, List<LoginRecordEntity> resultArr) {
        // Guards direct calls; the loop in initServerData already skips null pairs.
        if (last2Entity == null || lastEntity == null || resultArr == null) {
            return;
        }
        // Same date as the one before it, so the last record closes the group that is still open.
        if (last2Entity.showDateClient.equals(lastEntity.showDateClient)) {
            lastEntity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
        } else {
            // A new date means the last record forms a group of one under its own header.
            LoginRecordEntity item = new LoginRecordEntity();
            item.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.HEAD;
            item.showDateClient = lastEntity.showDateClient;
            resultArr.add(item);

            lastEntity.backgroundFlag = LoginRecordEntity.LoginRecordBackgroundFlag.TAIL;
        }
    }


    /**
     * {
     * "userToken": "111111",
     * "timestamp": 1479195527000,
     * "sign": "dfg6dfg658d4dfgsd8f4g"
     * }
     */
    public static class GetLoginInfoParam extends INetParam {
        /**
         * Set at construction, before the constructor body runs, so it is already in place when
         * the sign is computed.
         */
        private long timestamp = System.currentTimeMillis();
        private String userToken;
        private String sign;

        /**
         * userToken is assigned before signing, and the MD5 hex of the helper's output over this
         * object becomes sign.
         */
        public GetLoginInfoParam(String userToken) {
            this.userToken = userToken;
            sign = MD5Util
                    .md5Hex(UCSignHelper.signStrOrderByString(this, null));
        }

        @Override
        public String getUrl() {
            // The URL is looked up from the operation id below.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000017;
        }
    }

    /**
     * {
     * "data": {
     * "loginRecords": [
     * {
     * "deviceType": "AD",
     * "location": "四川 成都",
     * "loginTime": "20天23:52",
     * "loginSource": "api",
     * "localDevice": false,
     * "deviceName": "小米note",
     * "deviceVersion": "2700"
     * },
     * ],
     * "oldDeviceInfo":{
     * "weekday":"1","showDate":"星期一 03月06日","deviceName":"Red Mi 3 S","deviceDesc":"13304232.6"
     * },
     * "onlineDevices": [
     * {
     * "deviceType": "AD",
     * "loginTime": "5天12:45",
     * "localDevice": true,
     * "deviceName": "小米note",
     * "deviceVersion": "2700"
     * }
     * ]
     * },
     * "error": {
     * "code": 0,
     * "info": "success"
     * },
     * "success": true
     * }
     */
    @Keep
    public static class GetLoginInfoResult {
        /**
         * Field names match the JSON keys that gson reads.
         */
        public List<LoginRecordEntity> loginRecords;
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        public LoginOldDeviceEntity oldDeviceInfo;
    }

    /**
     * {
     * "data": {
     * "loginRecords": [
     * {
     * "deviceType": "AD",
     * "location": "四川 成都",
     * "loginTime": "20天23:52",
     * "loginSource": "api",
     * "localDevice": false,
     * "deviceName": "小米note",
     * "deviceVersion": "2700"
     * },
     * ]
     * "onlineDevices": [
     * {
     * "deviceType": "AD",
     * "loginTime": "5天12:45",
     * "localDevice": true,
     * "deviceName": "小米note",
     * "deviceVersion": "2700"
     * }
     * ]
     * },
     * "error": {
     * "code": 0,
     * "info": "success"
     * },
     * "success": true
     * }
     */
    @Keep
    public static class ClientLoginInfoResult {
        /**
         * Each entry wraps one server record, or a synthetic header, with its icon, name and
         * red-dot flag.
         */
        public List<ClientLoginRecordEntity> loginRecords;
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        public LoginOldDeviceEntity oldDeviceInfo;
    }
}
