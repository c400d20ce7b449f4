/*
 * Runs the Messenger exchange with the find-phone side during logout. sendVerify asks whether
 * password verification is needed, and sendLogout sends a logout request carrying a ticket; both
 * record the sent entity in the caller's map, keyed by its type. onReply unpacks the reply entity
 * and passes the outcome to the controller reached through the ResultCallback, which must be a
 * VerificationStatusController.Impl. For a typed reply it cancels the matching timer, logs the
 * elapsed seconds and reports the outcome. A false return from the controller's accept call is
 * logged as the timeout callback having already arrived.
 */
package app.logout;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

import app.component.ProviderRouter;
import account.nearlog.LogUtil2;
import findphone.ActivityStateCallback;
import findphone.ReplyListener;
import findphone.ResultCallback;
import findphone.VerificationStatusController;

import java.util.HashMap;

public class FindPhoneLogoutHandler implements ReplyListener {
    /**
     * Overwritten on every onReply call, so it always holds the callback of the latest reply.
     */
    public ResultCallback callback;

    @Override
    public void onReply(Message reply, ResultCallback callback) {
        this.callback = callback;
        Bundle data = reply.getData();
        ClassLoader classLoader = ProviderRouter.InstanceHolder.instance.appContext.getClassLoader();
        // The class loader is set before getParcelable so that UCLogoutTransferEntity can be
        // unparcelled from the bundle.
        data.setClassLoader(classLoader);
        String replyPkgName = data.getString("KEY_EXTRA_REQUEST_PACKAGENAME");
        LogUtil2.logWarning("replyPkgName = " + replyPkgName);
        UCLogoutTransferEntity entity = data.getParcelable("KEY_EXTRA_REQUEST_ENTITY");
        boolean handle = false;
        // Error code 506 or a missing entity counts as a verify result of true. If the controller
        // does not accept that, the logout is reported as failed. Setting handle also skips the
        // type dispatch below, which would otherwise dereference the null entity.
        if (reply.what == 506 || entity == null) {
            LogUtil2.logWarning("exception : ERROR_WHAT_REQUEST_DATA_NULL || entity == null");
            VerificationStatusController controller = ((VerificationStatusController.Impl) this.callback).controller;
            if (!controller.acceptVerifyResult(true)) {
                controller.acceptLogoutResult(false);
            }
            handle = true;
        } else if (reply.what == 676) {
            LogUtil2.logWarning("exception : ERROR_WHAT_REQUEST_MODULE_ISNEED_VERIFY_PWD");
            ActivityStateCallback stateCallback = ((VerificationStatusController.Impl) this.callback).controller.activityStateCallback;
            if (stateCallback != null) {
                stateCallback.onResult(true);
            }
            handle = true;
        }

        Bundle bundle;
        // A reply whose entity type matches neither request type is ignored.
        if (!handle) {
            if ("TYPE_REQUEST_IS_NEED_VERIFY_PWD".equalsIgnoreCase(entity.type)) {
                VerificationStatusController.Impl impl = (VerificationStatusController.Impl) this.callback;
                // The verify timer is cancelled and cleared before the result is applied, so it
                // cannot fire after this reply.
                if (impl.controller.verifyTimer != null) {
                    impl.controller.verifyTimer.cancel();
                    impl.controller.verifyTimer = null;
                }
                bundle = entity.bundle;
                boolean isNeedVerifyPsd = bundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFYPWD");
                StringBuilder builder = new StringBuilder("获取查找手机是否打开结果：");
                builder.append(isNeedVerifyPsd)
                        .append(" ,总共消耗时间：")
                        .append((System.currentTimeMillis() - impl.controller.verifyStartTime) / 1000);
                String message = builder.toString();
                LogUtil2.logWarning(message);
                String details = "";
                String result = "open";
                // The result is reported as "open" when a password is needed and as "close"
                // otherwise, with empty details.
                if (!isNeedVerifyPsd) {
                    result = "close";
                }
                VerificationStatusController.report(details, result);
                boolean accepted = impl.controller.acceptVerifyResult(isNeedVerifyPsd);
                if (!accepted) {
                    StringBuilder builder1 = new StringBuilder("已经超时：获取查找手机是否打开结果：");
                    builder1.append(isNeedVerifyPsd)
                            .append(" ,总共消耗时间：")
                            .append((System.currentTimeMillis() - impl.controller.verifyStartTime) / 1000);
                    String message2 = builder1.toString();
                    LogUtil2.logWarning(message2);
                    LogUtil2.logWarning("FindPhoneLogoutControl： already to receive timout callback TYPE_REQUEST_IS_NEED_VERIFY_PD");
                }
            } else if ("TYPE_REQUEST_REQUEST_LOGOUT".equalsIgnoreCase(entity.type)) {
                VerificationStatusController.Impl impl = (VerificationStatusController.Impl) this.callback;
                if (impl.controller.logoutTimer != null) {
                    impl.controller.logoutTimer.cancel();
                    impl.controller.logoutTimer = null;
                }
                bundle = entity.bundle;
                boolean isCloseSuccess = bundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS");
                StringBuilder builder2 = new StringBuilder("recevieFindPhoneLogoutResult cost time = ");
                builder2.append((System.currentTimeMillis() - impl.controller.logoutStartTime) / 1000)
                        .append(" , isCloseSuccess = ")
                        .append(isCloseSuccess);
                LogUtil2.logWarning(builder2.toString());
                // This report sends "closeSuccess"/"open" whatever the value of isCloseSuccess.
                VerificationStatusController.report("closeSuccess", "open");
                StringBuilder builder3 = new StringBuilder("查找手机退出成功：总共消耗时间：");
                builder3.append((System.currentTimeMillis() - impl.controller.logoutStartTime) / 1000);
                String message3 = builder3.toString();
                LogUtil2.logWarning(message3);
                // The logout result is passed on as received. False from the controller is logged
                // as a result that arrived after the timeout.
                boolean accepted = impl.controller.acceptLogoutResult(isCloseSuccess);
                if (!accepted) {
                    StringBuilder builder4 = new StringBuilder("已经超时：查找手机退出成功：总共消耗时间：");
                    builder4.append((System.currentTimeMillis() - impl.controller.logoutStartTime) / 1000);
                    String message4 = builder4.toString();
                    LogUtil2.logWarning(message4);
                    LogUtil2.logWarning("FindPhoneLogoutControl: already to receive timout callback TYPE_REQUEST_REQUEST_LOGOUT");
                }
            }
        }
    }

