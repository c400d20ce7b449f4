/*
 * Converts between logout requests and the Messenger payloads exchanged with the find-phone
 * service. Outgoing requests are Parcelable transfer entities carrying a type string and a bundle,
 * and their class depends on the host package. Incoming messages reach handleMessage. Two special
 * what codes are treated as needing verification. Any other reply is unwrapped into a
 * ParseLogoutEntity, which dispatch routes by type to needVerifyId, success or fail on the owning
 * connection.
 */
package com.platform.usercenter.findphone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 跨端处理适配器
 */
class FpAdapter implements Handler.Callback {

    private static final String TAG = "FpAdapter";

    /**
     * Request type strings; replies are matched against the same values in dispatch.
     */
    private static final String IS_NEED_VERIFY_PD = "TYPE_REQUEST_IS_NEED_VERIFY_PWD";
    private static final String REQUEST_LOGOUT = "TYPE_REQUEST_REQUEST_LOGOUT";
    private static final String REQUEST_PKG = "KEY_EXTRA_REQUEST_PACKAGENAME";

    /**
     * Flag that verifyNoticeCloseFp sets alongside the ticket number.
     */
    public static final String KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW";

    private static final String SEND_LOGOUT_TICKET_NO = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO";

    /**
     * Keys read from reply bundles: the logout result and the need-verify flag.
     */
    private static final String KEY_REPLY_RESULT = "REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS";
    private static final String KEY_REPLY_NEED = "REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFYPWD";

    /**
     * Bundle key under which the entity travels in both directions.
     */
    static final String REQUEST_ENTITY = "KEY_EXTRA_REQUEST_ENTITY";

    /**
     * 查询信息为空handleWhat
     */
    private static final int REQUEST_WHAT_DATA_NULL = 506;

    /**
     * 查询是否需要验证密码handleWhat
     */
    private static final int REQUEST_WHAT_VERIFY_PWD = 676;

    /**
     * Receives parsed results; it is the FindPhoneServiceConnect that created this adapter.
     */
    private final ILogoutRequest mConnect;
    private final Context mContext;

    FpAdapter(FindPhoneServiceConnect connect) {
        mConnect = connect;
        mContext = HtClient.get().getContext();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {

        int what = msg.what;
        UCLogUtil.i(TAG, "what is = " + what);
        // Either code counts as needing verification, and the bundle is not read.
        if (what == REQUEST_WHAT_VERIFY_PWD || what == REQUEST_WHAT_DATA_NULL) {
            mConnect.needVerifyId(true);
        } else {
            Bundle dataBundle = msg.getData();
            // The app's class loader lets the bundle unmarshal the entity classes.
            dataBundle.setClassLoader(mContext.getClassLoader());
            String pkg = dataBundle.getString(REQUEST_PKG);
            UCLogUtil.i(TAG, "replyPkgName = " + pkg);

            Parcelable parcelable = dataBundle.getParcelable(REQUEST_ENTITY);
            ParseLogoutEntity entity = ParseLogoutEntity.create();
            // The reply may use either transfer entity class; both expose type and bundle, which
            // are copied into one holder.
            if (parcelable instanceof com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity) {
                com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity replyTransferBean = (com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable;
                entity.type = replyTransferBean.type;
                entity.bundle = replyTransferBean.bundle;
            } else {
                // Anything that is not the sdk class is cast to the imported class.
                UCLogoutTransferEntity replyTransferBean = (UCLogoutTransferEntity) parcelable;
                entity.type = replyTransferBean.type;
                entity.bundle = replyTransferBean.bundle;
            }

            dispatch(entity);
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * 请求指定手机是否需要验证密码
     *
     */
    public Parcelable queryNeedPd() {
        // The query carries no data, only its type.
        Bundle queryData = Bundle.EMPTY;
        return getEntity(IS_NEED_VERIFY_PD, queryData);
    }

    /**
     * 通知关闭查找手机
     *
     * @param ticketNo 凭证
     */
    public Parcelable noticeCloseFp(String ticketNo) {
        Bundle closeData = new Bundle();
        closeData.putString(SEND_LOGOUT_TICKET_NO, ticketNo);
        return getEntity(REQUEST_LOGOUT, closeData);
    }

    /**
     * Same as noticeCloseFp but also marks the ticket as new.
     */
    public Parcelable verifyNoticeCloseFp(String ticketNo) {
        Bundle closeData = new Bundle();
        closeData.putString(SEND_LOGOUT_TICKET_NO, ticketNo);
        closeData.putBoolean(KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW, true);
        return getEntity(REQUEST_LOGOUT, closeData);
    }

    private void dispatch(ParseLogoutEntity entity) {
        // Reply types other than these two trigger no callback, leaving the timers to settle the
        // result.
        if (IS_NEED_VERIFY_PD.equals(entity.type)) {
            // A missing key defaults to true, so an incomplete reply asks for verification.
            boolean isNeed = entity.bundle.getBoolean(KEY_REPLY_NEED, true);
            UCLogUtil.w(TAG, "FP is need verify pd " + isNeed);
            mConnect.needVerifyId(isNeed);
        } else if (REQUEST_LOGOUT.equals(entity.type)) {
            // A missing result key reads as false and counts as a failed logout.
            boolean isFpLogout = entity.bundle.getBoolean(KEY_REPLY_RESULT);
            if (isFpLogout) {
                mConnect.success();
            } else {
                mConnect.fail();
            }
        }
    }

    private Parcelable getEntity(String type, Bundle bundle) {
        // 按当前包名选择对应的传输实体类型
        Parcelable requestEntity;
        String currentPkg = mContext.getPackageName();
        // The package from getUCPackageName uses the imported entity class; every other package
        // uses the sdk class.
        if (UCCommonXor8Provider.getUCPackageName().equals(currentPkg)) {
            UCLogoutTransferEntity logoutTransferEntity = new UCLogoutTransferEntity(mContext, type);
            logoutTransferEntity.bundle = bundle;
            requestEntity = logoutTransferEntity;
        } else {
            com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity logoutTransferEntity = new com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity(mContext, type);
            logoutTransferEntity.bundle = bundle;
            requestEntity = logoutTransferEntity;
        }
        return requestEntity;
    }
}
