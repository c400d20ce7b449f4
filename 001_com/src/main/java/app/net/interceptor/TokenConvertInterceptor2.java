/*
 * Holds requests that carry token annotations until a single conversion of the primary token into
 * an access token has settled, then lets them through or answers locally with an error. The shared
 * static convertStatus drives this: -1 means unknown or failed, 0 means one thread is converting,
 * and 1 means requests may proceed. The first thread to move it from -1 to 0 calls the provider's
 * refresh and stores the code in convertResultCode. It then sets the status and signals
 * tokenConvertCondition while holding the lock. Other threads wait on that condition under the
 * same lock until the status leaves 0.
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
import androidx.core.content.d_2;
import android.support.v4.media.MessageStarter;
import android.support.v4.media.RequestLogger;
import android.support.v4.media.TextAppender;
import annotation.AccessTokenRequired;
import annotation.NeedIdToken;
import annotation.NeedRefreshToken;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import router.core.Router;

/**
 * 首次访问账号时，进行primaryToken转accessToken拦截器；
 * 带有token注解的请求在这里做换取token拦截
 * <p>
 * 设计思路：缓存请求不提前结束，阻塞等待primaryToken转accessToken结果通知
 */
public class TokenConvertInterceptor2 extends BaseRequestInterceptor {


    /**
     * -1 未检测或换取失败，
     * 0 正在检测，结果待定，
     * 1 检测结果可以请求token
     */
    public static volatile AtomicInteger convertStatus = new AtomicInteger(-1);

    /**
     * 被阻塞的request数量
     */
    public static volatile AtomicInteger blockNum = new AtomicInteger(0);

    /**
     * 请求锁
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * 通知类
     */
    public static final Condition tokenConvertCondition = lock.newCondition();
    /**
     * 刷新AT的结果
     */
    public static volatile AtomicInteger convertResultCode = new AtomicInteger(0);

    public TokenConvertInterceptor2() {
        super();
    }

