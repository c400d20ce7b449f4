/*
 * Callback contract for a network request: onFail receives an integer error code, onSuccess
 * receives the parsed result.
 */
package com.platform.usercenter.account.support.network;

/**
 * 网络请求返回接口
 * 
 */
public interface INetResult<T> {
	public void onFail(int errorCode);
	public void onSuccess(T result);
}
