/*
 * Detects certificate validity failures in network errors and turns them into a throttled request
 * to refresh the user center. handleThrowable looks at a throwable and its direct cause for an
 * SSLHandshakeException or CertificateException. handleCertificateException then classifies the
 * certificate error's cause as expired or not yet valid, by type or by message text. Every
 * positive match ends in notifyCertificateExpired, which uses the static lastJumpTime to drop
 * repeats within 15 seconds.
 */
package netrequest;

import android.text.TextUtils;

import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.exception.ComponentException;

import java.io.IOException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import javax.net.ssl.SSLHandshakeException;

import router.core.Router;
import account.nearlog.LogUtil2;
import app.common.io.NetworkUtil;

public class CertificateExpirationInterceptor {

    /**
     * 上次跳转错误提示的时间
     */
    public static long lastJumpTime = -1;

    /**
     * 通知证书过期，15秒内不重复通知
     */
    public static void notifyCertificateExpired() {
        long nowTime = System.currentTimeMillis();
        long space = nowTime - lastJumpTime;
        //上次显示距离这次时间在15秒以内，不再显示。
        if (lastJumpTime >= 0 && space > 0 && space <= 15 * 1000) {
            return;
        }
        try {
            IUserCenterProvider userCenterProvider = Router.getInstance().getService(IUserCenterProvider.class);
            if (userCenterProvider == null) {
                throw new ComponentException(IUserCenterProvider.class.getSimpleName() + "is not express");
            }
            userCenterProvider.refreshUserCenter("CertificateExpiredException");
        } catch (ComponentException e) {
            LogUtil2.logVerboseTagged("AcCertificateExpirationInterceptor", "jumpErrorTips fail " + e);
        }
        // The timestamp is updated even when the provider was missing, so a failed attempt also
        // starts a new 15-second window.
        lastJumpTime = System.currentTimeMillis();
    }

    public static void handleCertificateException(CertificateException e) {
        // 获取异常原因
        Throwable cause = e.getCause();
        // 根据原因类型进行相应处理
        if (cause instanceof CertPathValidatorException) {
            CertPathValidatorException certPathValidatorException = (CertPathValidatorException) cause;
            // 获取失败的原因
            CertPathValidatorException.Reason reason = certPathValidatorException.getReason();
            if (CertPathValidatorException.BasicReason.EXPIRED.equals(reason)
                    || CertPathValidatorException.BasicReason.NOT_YET_VALID.equals(reason)) {
                // 处理证书过期或尚未生效的情况
                notifyCertificateExpired();
            }
        } else if (cause instanceof CertificateNotYetValidException) {
            // 处理证书尚未生效的情况
            notifyCertificateExpired();
        } else if (cause instanceof CertificateExpiredException) {
            // 处理证书过期的情况
            notifyCertificateExpired();
        } else {
            // Only the message text is left to inspect here, so a missing cause or an empty
            // message ends handling.
            if (cause == null || TextUtils.isEmpty(cause.getMessage())) {
                return;
            }
            String message = cause.getMessage();
            if (message.contains("CertificateExpiredException")) {
                notifyCertificateExpired();
            } else if (message.contains("CertificateNotYetValidException")) {
                // For a not-yet-valid message, a reachability probe is made, and any IOException
                // it throws is fed back into handleThrowable for the same classification.
                try {
                    NetworkUtil.isUrlReachable(NetworkUtil.primaryProbeUrl);
                } catch (IOException ioException) {
                    handleThrowable(ioException);
                }
            }
        }
    }

    public static void handleThrowable(Throwable throwable) {
        // An empty message stops processing before the cause chain is examined, even if a
        // certificate error sits underneath.
        if (TextUtils.isEmpty(throwable.getMessage())) {
            return;
        } else if (throwable instanceof SSLHandshakeException) {
            SSLHandshakeException sslHandshakeException = (SSLHandshakeException) throwable;
            Throwable exception = sslHandshakeException.getCause();
            if (exception != null) {
                if (exception instanceof CertificateException) {
                    handleCertificateException((CertificateException) exception);
                }
            }
            return;
        }
        // 获取异常原因
        Throwable clause2 = throwable.getCause();
        // 根据原因类型进行相应处理
        if (clause2 == null) {
            return;
        } else if (clause2 instanceof SSLHandshakeException) {
            SSLHandshakeException sslHandshakeException = (SSLHandshakeException) clause2;
            Throwable exception = sslHandshakeException.getCause();
            if (exception != null) {
                if (exception instanceof CertificateException) {
                    handleCertificateException((CertificateException) exception);
                }
            }
            return;
        } else if (clause2 instanceof CertificateException) {
            CertificateException e = (CertificateException) clause2;
            handleCertificateException(e);
        }
    }

}
