/*
 * Runs one web JS API call: it reads the page URL from the container's WebView, checks that URL's
 * security score against the ExecutorPolicy annotation on the concrete subclass, and then hands
 * the call to executeDate or executeOriginalDate. Any exception thrown on that path is caught in
 * execute and turned into one failure response with a numeric code. The serviceManager and currUrl
 * fields are set again at the start of every execute call, so subclasses read the values for the
 * call in progress. The invoke helpers pass their arguments on to UwsExecutorResponse.
 */
package com.platform.usercenter.uws.core;

import android.webkit.WebView;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import exceptions.ArgumentException;
import exceptions.ExecuteException;
import exceptions.NoDataPermissionException;
import exceptions.NotImplementedException;
import config.LogConfig;
import policy.ExecutorPolicy;
import manager.ScoreManager;
import manager.ServiceManager;

/**
 * UwS Executor 基类，提供权限安全分的校验
 * 注意这一层基类的异常会交给最终execute层处理，所以可以抛出各种异常，不用捕获处理
 */
@Keep
public abstract class UwsBaseExecutor implements IJsApiExecutor {

    /**
     * Assigned in execute before the score check, so it is only set once execute has started.
     */
    protected ServiceManager serviceManager = null;

    /**
     * Executor内置参数 当前网页的url，为属性便于使用
     */
    protected String currUrl = "";

    /**
     * 校验该api对应的权限及安全分校验
     */
    public void checkScorePass() throws NoDataPermissionException {
        // getClass() returns the concrete subclass, so the policy comes from the annotation on the
        // subclass rather than on this base class; permissionType picks which score is looked up
        // for currUrl.
        ExecutorPolicy executorPolicy = getClass().getAnnotation(ExecutorPolicy.class);
        int minScore = executorPolicy.score();
        int type = executorPolicy.permissionType();
        int urlScore = ScoreManager.getInstance().getScoreProvider().getScore(currUrl, type);
        // An equal score passes. For example, with score() 60 a URL scoring 50 throws, and execute
        // answers with code 4001, while a URL scoring 60 goes on.
        if (urlScore < minScore) {
            Logger2.log(LogConfig.TAG, "urlScore=" + urlScore + ", minScore=" + minScore);
            throw new NoDataPermissionException("the domain's security score is not enough, please apply for permission");
        }
    }

    @Override
    public void execute(IJsApiFragmentInterface jsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        serviceManager = ServiceManager.getInstance();
        // The URL must be stored before checkScorePass, because the score lookup is keyed by
        // currUrl.
        currUrl = jsApiFragmentInterface.getWebView(WebView.class).getUrl();
        try {
            // The score check runs first, so neither executeDate nor executeOriginalDate runs for
            // a page whose score is too low.
            checkScorePass();
            // Only ExecuteContext containers reach executeDate; other containers go to
            // executeOriginalDate, which by default sends no response at all.
            if (jsApiFragmentInterface instanceof ExecuteContext) {
                executeDate((ExecuteContext) jsApiFragmentInterface, jsApiObject, iJsApiCallback);
            } else {
                executeOriginalDate(jsApiFragmentInterface, jsApiObject, iJsApiCallback);
            }
        } catch (NoDataPermissionException e) {
            // Each known exception maps to its own code. Anything else, including JSONException
            // and IllegalArgumentException from executeDate, ends in the Throwable branch as 5999
            // with its message.
            invokeFail(iJsApiCallback, 4001, e.getMessage());
        } catch (ArgumentException e) {
            invokeFail(iJsApiCallback, 4005, e.getMessage());
        } catch (ExecuteException e) {
            invokeFail(iJsApiCallback, 5000, e.getMessage());
        } catch (NotImplementedException e) {
            invokeFail(iJsApiCallback, 5001, e.getMessage());
        } catch (Throwable throwable) {
            invokeFail(iJsApiCallback, 5999, throwable.getMessage());
        }
    }

    /**
     * 获取网站对应category的安全分
     *
     * @param category 安全分category
     * @return 安全分
     */
    protected int getScore(int category) {
        // Uses the same lookup as checkScorePass, but the category is chosen by the caller instead
        // of taken from the annotation.
        return ScoreManager.getInstance().getScoreProvider().getScore(currUrl, category);
    }

    /**
     * 本方法用于执行核心逻辑部分
     *
     * @param fragmentInterface 数据提供的fragment容器
     * @param apiObject         native container Api的调用参数对象
     * @param callback          返回上一级普通结果
     */
    protected abstract void executeDate(ExecuteContext fragmentInterface, JsApiObject apiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException,
            ExecuteException, ArgumentException, NotImplementedException, NoDataPermissionException;

    /**
     * 容器不是DateJsApiFragment时执行的核心逻辑部分，默认为空实现
     *
     * @param fragmentInterface fragment容器
     * @param apiObject         native container Api的调用参数对象
     * @param callback          返回上一级普通结果
     */
    protected void executeOriginalDate(IJsApiFragmentInterface fragmentInterface, JsApiObject apiObject,
                                       IJsApiCallback callback) throws IllegalArgumentException {
    }

    public void invokeComm(IJsApiCallback callback, int code, String msg, JSONObject data) {
        UwsExecutorResponse.invokeComm(callback,code,msg, data);
    }

    public void invokeFail(IJsApiCallback callback) {
        // Sends the fixed 5999 "fail" response without the log line that the three-argument
        // overload writes.
        UwsExecutorResponse.invokeComm(callback, 5999, "fail", null);
    }


    public void invokeFail(IJsApiCallback callback, String errMsg) {
        invokeFail(callback, 5999, errMsg);
    }

    public void invokeFail(IJsApiCallback callback, int code, String errMsg) {
        // The response is sent before the log line is written.
        UwsExecutorResponse.invokeComm(callback, code, errMsg, null);
        Logger2.log(LogConfig.TAG, "UwsBaseExecutor invokeFail code = '" + code + "', msg= '" + errMsg + "'");
    }

    public void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        UwsExecutorResponse.invokeSuccess(callback, data);
    }

    public void invokeSuccess(IJsApiCallback callback) {
        // Null data gives the plain success code and message with no result fields.
        invokeSuccess(callback, (JSONObject) null);
    }

}
