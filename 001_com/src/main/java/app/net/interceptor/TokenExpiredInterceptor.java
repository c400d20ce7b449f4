/*
 * Retries requests whose successful HTTP response carries a body code that this code treats as
 * token expiry, and refreshes the token once for all such requests at a time. The request is sent
 * first, and only a 2xx response whose parsed body code is 4041, 4045, 3040 or 3041 goes further.
 * refreshStatus (-1 idle or failed, 0 refreshing, 1 succeeded) lets compareAndSet pick one thread
 * to call the provider's refresh, while the others wait on tokenRefreshCondition under the shared
 * lock. After a success the refresher and each waiter resend the request, and the last one out
 * resets the status to -1 so a later expiry triggers a new refresh. refreshRound counts successes
 * so that late waiters still retry.
 */
package app.net.interceptor;

import com.platform.account.api.ICoreProvider;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import account.nearlog.LogUtil2;
import app.json2.TypeToken;
import android.support.v4.media.MessageStarter;
import android.support.v4.media.RequestLogger;
import android.support.v4.media.TextAppender;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import router.core.Router;

/**
 * token过期拦截器；
 * <p>
 * 设计思路：缓存请求不提前结束，阻塞等待刷新结果通知
 */
public class TokenExpiredInterceptor extends BaseRequestInterceptor {

    /**
     * -1 未刷新或刷新失败，0 正在刷新，1 刷新成功
     */
    public static volatile AtomicInteger refreshStatus = new AtomicInteger(-1);
    /**
     * 被阻塞的request数量
     */
    public static volatile AtomicInteger blockNum = new AtomicInteger(0);

    /**
     * Protects the refreshing thread's writes to refreshStatus and refreshRound and the waiters'
     * status checks, so a waiter cannot read 0 and then miss the signal.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Signalled with signalAll after a refresh result is written. Waiters still re-check
     * refreshStatus in a loop, so a spurious or timed-out wake-up does no harm.
     */
    public static final Condition tokenRefreshCondition = lock.newCondition();

    /**
     * 刷新成功次数
     */
    private static final AtomicInteger refreshRound = new AtomicInteger(0);