    @Override
    public void sendLogout(String ticket, Messenger replyTo, Messenger messenger, HashMap<String, Parcelable> parcelableHashMap) throws RemoteException {
        // The message is taken from Android's pool, and getData creates its bundle when none
        // exists.
        Message msg = Message.obtain();
        UCLogoutTransferEntity entity = new UCLogoutTransferEntity(ProviderRouter.InstanceHolder.instance.appContext, "TYPE_REQUEST_REQUEST_LOGOUT");
        Bundle bundleLogout = new Bundle();
        bundleLogout.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticket);
        entity.bundle = bundleLogout;
        Bundle dataLogout = msg.getData();
        dataLogout.putParcelable("KEY_EXTRA_REQUEST_ENTITY", entity);
        msg.replyTo = replyTo;
        // If send throws RemoteException, the map is not updated.
        messenger.send(msg);
        parcelableHashMap.put(entity.type, entity);
    }

    @Override
    public void sendVerify(Messenger replyTo, Messenger messenger, HashMap<String, Parcelable> parcelableHashMap) throws RemoteException {
        Message msg = Message.obtain();
        // The verify request carries only its type, with no extra bundle.
        UCLogoutTransferEntity entity = new UCLogoutTransferEntity(ProviderRouter.InstanceHolder.instance.appContext, "TYPE_REQUEST_IS_NEED_VERIFY_PWD");
        Bundle dataVerify = msg.getData();
        dataVerify.putParcelable("KEY_EXTRA_REQUEST_ENTITY", entity);
        msg.replyTo = replyTo;
        messenger.send(msg);
        parcelableHashMap.put(entity.type, entity);
    }
}
