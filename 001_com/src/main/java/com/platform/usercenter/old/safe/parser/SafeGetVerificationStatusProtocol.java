/*
 * Fetches which safety-verification steps an account still has to pass.
 * GetSafeVerificationStatusParam carries the request fields and op ID. parseResponse logs the raw
 * reply, parses it into a CommonResponse of GetSafeVerificationStatusResult, reports non-empty
 * replies that fail to parse, and on success sorts authList by serialNo. The result, Auth and
 * Detail types are Parcelable, so each one's write and read order must match field for field.
 */
package com.platform.usercenter.old.safe.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.ProtocolRequest;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.json2.TypeToken;

import account.nearlog.LogUtil2;

import collection.CollectionUtils;

import com.platform.usercenter.support.network.UrlBuilder;

public class SafeGetVerificationStatusProtocol extends ProtocolRequest {
    /**
     * Null until parsing succeeds; when non-null and successful, its authList is already sorted
     * ascending by serialNo.
     */
    public CommonResponse<GetSafeVerificationStatusResult> result;

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void parseResponse(String data) {

        // The whole raw reply is logged at warning level before any parsing.
        LogUtil2.logWarning("GetSafeVerificationStatusResult = " + data);
        result = CommonResponse
         .fromJson(data, new TypeToken<CommonResponse<GetSafeVerificationStatusResult>>() {
        }.type);
        try {
            GetSafeVerificationStatusParam param = (GetSafeVerificationStatusParam) requestParam;
            // Returning here is what keeps the sort below from dereferencing a null result.
            if (result == null) {
                if (!TextUtils.isEmpty(data)) {
                    LogUtil2.logInfoTagged("SafeGetVerificationStatusProtocol", "protocol_fail " + param.getUrl());
                    androidx.core.content.d_2.o0(CollectionUtils
                     .buildProtocolFailEvent(param.getUrl(), "SafeGetVerificationStatusProtocol"));
                }
                return;
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        // ascending by serialNo
        if (result.isSuccess() && result.data != null && result.data.authList != null) {
            ComparatorAuth comparator = new ComparatorAuth();
            Collections.sort(result.data.authList, comparator);
        }
    }


    @Keep
    public class ComparatorAuth implements Comparator {

        @Override
        public int compare(Object o, Object o1) {
            Auth user1 = (Auth) o;
            Auth user2 = (Auth) o1;

            // Two null entries compare as equal.
            if (user1 == null && user2 == null) {
                return 0;
            }
            // Compares serialNo with explicit less and greater tests, so it cannot overflow as
            // subtraction could; equal numbers return 0.
            if (user1.serialNo < user2.serialNo) {
                return -1;
            } else if (user1.serialNo > user2.serialNo) {
                return 1;
            }
            return 0;
        }

    }

    /**
     * Request body fields for the status query; userSession is always set to the empty string.
     */
    public static class GetSafeVerificationStatusParam extends INetParam {
        public String userToken;
        public String operateCode;
        public String appId;
        public String appPackage;
        public String userSession;
        public long timestamp;

        public GetSafeVerificationStatusParam(String userToken, String operateCode, String appId, String appPackage) {
            this.userToken = userToken;
            this.userSession = "";
            this.operateCode = operateCode;
            this.appId = appId;
            this.appPackage = appPackage;
            // Captures the time the param is built, not the time the request is sent.
            this.timestamp = System.currentTimeMillis();
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            return 3000001;
        }
    }

    @Keep
    public static class Auth implements Parcelable {
        public boolean isChooseOne;
        public int serialNo;
        public List<Detail> detailList;
        public boolean isSkip;//是否跳过当前页
        public int detailSize;//detail的个数
        public String authListUrl;

        public Auth() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.serialNo);
            dest.writeTypedList(this.detailList);
            // Booleans travel as a byte, 1 for true and 0 for false.
            dest.writeByte(this.isSkip ? (byte) 1 : (byte) 0);
            dest.writeInt(this.detailSize);
            dest.writeString(this.authListUrl);
            dest.writeByte(this.isChooseOne ? (byte) 1 : (byte) 0);
        }

        public Auth(Parcel in) {
            this.serialNo = in.readInt();
            this.detailList = in.createTypedArrayList(Detail.CREATOR);
            // Any non-zero byte reads back as true.
            this.isSkip = in.readByte() != 0;
            this.detailSize = in.readInt();
            this.authListUrl = in.readString();
            this.isChooseOne = in.readByte() != 0;
        }

        public static final Creator<Auth> CREATOR = new Creator<Auth>() {
            @Override
            public Auth createFromParcel(Parcel source) {
                return new Auth(source);
            }

            @Override
            public Auth[] newArray(int size) {
                return new Auth[size];
            }
        };
    }

    @Keep
    public static class Detail implements Parcelable {

        public String operateType;
        public String pageUrl;

        public String optionType;//是否可选不可选取决于该值对应的字段
        public String showInfo;
        public String contactId;
        public String contactType;

        public boolean isOptional() {
            // True only for the exact, case-sensitive value "optional"; a null optionType gives
            // false.
            return "optional".equals(optionType);
        }

        public Detail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.operateType);
            dest.writeString(this.pageUrl);
            dest.writeString(this.optionType);
            dest.writeString(this.showInfo);
            dest.writeString(this.contactId);
            dest.writeString(this.contactType);
        }

        public Detail(Parcel in) {
            this.operateType = in.readString();
            this.pageUrl = in.readString();
            this.optionType = in.readString();
            this.showInfo = in.readString();
            this.contactId = in.readString();
            this.contactType = in.readString();
        }

        public static final Creator<Detail> CREATOR = new Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };
    }

    @Keep
    public static class GetSafeVerificationStatusResult implements Parcelable {
        public boolean isPassAuth;
        public String processToken; // 过程token
        public List<Auth> authList; // 认证列表，Auth
        /**
         * Stays 1 when an object made through the no-arg constructor gets no other value.
         */
        public int checkType = 1;

        public GetSafeVerificationStatusResult() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isPassAuth ? (byte) 1 : (byte) 0);
            dest.writeString(this.processToken);
            // Nested Auth objects are written through their own writeToParcel, so a change to
            // Auth's layout affects this parcel too.
            dest.writeTypedList(this.authList);
            dest.writeInt(this.checkType);
        }

        public GetSafeVerificationStatusResult(Parcel in) {
            this.isPassAuth = in.readByte() != 0;
            this.processToken = in.readString();
            this.authList = in.createTypedArrayList(Auth.CREATOR);
            this.checkType = in.readInt();
        }

        public static final Creator<GetSafeVerificationStatusResult> CREATOR = new Creator<GetSafeVerificationStatusResult>() {
            @Override
            public GetSafeVerificationStatusResult createFromParcel(Parcel source) {
                return new GetSafeVerificationStatusResult(source);
            }

            @Override
            public GetSafeVerificationStatusResult[] newArray(int size) {
                return new GetSafeVerificationStatusResult[size];
            }
        };
    }


}