    public TokenExpiredInterceptor() {
        super();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // STEP 1：获取原始请求
        final Request origRequest = chain.request();

        // STEP 2: 判定某些URL直接放行，不需要刷token逻辑
        if (shouldIgnore(origRequest)) {
            RequestLogger.log(MessageStarter.begin("ignore intercept! reqUrl:"), origRequest.url(), "Net.IC.expired");
            Interceptor.Chain chainReal = chain;
            return chainReal.proceed(origRequest);
        }
        // STEP 3 :OkHttp请求返回
        Interceptor.Chain chainReal = chain;
        // The call is made before any token logic, because expiry can only be seen in the response
        // body.
        Response response = chainReal.proceed(origRequest);

        // STEP 3.1 HTTP 状态异常直接返回
        if (!response.isSuccessful()) {
            RequestLogger.log(MessageStarter.begin("ignore http error, code: ").append(response.code())
                    .append(" reqUrl:"), origRequest.url(), "Net.IC.expired");
            return response;
        }

        // STEP 4 :判定token是否过期，过期更新刷新状态：refreshStatus,未过期，请求直接放行
        AcNetResponse<Object, Object> bodyResp = parseResponseBody(response,
                new TypeToken<AcNetResponse<Object, Object>>() {
                }.type);
        // A null parse result counts as not expired and returns the response as is. It also
        // ensures bodyResp is non-null wherever buildFailedResponse is called below.
        boolean isTokenExpired = bodyResp != null && (4041 == bodyResp.getCode() || 4045 == bodyResp.getCode()
                || 3040 == bodyResp.getCode() || 3041 == bodyResp.getCode());
        RequestLogger.log(RequestLogger.concat("isTokenExpired:", isTokenExpired, " reqUrl:"), origRequest.url(),
                "Net.IC.expired");

        if (!isTokenExpired) {
            RequestLogger.log(MessageStarter.begin("Token not Expired return response reqUrl:"), origRequest.url(),
                    "Net.IC.expired");
            return response;
        }

        // STEP 5 :获取ICoreProvider实现类
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        if (coreProvider == null) {
            RequestLogger.log(MessageStarter.begin("Provider is null, return response reqUrl:"), origRequest.url(),
                    "Net.IC.expired");
            return response;
        }

        // STEP 6 : 标记token正在刷新中并请求刷新token
        int round = refreshRound.get();
        // round is read before the compareAndSet, so a waiter can later tell whether a refresh
        // succeeded while it was in flight. Only the thread that moves the status from -1 to 0
        // refreshes. A thread that finds 0 or 1 goes to the wait in step 8; with 1, its loop exits
        // at once and it retries.
        if (refreshStatus.compareAndSet(-1, 0)) {
            StringBuilder builder = new StringBuilder();
            TextAppender.append(builder, ", isRefreshTokenRequesting:");
            LogUtil2.logInfoTagged("Net.IC.expired", builder.append(refreshStatus.get()).append(" reqUrl:")
                    .append(origRequest.url()).toString());

            // STEP 6.1 ：refreshToken
            final int resultCode = coreProvider.refresh(
                    "biz_token_invalid_interceptor", parseSourceInfo(origRequest));

            // STEP 6.2 :缓存刷新结果
            int isRefreshTokenSuccess = (200 == resultCode) ? 1 : -1;

            // STEP 7 : 唤醒其他等待的请求
            try {
                LogUtil2.logInfoTagged("Net.IC.expired", Thread.currentThread() + "wakeup Request before lock");
                lock.lock();

                // STEP 7.1 更新准备前进的请求状态
                if (1 == isRefreshTokenSuccess) {
                    // The round is incremented before the status is published, both under the
                    // lock, so any waiter that sees status 1 also sees the new round.
                    refreshRound.incrementAndGet();
                }
                refreshStatus.set(isRefreshTokenSuccess);

                LogUtil2.logInfoTagged("Net.IC.expired",
                        Thread.currentThread() + "wakeup Request locked to signal all, refreshStatus:" + refreshStatus.get());

                // STEP 7.2 通知所有被阻塞的请求去唤醒
                tokenRefreshCondition.signalAll();
            } catch (Exception e) {
                LogUtil2.logWarningTagged("Net.IC.expired", "wakeup error:" + e.getMessage());
            } finally {
                StringBuilder unlockBuilder = new StringBuilder();
                TextAppender.append(unlockBuilder, "wakeup Request goto unlock, block num:");
                LogUtil2.logInfoTagged("Net.IC.expired", unlockBuilder.append(blockNum).toString());
                lock.unlock();
            }

            // STEP 7.3 重试判定
            if (1 == isRefreshTokenSuccess) {
                // blockNum counts waiters that have not yet left step 8. When none are counted,
                // the refresher resets the status itself; otherwise the last waiter to decrement
                // it does.
                int size = blockNum.get();
                RequestLogger.log(new StringBuilder().append(Thread.currentThread())
                        .append("token refresh success, current request retry new request, and blockNum:").append(size)
                        .append(" reqUrl:"), origRequest.url(), "Net.IC.expired");

                if (0 == size) {
                    resetRefreshStatus();
                }

                // A new Request is built from the original, and the expired response is closed
                // before the chain is called again so its body is released.
                Request newRequest = origRequest.newBuilder().build();
                response.close();
                return chainReal.proceed(newRequest);

            } else {
                StringBuilder failBuilder = new StringBuilder();
                TextAppender.append(failBuilder, "token refresh fail, current request return response reqUrl:");
                LogUtil2.logInfoTagged("Net.IC.expired", failBuilder.append(origRequest.url()).toString());
                // After a failed refresh the status is already back to -1, so the next expired
                // response triggers another refresh. This request gets the server's own error body
                // with the message emptied.
                return buildFailedResponse(origRequest, bodyResp);
            }
        }
        // STEP 8 : 阻塞其他请求等器刷新结果通知
        try {
            LogUtil2.logInfoTagged("Net.IC.expired", Thread.currentThread() + "request before lock reqUrl:" + origRequest.url());
            lock.lock();
            LogUtil2.logInfoTagged("Net.IC.expired",
                    Thread.currentThread() + "request locked, refreshStatus:" + refreshStatus.get() + ", reqUrl:" + origRequest.url());

            // STEP 8.1 阻塞个数加1
            blockNum.incrementAndGet();
            // Each timed wait lasts up to 20 seconds and the loop waits again while the status
            // stays 0. It exits when the refresher writes 1 or -1, or when await throws.
            while (0 == refreshStatus.get()) {
                LogUtil2.logInfoTagged("Net.IC.expired", Thread.currentThread() + "request goto wait, refreshStatus:" + refreshStatus.get()
                        + ", block num:" + blockNum.get() + ", reqUrl:" + origRequest.url());
                tokenRefreshCondition.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("Net.IC.expired", "block error:" + e.getMessage());
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that await cleared, so callers can still see the
                // interruption; the request then goes on with whatever status is current.
                Thread.currentThread().interrupt();
            }
        } finally {
            StringBuilder unlockBuilder = new StringBuilder();
            TextAppender.append(unlockBuilder, "block Request goto unlock reqUrl:");
            RequestLogger.log(unlockBuilder, origRequest.url(), "Net.IC.expired");
            lock.unlock();
        }

        // Decremented after the lock is released. A result of 0 marks this thread as the last
        // waiter, which then owns the reset.
        int remainSize = blockNum.decrementAndGet();
        StringBuilder awaitBuilder = new StringBuilder();
        TextAppender.append(awaitBuilder, " other request, after await, wait size:");
        RequestLogger.log(awaitBuilder.append(blockNum.get()).append(", isRefreshTokenSuccess resultCode:")
                .append(refreshStatus.get()).append(" reqUrl:"), origRequest.url(), "Net.IC.expired");

        // A success counted since this request read the round also means the token was refreshed,
        // even if the status has since been reset.
        if (1 == refreshStatus.get() || refreshRound.get() != round) {
            // For example, a waiter reads round 3 and the refresher's success makes it 4. If the
            // refresher found blockNum at 0 and reset the status to -1 before this waiter locked,
            // the loop is skipped, but 4 != 3 still sends the request again.
            StringBuilder retryBuilder = new StringBuilder();
            TextAppender.append(retryBuilder, ", token refresh success, other request retry new request reqUrl:");
            RequestLogger.log(retryBuilder, origRequest.url(), "Net.IC.expired");

            if (0 == remainSize) {
                resetRefreshStatus();
            }

            Request newRequest = origRequest.newBuilder().build();
            response.close();
            return chainReal.proceed(newRequest);
        }

        // A waiter that sees a failed refresh, or whose wait ended with no new success, returns
        // the server body with its message cleared instead of retrying.
        return buildFailedResponse(origRequest, bodyResp);
    }

