/*
 * Request and response shapes for pulling the message box. The request signs itself in its
 * constructor: once its fields are set, ObjectFieldMapper turns them into a parameter string, a
 * key parameter is appended and SignUtils signs the result into sign. PullMsgBoxResult only holds
 * the parsed reply.
 */
package com.platform.usercenter.msgbox.ui.mvvm.entity;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import java.util.List;

@Keep
public class PullMsgBoxBean {

	@Keep
	public static class Request {

		public long timestamp = System.currentTimeMillis();
		public String appKey;
		public String sign ;
		public String userToken;
		public String size;

		/**
		 * timestamp is set by its field initializer before this body runs, so it already has a
		 * value when the fields are mapped. size is fixed at "1".
		 */
		public Request(String userToken) {
			this.userToken = userToken;
			this.size = "1";
			this.appKey = "YOUR_APP_KEY";
			this.sign = SignUtils.sign(appendKey(ObjectFieldMapper.toMapString(this)));
		}

		/**
		 * Adds "&" only when params is non-empty and does not already end with one. For example,
		 * "a=1" becomes "a=1&key=" plus the sign key, "a=1&" keeps its single ampersand, and an
		 * empty string gives "key=" plus the key.
		 */
		private static String appendKey(String params) {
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
					", size='" + size + '\'' +
					'}';
		}
	}

	@Keep
	public static class PullMsgBoxResult {
		public String strategy;
		public String messageBoxId;
		public String pushType;
		public String businessType;
		public String businessPackage;
		public String title;
		public String content;
		public String leftButtonName;
		public String rightButtonName;
		public List<LinkDataAccount.LinkDetail> linkDetails;

		@Override
		public String toString() {
			return "PullMsgBoxResult{" +
					"strategy='" + strategy + '\'' +
					", messageBoxId='" + messageBoxId + '\'' +
					", pushType='" + pushType + '\'' +
					", businessType='" + businessType + '\'' +
					", businessPackage='" + businessPackage + '\'' +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", leftButtonName='" + leftButtonName + '\'' +
					", rightButtonName='" + rightButtonName + '\'' +
					", linkDetails=" + linkDetails +
					'}';
		}
	}
}
