/*
 * Request and response shapes for a trusted-device validation code. The request fills in userToken
 * and a URL-encoded device id, then signs its mapped fields. Unlike the message box requests, it
 * has no appKey and appends no key parameter before signing.
 */
package com.platform.usercenter.msgbox.ui.mvvm.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import annotation.SignExclude;

@Keep
public class TrustedDeviceCodeBean {

	@Keep
	public static class Request {
		public long timestamp = System.currentTimeMillis();
		@SignExclude
		public String sign;
		public String userToken;
		public String deviceId;

		public Request(String userToken) {
			this.userToken = userToken;
			this.deviceId = NotificationDeviceIdUtil.getDeviceIdByUrlEncode();
			this.sign = SignUtils.sign(ObjectFieldMapper.toMapString(this));
		}

		@Override
		public String toString() {
			return "Request{" +
					"timestamp=" + timestamp +
					", sign='" + sign + '\'' +
					", userToken='" + userToken + '\'' +
					", deviceId='" + deviceId + '\'' +
					'}';
		}
	}

	@Keep
	public static class TrustedDeviceCodeResult {
		public String validateCode;
		public String length;//验证码的位数
		public String deviceName;
		public String validateBusinessType;


		@Override
		public String toString() {
			return "TrustedDeviceCodeResult{" +
					"validateCode='" + validateCode + '\'' +
					", length='" + length + '\'' +
					", deviceName='" + deviceName + '\'' +
					", validateBusinessType='" + validateBusinessType + '\'' +
					'}';
		}
	}
}
