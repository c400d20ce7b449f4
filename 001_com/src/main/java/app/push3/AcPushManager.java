/*
 * Starts the push SDK once per process and sends incoming push messages to registered handlers.
 * init guards with the shared flag and initializes the SDK. Only when no register ID exists yet
 * does it register, using a key and secret read from the app's own manifest metadata. SDK results
 * come back to PushCallback, which only logs them. dispatchMessage runs every handler in the
 * static map on the background executor, blocks until all finish, and reports whether any returned
 * true.
 */
package app.push3;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.io.PackageUtil;

import log.LogUtil;

import app.executor.AppExecutors;

import debug.AcDebugFlags;

public class AcPushManager {

  public static final AtomicBoolean initialized = new AtomicBoolean(false);

  public static final Map<String, PushHandler> handlers = new HashMap<>();

  public void init(Context context, PushCallback callback) {
    // compareAndSet lets only the first caller past, and later calls return. This holds even if
    // that first call stopped early because push is unsupported, so init never runs again in the
    // process.
    if (!initialized.compareAndSet(false, true)) {
      return;
    }

    LogUtil.logInfoTagged("AcPushImpl", "init");

    HeytapPushManager.init(context, LogUtil.isDebugEnabled());
    if (!HeytapPushManager.isSupportPush(context)) {
      LogUtil.logWarningTagged("AcPushImpl", "Msp unSupportPush");
      return;
    }
    PushCallback pushCallback = new PushCallback();
    // A non-empty register ID skips registration entirely; only an empty or null ID leads to
    // register.
    if (TextUtils.isEmpty(HeytapPushManager.getRegisterID())) {
      LogUtil.logInfoTagged("AcPushImpl", "registerMspPush");
      try {
        boolean debug = AcDebugFlags.enabled;
        String[] ps = PackageUtil.knownPackages;
        // Key and secret are looked up by these meta-data names in the app's own package.
        String mspPushKay = PackageUtil.getMetaDataValueOfPackage(context,
            "com.heytap.usercenter.PUSH_KEY", context.getPackageName());
        String mspPushSecret = PackageUtil.getMetaDataValueOfPackage(context,
            "com.heytap.usercenter.PUSH_SECRET", context.getPackageName());
        LogUtil.logUnflushed("AcPushImpl", "key: " + mspPushKay);
        HeytapPushManager.register(context, mspPushKay, mspPushSecret, pushCallback);
      } catch (Exception e) {
        LogUtil.logWarningTagged("AcPushImpl", "registerMspPush error: " + e);
      }

    }
  }

  public boolean dispatchMessage(String value) {
    Set<Map.Entry<String, PushHandler>> entrySet = handlers.entrySet();
    LogUtil.logInfoTagged("AcPushImpl", "push message handle count =" + entrySet.size());
    AtomicBoolean result = new AtomicBoolean(false);
    // The latch holds one count per handler. Each task counts down in its finally, and a failed
    // submission counts down in the catch, so await returns once every handler is accounted for.
    // With an empty map the count is zero, await returns at once, and the result is false.
    CountDownLatch latch = new CountDownLatch(entrySet.size());
    for (Map.Entry<String, PushHandler> entry : entrySet) {
      PushHandler handler = entry.getValue();
      try {
        AppExecutors.Holder.instance.backgroundExecutor.execute(() -> {
          try {
            if (handler.handleMessage(value)) {
              // Any single true makes the whole dispatch true; AtomicBoolean lets tasks on several
              // threads set it.
              result.set(true);
            }
          } finally {
            latch.countDown();
          }
        });
      } catch (Exception e) {
        LogUtil.logWarningTagged("AcPushImpl", "push message error =" + e.toString());
        latch.countDown();
      }
    }
    try {
      latch.await();
    } catch (InterruptedException e) {
      // The interrupt flag is restored, and the returned result may then miss handlers still
      // running.
      Thread.currentThread().interrupt();
    }
    // Handlers run asynchronously; the result is read after all of them have finished.
    LogUtil.logInfoTagged("AcPushImpl", "push message handler result =" + result);
    return result.get();
  }

  /**
   * Receives the SDK's result callbacks; every method only logs its code and payload.
   */
  public static class PushCallback implements ICallBackResultService {

    @Override
    public void onError(int code, String msg) {
      LogUtil.logWarningTagged("AcPushImpl", "onError code: " + code + ", msg: " + msg);
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
      LogUtil.logInfoTagged("AcPushImpl",
          "onGetNotificationStatus code: " + code + ", status: " + status);
    }

    @Override
    public void onGetPushStatus(int code, int status) {
      LogUtil.logInfoTagged("AcPushImpl",
          "onGetPushStatus code: " + code + ", status: " + status);
    }

    @Override
    public void onRegister(int code, String id) {
      LogUtil.logInfoTagged("AcPushImpl",
          "onRegister code: " + code + " id: " + id);
    }

    @Override
    public void onSetPushTime(int code, String msg) {
      LogUtil.logInfoTagged("AcPushImpl",
          "onSetPushTime code: " + code + ", time: " + msg);
    }

    @Override
    public void onUnRegister(int code) {
      LogUtil.logInfoTagged("AcPushImpl", "onUnRegister code: " + code);
    }
  }

}
