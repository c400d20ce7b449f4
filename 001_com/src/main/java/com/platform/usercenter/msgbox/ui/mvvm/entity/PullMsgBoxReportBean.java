/*
 * Request for reporting a pulled message box by its id. It is signed the same way as the pull
 * request: the fields are set in the constructor, mapped to a parameter string, given a key
 * parameter and signed into sign.
 */
package com.platform.usercenter.msgbox.ui.mvvm.entity;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;

@Keep
public class PullMsgBoxReportBean {

	@Keep
	public static class Request {

		public long timestamp;
		public String appKey;
		public String sign ;
		public String userToken;
		public String messageBoxId;

		public Request(String userToken, String messageBoxId) {
			this.messageBoxId = messageBoxId;
			// timestamp is assigned before signing, so the mapped parameter string carries it.
			this.timestamp = System.currentTimeMillis();
			this.userToken = userToken;
			this.appKey = "YOUR_APP_KEY";
			this.sign = SignUtils.sign(appendKey(ObjectFieldMapper.toMapString(this)));
		}

		private String appendKey(String params) {
			boolean endWithAnd = !TextUtils.isEmpty(params) && params.endsWith("&");
			return (TextUtils.isEmpty(params) || endWithAnd ? params : params + "&") + "key="
					+ "YOUR_SIGN_KEY";
		}

		@Override
		public String toString() {
			return "Request{" +
					"timestamp=" + timestamp +
					", appKey='" + appKey + '\'' +
					", sign='" + sign + '\'' +
					", userToken='" + userToken + '\'' +
					", messageBoxId='" + messageBoxId + '\'' +
					'}';
		}
	}
}
