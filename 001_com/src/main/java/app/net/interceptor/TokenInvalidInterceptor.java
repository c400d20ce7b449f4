/*
 * Intercepts OkHttp responses and decides from the HTTP status, the parsed body code, the
 * X-From-Source header and whether the URL is the token refresh endpoint whether the caller's
 * token has gone invalid. The first thread to see an invalid token wins a compare-and-set on
 * convertStatus and queries the token status. That thread may then call the provider's
 * reset-password refresh and publishes the outcome through wakeupWaiters. Every other thread that
 * sees an invalid token meanwhile blocks on refreshLock until the status leaves 0, then retries or
 * falls back. The last thread out returns a success status to idle through markResetPwdFailed, so
 * a later invalid response can start a fresh query.
 */
package app.net.interceptor;

import android.content.Intent;

import app.component.AppContextHolder;
import broadcast.LocalBroadcastHelper;
import account.nearlog.LogUtil2;
import router.core.Router;
import app.tokenstatus.TokenStatusRepository;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*
 * Detects responses that report an invalid token. The first request that sees an invalid token queries the
 * token status and, if required, refreshes the token via reset password; other requests wait on the lock
 * meanwhile and then either retry or return depending on the outcome.
 * convertStatus: -1 idle or failed, 0 query in progress, 1 refresh succeeded.
 */
public class TokenInvalidInterceptor extends BaseRequestInterceptor {

