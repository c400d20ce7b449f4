/*
 * Requests a ticket for a user session token and parses the JSON reply into a GetTicketResponse.
 * GetTicketParam timestamps and signs itself in its constructor; parseData fills ticketResponse
 * with Gson, and getParserResult returns it.
 */
package com.platform.usercenter.account.domain.interactor.login;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

public class GetTicketProtocol extends BaseProtocol {
	private GetTicketResponse ticketResponse;

	@Override
	protected Object getParserResult() {
		return getTicketResponse();
	}

	protected GetTicketResponse getTicketResponse() {
		return ticketResponse;
	}

	@Override
	protected void parseData(String resultStr) {
		Gson gson = new Gson();
		// Gson returns null for empty input and throws JsonSyntaxException on malformed JSON;
		// neither case is handled here.
		ticketResponse = gson.fromJson(resultStr, GetTicketResponse.class);
	}

	public static class GetTicketParam extends ProtoParam {

		// 参数有
		public String userToken;// 用户会话token string false
		private long timestamp;
		@SignField
		public String sign;

		public GetTicketParam(String userToken) {
			this.userToken = userToken;
			this.timestamp = System.currentTimeMillis();
			// Signing happens after userToken and timestamp are set; sign is still null while the
			// string is computed.
			String signStr = UCSignHelper.signWithAnnotation(this);
			this.sign = SignHelper.encrypt(signStr);
		}

		@Override
		public String getUrl() {
			// The op id is repeated as a literal here, so it must be kept equal to the value
			// getOpID returns.
			return UrlBuilder.buildUrl(3000115);
		}

		@Override
		protected int getOpID() {
			return 3000115;
		}
	}

	public static class GetTicketResponse {
		/**
		 * data is only meaningful when success is true; callers should check success first.
		 */
		public boolean success;// 业务逻辑是否成功,true成功，false失败。
		public CommonResponse.ErrorResp error;// 错误信息
		public GetTicketEntity data;// 数据。
		// 在success为false的情况下无效。

		public GetTicketResponse() {
		}
	}

	public static class GetTicketEntity {
		public String ticketNo;
	}
}
