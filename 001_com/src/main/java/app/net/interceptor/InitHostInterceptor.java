/*
 * Holds network requests until host configuration for the request's scheme and host is ready. The
 * first thread to move the shared status from -1 to 0 loads the configuration from the in-memory
 * map, from stored preferences or from the server. It then sets the status to 1 or -1 under the
 * lock and wakes all waiting threads. Any other thread arriving while the status is 0 waits on the
 * shared condition. Every request then proceeds down the chain, whether loading succeeded or not.
 */
package app.net.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcHostUrlConfig;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import hostconfig.HostConfigManager2;
import net.ellazo.login.LoginTokenApi;
import netrequest.NetRequestPrefs;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;


public class InitHostInterceptor extends BaseRequestInterceptor {

  /**
   * The status is shared by all instances; a failed load sets it back to -1, so the next request
   * retries loading.
   */
  public volatile static AtomicInteger initStatus = new AtomicInteger(-1);//-1未开始获取或获取失败，0获取中，1获取成功
  /**
   * In this file the count is only logged and is reset to 0 when the loader signals.
   */
  public volatile static AtomicInteger blockCount = new AtomicInteger(0);
  public static final ReentrantLock initLock = new ReentrantLock();
  public static final Condition initCondition = initLock.newCondition();

  public Context context;