    private static final String TAG = "Net.IC.valid";
    public static volatile AtomicInteger convertStatus = new AtomicInteger(-1);
    /**
     * Counts the threads between seeing an invalid token (increment, before the status check) and
     * leaving the wait (decrement). The querying thread removes itself once it owns the query.
     */
    public static volatile AtomicInteger blockNum = new AtomicInteger(0);
    /**
     * Guards every write of convertStatus made through wakeupWaiters and markResetPwdFailed, so a
     * waiter that checks the status under this lock cannot miss a signal.
     */
    public static final ReentrantLock refreshLock = new ReentrantLock();
    /**
     * Waiters await on this condition while convertStatus is 0, and wakeupWaiters signals all of
     * them after setting the outcome.
     */
    public static final Condition lockCondition = refreshLock.newCondition();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Ignored requests go straight through with no parsing, no counting and no locking.
        if (shouldIgnore(request)) {
            LogUtil2.logInfoTagged(TAG, "ignore intercept! reqUrl:" + request.url());
            Interceptor.Chain realChain = chain;
            return realChain.proceed(request);
        }
        LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "proceed request in invalidInterceptor, reqUrl:" + request.url());
        Interceptor.Chain realChain = chain;
        Response originalResponse = realChain.proceed(request);
        // Only a 2xx response has its body examined; any other HTTP code is handed back untouched.
        if (!originalResponse.isSuccessful()) {
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "ignore http error, code: " + originalResponse.code() + " reqUrl:" + request.url());
            return originalResponse;
        }
        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
        if (provider == null) {
            LogUtil2.logInfoTagged(TAG, "Provider is null, return response reqUrl:" + request.url());
            return originalResponse;
        }
        AcSourceInfo sourceInfo = parseSourceInfo(request);
        // The anonymous TypeToken subclass keeps the generic AcNetResponse<Object, Object> type at
        // runtime, so the body can be parsed with its type parameters.
        Type apiResponseType = new com.google.gson.reflect.TypeToken<AcNetResponse<Object, Object>>() {}.getType();
        AcNetResponse<Object, Object> apiResponse = parseResponseBody(originalResponse, apiResponseType);
        String reqByFlag = request.header("X-From-Source");
        // The match ignores case and checks only that the full URL contains the refresh path, so a
        // query string or prefix does not change the result.
        boolean isRefreshTokenApi = request.url().toString().toLowerCase().contains("authorization/v1/token/refresh".toLowerCase());
        // A refresh call tagged by the convert interceptor counts as failed on any body code other
        // than 200, and also when the body could not be parsed.
        boolean isConvertRequestTokenInvalid = "biz_token_convert_interceptor".equalsIgnoreCase(reqByFlag) && isRefreshTokenApi
                && (apiResponse == null || 200 != apiResponse.getCode());
        LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", isConvertRequestTokenInvalid " + isConvertRequestTokenInvalid + " reqUrl:" + request.url());
        boolean isExpiredRefresh = isRefreshTokenApi
                && "biz_token_invalid_interceptor".equalsIgnoreCase(reqByFlag);
        boolean isOldSdkResignRefresh = "old_sdk_refresh_token".equals(reqByFlag)
                && isRefreshTokenApi;
        boolean isRefreshError = false;
        boolean isTokenInvalid = false;
        if (apiResponse != null) {
            int errorCode = apiResponse.getCode();
            // Codes in this first group mark the token invalid only on a refresh call whose header
            // is biz_token_invalid_interceptor or old_sdk_refresh_token. On any other request they
            // fall through to the final else and the token is treated as fine.
            isRefreshError = 3040 == errorCode || 3041 == errorCode || 4046 == errorCode || 1117001 == errorCode;
            if ((isExpiredRefresh || isOldSdkResignRefresh) && isRefreshError) {
                isTokenInvalid = true;
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", isTokenInvalid true" + "isExpiredRefresh:" + isExpiredRefresh
                        + ", isOldSdkResignRefresh:" + isOldSdkResignRefresh + ", isRefreshError:" + isRefreshError + ", code:" + errorCode + " reqUrl:" + request.url());
            } else if (3031 == errorCode || 4039 == errorCode || 4040 == errorCode || 4043 == errorCode || 4044 == errorCode
                    || 1012108 == errorCode || 3005 == errorCode || 3012 == errorCode || 3018 == errorCode || 4010000 == errorCode) {
                isTokenInvalid = true;
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", isTokenInvalid true, code:" + errorCode + " reqUrl:" + request.url());
            } else {
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", isTokenInvalid final false" + "isExpiredRefresh:" + isExpiredRefresh
                        + ", isOldSdkResignRefresh:" + isOldSdkResignRefresh + ", isRefreshError:" + isRefreshError + ", code:" + errorCode + " reqUrl:" + request.url());
            }
        } else {
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", isTokenInvalid false apiResponse null reqUrl:" + request.url());
        }
        LogUtil2.logInfoTagged(TAG, "isConvertReq" + "TokenInvalid:" + isConvertRequestTokenInvalid + ",isTokenInvalid:" + isTokenInvalid + " reqUrl:" + request.url());

        // This case goes before the shared-status logic: it marks the token invalid with an empty
        // cause code, broadcasts expiry with type -301002 and neither counts the thread nor
        // touches convertStatus.
        if (isConvertRequestTokenInvalid) {
            LogUtil2.logInfoTagged(TAG, "convert request token is invalid return response and kick out! reqUrl:" + request.url());
            provider.setTokenInvalid(sourceInfo, "");
            Intent intent = new Intent("com.account.action.broadcast.token_expired");
            intent.putExtra("key_token_invalid_type", -301002);
            LocalBroadcastHelper.getInstance(AppContextHolder.Holder.instance.context).sendBroadcast(intent);
            return originalResponse;
        } else if (!isTokenInvalid) {
            LogUtil2.logInfoTagged(TAG, "token is ok return response! reqUrl:" + request.url());
            return originalResponse;
        } else { //----token invalid----
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "prepare to query Token status or goto blocked status: " + convertStatus.get() + " reqUrl:" + request.url());
            // The count goes up before the compare-and-set. A thread that loses the race is then
            // already counted while the querying thread decides whether to reset the status.
            blockNum.incrementAndGet();
            // Only a thread that finds the status idle (-1) moves it to 0 and becomes the querying
            // thread. A status of 0 or 1 sends the thread to the waiting branch.
            boolean isResetPwdRequesting = convertStatus.compareAndSet(-1, 0);
            if (isResetPwdRequesting) {
                blockNum.decrementAndGet();
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "goto queryTokenStatus, isResetPwdRequesting:" + convertStatus.get() + " reqUrl:" + request.url());
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-From-Source", "biz_token_invalid_interceptor");
                // When the body could not be parsed the invalid code header is an empty string.
                headers.put("X-Token-Invalid-Code",
                        apiResponse != null ? apiResponse.getCode() + "" : "");
                headers.put("X-Token-Invalid-Url", request.url().toString());
                // The query is sent with X-From-Source set to biz_token_invalid_interceptor. A
                // refresh request carrying that header value is also judged against the first code
                // group above.
                AcNetResponse<TokenStatusBean.Response, Object> tokenApiResponse = TokenStatusRepository.queryTokenStatus(headers, sourceInfo);
                int code = tokenApiResponse.getCode();
                String invalidCode = tokenApiResponse.getData() == null ? "" : tokenApiResponse.getData().expiredCauseCode;
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "get token status errorCode:" + code + ", invalidCode:" + invalidCode);
                // Body code 102700 from the status query is the only case where the token is
                // treated as still valid. Waiters are released with success and the request is
                // sent again.
                if (102700 == code) {
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "token status valid !! errorCode:" + code + ", not need to resetpwd, wakeup and proceed Req!");
                    wakeupWaiters(1);
                    // This runs right after waking the waiters, so it drops the status back to -1
                    // only if no waiter is still counted. For example, with two waiters counted
                    // the status stays 1, and whichever waiter decrements blockNum to 0 resets it.
                    markResetPwdFailed();
                    // A rebuilt copy of the request is sent down the rest of the chain. Its
                    // response replaces the first one and is not checked again by this method.
                    return realChain.proceed(request.newBuilder().build());
                } else {
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "set token status invalid!");
                    provider.setTokenInvalid(sourceInfo, invalidCode);
                    String tokenStatusInvalidCode = "";
                    if (tokenApiResponse.getData() != null) {
                        // This reassigns the same cause code already read when the query returned.
                        invalidCode = tokenApiResponse.getData().expiredCauseCode;
                        if ("VIA_RESET_PASSWORD_REFRESH_TOKEN".equalsIgnoreCase(invalidCode)) {
                            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "goto reset pwd, isResetPwdRequesting:" + convertStatus.get() + " reqUrl:" + request.url());
                            // Only the cause VIA_RESET_PASSWORD_REFRESH_TOKEN leads to a refresh
                            // attempt, and only a result of exactly 200 counts as success.
                            int resetPwdResult = provider.resetPdRefreshToken(parseSourceInfo(request));
                            boolean isResetPwdSuccess = resetPwdResult == 200;
                            // Waiters are released before any branching on the result, so on every
                            // path out of this block they no longer wait on the querying thread.
                            wakeupWaiters(isResetPwdSuccess ? 1 : -1);
                            if (AcNetResponse.isNetWorkError(resetPwdResult)) {
                                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", token reset pwd refresh network error return response,  reqUrl:" + request.url());
                                // With isTokenValid false, a refresh-endpoint request gets the
                                // synthetic error response and any other request gets its original
                                // response.
                                return fallbackResponse(request, originalResponse, false);
                            }
                            if (isResetPwdSuccess) {
                                int nextTheadRequestNum = blockNum.get();
                                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ",token reset pwd refresh success, current request retry request new request!, and blockNum:" + nextTheadRequestNum + ", reqUrl:" + request.url());
                                // If no waiter is counted, nobody else will reset the status from
                                // 1, so this thread does it before retrying.
                                if (nextTheadRequestNum == 0) {
                                    markResetPwdFailed();
                                }
                                return realChain.proceed(request.newBuilder().build());
                            } else {
                                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", token reset pwd refresh failed, current req return original response! reqUrl:" + request.url());
                                LocalBroadcastHelper.getInstance(AppContextHolder.Holder.instance.context).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
                                // Passing true means fallbackResponse always returns the original
                                // response here, even for the refresh endpoint.
                                return fallbackResponse(request, originalResponse, true);
                            }
                        } else {
                            tokenStatusInvalidCode = tokenApiResponse.getData().expiredCauseCode;
                        }
                    }
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "query token result fail or not reset pwd:" + tokenStatusInvalidCode + " reqUrl:" + request.url());
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "token invalid send local broadcast! reqUrl:" + request.url());
                    LocalBroadcastHelper.getInstance(AppContextHolder.Holder.instance.context).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
                    // Any cause other than the reset-password one, or a query with no data, ends
                    // with the status set to -1. Waiters then take the fallback path, and the next
                    // invalid response can start a new query.
                    wakeupWaiters(-1);
                    return fallbackResponse(request, originalResponse, true);
                }
            } else {
                try {
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "block Request before lock reqUrl:" + request.url());
                    refreshLock.lock();
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "block Request locked, convertStatus:" + convertStatus.get() + ", reqUrl:" + request.url());
                    // The loop rechecks after each 20-second timeout, so a waiter stays blocked
                    // for as long as the status is 0. A thread arriving when the status is already
                    // 1 or -1 skips the wait entirely.
                    while (convertStatus.get() == 0) {
                        LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "block Request goto wait, convertStatus:" + convertStatus.get() + ", block num:" + blockNum.get() + ", reqUrl:" + request.url());
                        lockCondition.await(20L, TimeUnit.SECONDS);
                    }
                } catch (Exception e) {
                    LogUtil2.logWarningTagged(TAG, "block error:" + e.getMessage());
                } finally {
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "block Request goto unlock reqUrl:" + request.url());
                    refreshLock.unlock();
                }
                // The value after decrementing tells this thread whether it is the last counted
                // waiter.
                int currentRequestNumInQueue = blockNum.decrementAndGet();
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + " other request, after await, wait size:" + blockNum.get() + ", isisResetPwdSuccess:" + convertStatus.get() + " reqUrl:" + request.url());
                if (convertStatus.get() == 1) {
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ",token reset pwd refresh success, other request retry request new request! reqUrl:" + request.url());
                    // the last waiting request resets the status
                    if (currentRequestNumInQueue == 0) {
                        markResetPwdFailed();
                    }
                    // A waiter retries after a successful refresh, or after the query reported the
                    // token valid, since both set the status to 1.
                    return realChain.proceed(request.newBuilder().build());
                } else {
                    LogUtil2.logInfoTagged(TAG, Thread.currentThread() + ", token reset pwd refresh failed, other request get convert result failed, return original response! reqUrl:" + request.url());
                    // After a failed or unfinished refresh, a waiting refresh-endpoint request
                    // gets the synthetic error and any other request gets its original response.
                    return fallbackResponse(request, originalResponse, false);
                }
            }
        }
    }

    /**
     * Builds an HTTP 200 response whose body carries error code -319013 only when the request is
     * the refresh endpoint and isTokenValid is false. Every other combination returns
     * originResponse as is.
     */
    public final Response fallbackResponse(Request request, Response originResponse, boolean isTokenValid) {
        boolean isRefreshTokenApi = request.url().toString().toLowerCase().contains("authorization/v1/token/refresh".toLowerCase());
        return isRefreshTokenApi && !isTokenValid
                ? buildResponse(request, AcNetResponse.createError(-319013, "interceptor reset pwd fail", ""), 200)
                : originResponse;
    }

    /**
     * Only moves the status from success (1) back to idle (-1), and only while no thread is counted
     * in blockNum. An in-progress query (0) or an idle status is left alone. Holding the lock keeps
     * this from racing a concurrent wakeup.
     */
    public final void markResetPwdFailed() {
        try {
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "reset pwd status before lock");
            refreshLock.lock();
            if (1 == convertStatus.get() && blockNum.get() == 0) {
                convertStatus.set(-1);
                LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "reset pwd status from success to failed status:" + convertStatus.get());
            }
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "reset pwd status get lock success, status:" + convertStatus.get());
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "reset pwd error:" + e.getMessage());
        } finally {
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "reset pwd status goto unlock, block num:" + blockNum);
            refreshLock.unlock();
        }
    }

    /**
     * Sets the shared status and signals every waiter under refreshLock. A waiter that holds the
     * lock while checking the status therefore either sees the new value or is already awaiting
     * when the signal comes.
     */
    public final void wakeupWaiters(int retryStatus) {
        try {
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "wakeup Request before lock");
            refreshLock.lock();
            convertStatus.set(retryStatus);
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" + convertStatus.get());
            lockCondition.signalAll();
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "wakeup error:" + e.getMessage());
        } finally {
            LogUtil2.logInfoTagged(TAG, Thread.currentThread() + "wakeup Request goto unlock, block num:" + blockNum);
            refreshLock.unlock();
        }
    }

    /**
     * Returns true for any code in either group used by intercept. Unlike intercept, it does not
     * limit the first group to refresh calls with particular headers.
     */
    public static boolean isTokenInvalidCode(int code) {
        return 3040 == code
                || 3041 == code
                || 4046 == code
                || 1117001 == code

                || 3031 == code
                || 4039 == code
                || 4040 == code
                || 4043 == code
                || 4044 == code
                || 1012108 == code
                || 3005 == code
                || 3012 == code
                || 3018 == code
                || 4010000 == code;
    }

}