    /**
     * 构造失败response，replace message字段
     *
     * @param origRequest 源头请求
     * @param bodyResp    服务端返回的内容体
     */
    public final Response buildFailedResponse(Request origRequest, AcNetResponse<Object, Object> bodyResp) {
        // Keeps the server's code, error bean and data but sets the error message and the last
        // constructor argument to empty strings, then wraps the result with HTTP status 200. The
        // bean is changed in place, so bodyResp also loses its message.
        AcNetResponse.ErrorBean<Object> errorBean = bodyResp.getError();
        errorBean.setMessage("");

        AcNetResponse<Object, Object> acResp = new AcNetResponse<>(bodyResp.getCode(), errorBean,
                bodyResp.getData(), "");

        return buildResponse(origRequest, acResp, 200);
    }

    /**
     * 重置刷新结果
     */
    public final void resetRefreshStatus() {
        // Only a success status is turned back to -1. A 0 from a refresh in progress, or an
        // existing -1, is left alone, so a late reset cannot cancel a running refresh. The check
        // runs under the lock so it cannot interleave with the refresher's status write.
        try {
            LogUtil2.logInfoTagged("Net.IC.expired", Thread.currentThread() + "reset refresh status before lock");
            lock.lock();

            if (1 == refreshStatus.get()) {
                refreshStatus.set(-1);
                LogUtil2.logInfoTagged("Net.IC.expired",
                        Thread.currentThread() + "reset refresh status from success to failed status:" + refreshStatus.get());
            }
            LogUtil2.logInfoTagged("Net.IC.expired",
                    Thread.currentThread() + "reset refresh status get lock success, status:" + refreshStatus.get());
        } catch (Exception e) {
            LogUtil2.logWarningTagged("Net.IC.expired", "reset refresh error:" + e.getMessage());
        } finally {
            StringBuilder unlockBuilder = new StringBuilder();
            TextAppender.append(unlockBuilder, "reset refresh status goto unlock, block num:");
            LogUtil2.logInfoTagged("Net.IC.expired", unlockBuilder.append(blockNum).toString());
            lock.unlock();
        }
    }
}