  public InitHostInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    // Requests that shouldIgnore accepts skip the gate entirely.
    if (shouldIgnore(request)) {
      LogUtil2.logInfoTagged("Net.IC.Init", "ignore intercept!");
      return chain.proceed(request);
    }
    LogUtil2.logInfoTagged("Net.IC.Init", Thread.currentThread() + "go init interceptor");
    // Only one thread can win this swap. If the status is already 1, the swap fails, the request
    // takes the wait branch, and the loop there exits at once.
    if (initStatus.compareAndSet(-1, 0)) {
      StringBuilder requestingLog = new StringBuilder();
      android.support.v4.media.ViewLogOutlines.appendThreadAndText(requestingLog, ", isGetHostConfigRequesting:");
      LogUtil2.logInfoTagged("Net.IC.Init", requestingLog.append(initStatus.get()).toString());
      // 正在获取动态域名，结果是成功还是失败 ,1是成功。
      String hostUrlKey = request.url().scheme() + request.url().host();
      HostConfigManager2 hostConfigManager = HostConfigManager2.Holder.INSTANCE;
      boolean initReady;
      if (hostConfigManager.hostUrlMap.containsKey(hostUrlKey)) {
        android.support.v4.media.StringBuilderOutlines.logInfoWithValue("get init true, hostUrlMap contain host: ", hostUrlKey, "AcHostConfigMgr");
        initReady = true;
      } else {
        long lastFetchTime = NetRequestPrefs.getInstance(context).prefs.getLong("key_last_fetch_config_time", 0L);
        long refreshInterval = NetRequestPrefs.getInstance(context).prefs.getLong("key_refresh_config_interval", 0L);
        long interval = System.currentTimeMillis() - lastFetchTime;
        LogUtil2.logInfoTagged("AcHostConfigMgr",
            android.support.v4.media.LogOutlines.newBuilderWithLong("get init from cached failed, begin to refresh, interval:", interval,
                ", refreshInterVal:").append(refreshInterval).toString());
        // The server fetch runs when the elapsed time is zero or less, or above the stored
        // interval. With a last fetch at 1000, a current time of 5000 and an interval of 10000,
        // the elapsed time is 4000, so stored preferences are read instead.
        if (interval <= 0L || interval > refreshInterval) {
          LogUtil2.logInfoTagged("AcHostConfigMgr", "get init begin request from server");
          LoginTokenApi initHostApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LoginTokenApi.class);
          try {
            retrofit2.Response serverResponse = initHostApi.requestInitHostConfig().execute();
            // Success needs HTTP 200, a non-null body, business code 200, non-null data and a
            // non-empty host map; any other outcome or exception leaves the result false.
            if (200 != serverResponse.code()) {
              LogUtil2.logInfoTagged("AcHostConfigMgr", "get init from server fail, response Code:" + serverResponse.code());
              initReady = false;
            } else {
              Object body = serverResponse.body();
              if (body == null) {
                LogUtil2.logInfoTagged("AcHostConfigMgr", "get init from server fail, response body null");
                initReady = false;
              } else {
                AcNetResponse netResponse = (AcNetResponse) body;
                if (200 != netResponse.getCode()) {
                  LogUtil2.logInfoTagged("AcHostConfigMgr",
                      "get init from server fail, response biz errorCode: " + netResponse.getCode());
                  initReady = false;
                } else if (netResponse.getData() == null) {
                  LogUtil2.logInfoTagged("AcHostConfigMgr", "get init from server fail, response data is null");
                  initReady = false;
                } else {
                  AcGetInitHostResponse data = (AcGetInitHostResponse) netResponse.getData();
                  Map<String, String> hostUrlMap = data.hostUrlMap;
                  if (hostUrlMap != null && !hostUrlMap.isEmpty()) {
                    LogUtil2.logInfoTagged("AcHostConfigMgr",
                        "update init, host:" + hostUrlKey + ", urlMap:" + data.hostUrlMap
                            + ", refreshInterval:" + data.refreshInterval);
                    // Stores the returned map under the request's key and persists the server's
                    // refresh interval for the next age check.
                    hostConfigManager.updateHostConfig(context, hostUrlKey, null, data.hostUrlMap);
                    NetRequestPrefs netRequestPrefs = NetRequestPrefs.getInstance(context);
                    long newRefreshInterval = data.refreshInterval;
                    netRequestPrefs.editor.putLong("key_refresh_config_interval", newRefreshInterval);
                    netRequestPrefs.editor.commit();
                    initReady = true;
                  } else {
                    LogUtil2.logInfoTagged("AcHostConfigMgr",
                        "get init from server fail, response urlMap is:" + data.hostUrlMap);
                    initReady = false;
                  }
                }
              }
            }
          } catch (Exception e) {
            Log.e("AcHostConfigMgr", String.valueOf(e.getMessage()));
            initReady = false;
          }
          LogUtil2.logInfoTagged("AcHostConfigMgr", "get init result:" + initReady + ",after request from server");
        } else {
          LogUtil2.logInfoTagged("AcHostConfigMgr", "get init begin to read from sp");
          // Within the interval the stored config string is parsed, defaulting to empty, and put
          // in the map; this path always counts as ready.
          AcHostUrlConfig config = AcHostUrlConfig.parseHostConfig(NetRequestPrefs.getInstance(context).prefs
              .getString("key_host_config" + hostUrlKey, ""));
          hostConfigManager.hostUrlMap.put(hostUrlKey, config);
          // The stored user region is copied only when one exists and the manager has none yet.
          if (!TextUtils.isEmpty(NetRequestPrefs.getInstance(context).prefs.getString("key_user_region", ""))
              && TextUtils.isEmpty(hostConfigManager.userRegion)) {
            hostConfigManager.userRegion = NetRequestPrefs.getInstance(context).prefs.getString("key_user_region", "");
          }
          LogUtil2.logInfoTagged("AcHostConfigMgr", "get init true, after read from sp");
          initReady = true;
        }
      }
      int requestResult = initReady ? 1 : -1;
      try {
        LogUtil2.logInfoTagged("Net.IC.Init", Thread.currentThread() + "to wakeup Request before get lock");
        // The status is set and waiters signalled while the lock is held, so a waiter cannot check
        // the status and then miss the signal.
        initLock.lock();
        initStatus.set(requestResult);
        LogUtil2.logInfoTagged("Net.IC.Init", Thread.currentThread() + "wakeup Request locked to signal all, initStatus:" + initStatus.get());
        initCondition.signalAll();
        blockCount.set(0);
      } catch (Exception e) {
        LogUtil2.logWarningTagged("Net.IC.Init", "wakeup error:" + e.getMessage());
      } finally {
        StringBuilder unlockLog = new StringBuilder();
        android.support.v4.media.ViewLogOutlines.appendThreadAndText(unlockLog, "wakeup Request goto unlock, block num:");
        LogUtil2.logInfoTagged("Net.IC.Init", unlockLog.append(blockCount).toString());
        // Unlocking in finally releases the lock even if signalling throws.
        initLock.unlock();
      }
      StringBuilder resultLog = new StringBuilder();
      android.support.v4.media.ViewLogOutlines.appendThreadAndText(resultLog, ", isGetHostConfigSuccess:");
      LogUtil2.logInfoTagged("Net.IC.Init", resultLog.append(initStatus.get()).toString());
    } else  {
      try {
        LogUtil2.logInfoTagged("Net.IC.Init", Thread.currentThread() + "Request before lock reqUrl:" + request.url());
        initLock.lock();
        LogUtil2.logInfoTagged("Net.IC.Init", Thread.currentThread() + "Request locked, initStatus:" + initStatus.get() + ", reqUrl:" + request.url());
        blockCount.incrementAndGet();
        // The loop runs while the status is 0, so spurious wakeups and 20-second timeouts just
        // recheck. Once the status becomes 1 or -1 the thread moves on, even after a failed load.
        while (initStatus.get() == 0) {
          LogUtil2.logInfoTagged("Net.IC.Init", Thread.currentThread() + "Request goto wait, initStatus:" + initStatus.get() + ", block num:" + blockCount.get() + ", reqUrl:" + request.url());
          initCondition.await(20L, TimeUnit.SECONDS);
        }
      } catch (Exception e) {
        // An interrupted wait lands here, and the request still proceeds.
        LogUtil2.logWarningTagged("Net.IC.Init", "block error:" + e.getMessage());
      } finally {
        StringBuilder unlockLog = new StringBuilder();
        android.support.v4.media.ViewLogOutlines.appendThreadAndText(unlockLog, "Request goto unlock reqUrl:");
        android.support.v4.media.LogOutlines.appendAndLogInfo(unlockLog, request.url(), "Net.IC.Init");
        initLock.unlock();
      }
      StringBuilder waitLog = new StringBuilder();
      android.support.v4.media.ViewLogOutlines.appendThreadAndText(waitLog, " other request, after await, wait size:");
      LogUtil2.logInfoTagged("Net.IC.Init", waitLog.append(blockCount.get()).append(", isGetHostConfigSuccess:").append(initStatus.get()).toString());
    }

    // Both branches reach this line, so the request is sent whatever the configuration outcome.
    return chain.proceed(request);
  }
}