    /**
     * Requests accepted by shouldIgnore or shouldReplaceHeader, requests without token
     * annotations, and requests made when no provider is registered are passed on unchanged; only
     * the rest reach the status checks.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain chainReal = chain;
        final Request origRequest = chainReal.request();
        // STEP 1: 判定某些URL直接放行，不需要刷token逻辑
        if (shouldIgnore(origRequest)) {
            RequestLogger.log(MessageStarter.begin("ignore intercept! reqUrl:"), origRequest.url(), "Net.IC.convert");
            return chainReal.proceed(origRequest);
        }

        // STEP 2: 设置了替换header的请求，直接放过
        if (shouldReplaceHeader(origRequest, "Net.IC.convert")) {
            LogUtil2.logInfoTagged("Net.IC.convert", "not intercept! because replace token header");
            return chainReal.proceed(origRequest);
        }

        // STEP 3：请求方法是否缺少各级token注解
        NeedIdToken needIdToken = d_2.B(origRequest, NeedIdToken.class);
        AccessTokenRequired atRequired = d_2.B(origRequest, AccessTokenRequired.class);
        NeedRefreshToken needReshToken = d_2.B(origRequest, NeedRefreshToken.class);

        // Only when all three lookups return null does the request skip the conversion logic; one
        // annotation of any level is enough to enter it.
        if (needIdToken == null && atRequired == null && needReshToken == null) {
            RequestLogger.log(MessageStarter.begin("not need level Token,skip interceptor continue request! reqUrl:"),
                    origRequest.url(), "Net.IC.convert");
            return chainReal.proceed(origRequest);
        }

        // STEP 4 :获取ICoreProvider实现类
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        if (coreProvider == null) {
            RequestLogger.log(MessageStarter.begin("Provider is null, skip interceptor continue request! reqUrl:"),
                    origRequest.url(), "Net.IC.convert");
            return chainReal.proceed(origRequest);
        }

        // STEP 5：判定primaryToken换取accessToken结果convertStatus是否g更新，没更新执行isTokenConvertSuccess逻辑更新结果
        if (-1 == convertStatus.get()) {
            boolean isConvertTokenSuccess = coreProvider.hasPrimaryTokenButNoAccessToken();
            RequestLogger.log(RequestLogger.concat("isTokenConvertSuccess get：", isConvertTokenSuccess,
                    " reqUrl:"), origRequest.url(), "Net.IC.convert");

            // The provider's answer is turned into a status. True keeps -1, so this request goes
            // on to start a conversion; false gives 1, so this request and later ones pass without
            // converting. compareAndSet keeps a status that another thread has already moved to 0
            // or 1.
            int status = isConvertTokenSuccess ? -1 : 1;
            convertStatus.compareAndSet(-1, status);
        }

        // STEP 6 :判定convertStatus结果是否是1，是1 直接放行
        if (1 == convertStatus.get()) {
            RequestLogger.log(MessageStarter.begin("TokenConvertSuccess request now! reqUrl:"), origRequest.url(),
                    "Net.IC.convert");
            return chainReal.proceed(origRequest);
        }

        // STEP 7 : 标记token正在换取中并请求刷新token
        if (convertStatus.compareAndSet(-1, 0)) {
            // Only one thread can win this move from -1 to 0, and it becomes the converter. A
            // thread that finds the status at 0 skips this block and waits in step 9.
            StringBuilder builder = new StringBuilder();
            TextAppender.append(builder, ", isConvertTokenRequesting:");
            LogUtil2.logInfoTagged("Net.IC.convert", builder.append(convertStatus.get())
                    .append(" reqUrl:").append(origRequest.url()).toString());

            // STEP 7.1 ：convertPrimaryToken Token
            final int resultCode = coreProvider.refresh(
                    "biz_token_convert_interceptor", parseSourceInfo(origRequest));

            // STEP 7.2 :缓存换取结果
            int isRefreshTokenSuccess = (200 == resultCode) ? 1 : -1;
            // The code is stored before the status changes, so a waiter woken by the new status
            // reads this code and not an older one when it builds its error response.
            convertResultCode.set(resultCode);

            // STEP 8 : 唤醒其他等待的请求
            try {
                LogUtil2.logInfoTagged("Net.IC.convert", Thread.currentThread() + "to wakeup Request before get lock");
                // The status is written and signalAll is called under the lock the waiters hold
                // while checking. This stops a waiter from reading 0 and then missing the signal.
                // blockNum is zeroed because every current waiter is released at once.
                lock.lock();

                // STEP 8.1 更新准备前进的请求状态
                convertStatus.set(isRefreshTokenSuccess);

                LogUtil2.logInfoTagged("Net.IC.convert",
                        Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" + convertStatus.get());

                // STEP 8.2 通知所有被阻塞的请求去唤醒
                tokenConvertCondition.signalAll();

                // STEP 8.3 阻塞个数减为0
                blockNum.set(0);

            } catch (Exception e) {
                LogUtil2.logWarningTagged("Net.IC.convert", "wakeup error:" + e.getMessage());
            } finally {
                StringBuilder unlockBuilder = new StringBuilder();
                TextAppender.append(unlockBuilder, "wakeup Request goto unlock, block num:");
                LogUtil2.logInfoTagged("Net.IC.convert", unlockBuilder.append(blockNum).toString());
                lock.unlock();
            }

            // STEP 8.4 重试判定
            if (1 == convertStatus.get()) {
                // Code 200 lets the converter send its own request. Any other code leaves the
                // status at -1, so the next annotated request starts a new conversion, and this
                // request gets a local error body with the code, wrapped with HTTP status 200.
                RequestLogger.log(new StringBuilder().append(Thread.currentThread())
                        .append("Current Req goto proceed ConvertToken resultCode:").append(resultCode)
                        .append(" reqUrl:"), origRequest.url(), "Net.IC.convert");
                return chainReal.proceed(origRequest);

            } else {
                LogUtil2.logInfoTagged("Net.IC.convert",
                        Thread.currentThread() + "Current Req return local error Resp:" + resultCode + " reqUrl:" + origRequest.url());
                return buildResponse(origRequest, AcNetResponse.createError(resultCode, "convertInterceptor convert fail", ""), 200);
            }
        }

        // STEP 9：队头阻塞其他请求等器刷新换取结果通知
        try {
            // In this class blockNum is only incremented, logged and reset, and no branch depends
            // on it.
            LogUtil2.logInfoTagged("Net.IC.convert", Thread.currentThread() + "Request before lock reqUrl:" + origRequest.url());
            lock.lock();
            LogUtil2.logInfoTagged("Net.IC.convert",
                    Thread.currentThread() + "Request locked, convertStatus:" + convertStatus.get() + ", reqUrl:" + origRequest.url());

            // STEP 9.1 阻塞个数加1
            blockNum.incrementAndGet();
            // Each timed wait lasts up to 20 seconds, and a timeout alone just starts another
            // wait. The loop ends when the converter writes 1 or -1, or when await throws, which
            // lands in the catch with the status possibly still 0.
            while (0 == convertStatus.get()) {
                LogUtil2.logInfoTagged("Net.IC.convert", Thread.currentThread() + "Request goto wait, convertStatus:" + convertStatus.get()
                        + ", block num:" + blockNum.get() + ", reqUrl:" + origRequest.url());
                tokenConvertCondition.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("Net.IC.convert", "block error:" + e.getMessage());
        } finally {
            StringBuilder unlockBuilder = new StringBuilder();
            TextAppender.append(unlockBuilder, "Request goto unlock reqUrl:");
            RequestLogger.log(unlockBuilder, origRequest.url(), "Net.IC.convert");
            lock.unlock();
        }

        StringBuilder awaitBuilder = new StringBuilder();
        TextAppender.append(awaitBuilder, " other request, after await, wait size:");
        RequestLogger.log(awaitBuilder.append(blockNum.get()).append(", convertToken resultCode:")
                .append(convertStatus.get()).append(" reqUrl:"), origRequest.url(), "Net.IC.convert");

        // STEP 9.2 重试判定
        if (1 == convertStatus.get()){
            return chainReal.proceed(origRequest);
        }else{
            // A waiter that does not see 1 answers with the code the converter cached. For
            // example, a refresh result of 500 gives every waiter an error body with 500 inside an
            // HTTP 200 response.
            final int resultCode = convertResultCode.get();
            LogUtil2.logInfoTagged("Net.IC.convert",
                    Thread.currentThread() + "other Req return local error Resp:" + resultCode + " reqUrl:" + origRequest.url());
            return buildResponse(origRequest, AcNetResponse.createError(resultCode, "convertInterceptor convert fail", ""), 200);}
    }
}
