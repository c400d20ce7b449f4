/*
 * Fetches the verification steps required for an operation and returns them as a CommonResponse of
 * GetSafeVerificationStatusResult. GetSafeVerificationStatusParam carries the user token, operate
 * code, app id, app package and a creation timestamp, and its op id chooses the endpoint.
 * parseData parses the body and traces a non-empty reply that produced no response. For a
 * successful response it sorts authList by serialNo, so callers see steps in ascending order. The
 * result, Auth and Detail types are Parcelable, each writing and reading its fields in one fixed
 * order.
 */
package com.platform.usercenter.safe.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.apk.TechnologyTrace;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
+------------------------------------------------------------------------------
| 获取认证状态
+------------------------------------------------------------------------------
 */


public class SafeGetVerificationStatusProtocol extends SecurityProtocol<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> {

    private CommonResponse<GetSafeVerificationStatusResult> mResult;

    private static final String TAG = "SafeGetVerificationStatusProtocol";

    /**
     * Default value of GetSafeVerificationStatusResult.checkType; CHECK_TYPE_LOGOUT, 2, is the
     * only other value declared here.
     */
    public static int CHECK_TYPE_NOT_LOGOUT = 1;

    public static int CHECK_TYPE_LOGOUT = 2;

    @Override
    protected void parseData(String json) {
        // the response carries the process token, so its body is not logged
        UCLogUtil.e("GetSafeVerificationStatusResult received");
        // Parsing happens before the parameter cast, so mResult is already set even if the cast
        // below fails.
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<GetSafeVerificationStatusResult>>() {}.getType());
        try {
            GetSafeVerificationStatusParam param = (GetSafeVerificationStatusParam)mParam;

            if(null == mResult){
                if(!TextUtils.isEmpty(json)){
                    UCLogUtil.i(TAG,"protocol_fail " + param.getUrl());
                    AccountTrace.INSTANCE.upload(TechnologyTrace.protocolFail(param.getUrl(),TAG));
                }
                // Returning here skips the sort below, which would otherwise read fields of the
                // null response.
                return;
            }
        }catch (Exception e){
            UCLogUtil.e(e);
        }
        // Sorting only happens for a success response whose data and authList both exist; other
        // responses are returned unchanged.
        if(mResult.isSuccess() && null != mResult.data && null != mResult.data.authList){
            ComparatorAuth comparatorAuth = new ComparatorAuth();
            // Collections.sort is stable, so entries with equal serialNo keep the server's order.
            // For serialNo values 3, 1, 2 the list becomes 1, 2, 3.
            Collections.sort(mResult.data.authList,comparatorAuth);
        }
    }

    @Override
    protected CommonResponse<GetSafeVerificationStatusResult> getParserResult() {
        return mResult;
    }

    @Keep
    class ComparatorAuth implements Comparator {

        /**
         * Orders Auth entries by ascending serialNo: 2 against 5 gives -1, 5 against 2 gives 1,
         * and equal numbers give 0. Explicit comparisons avoid the int overflow that subtracting
         * the two values could cause.
         */
        public int compare(Object object, Object object2) {
            Auth param1 = (Auth) object;
            Auth param2 = (Auth) object2;
            if(null != param1 || null != param2){
                int int1 = param1.serialNo;
                int int2 = param2.serialNo;
                if (int1 < int2) {
                    return -1;
                } else if (int1 > int2) {
                    return 1;
                } else {
                    return 0;
                }

            }
            return 0;


        }
    }

    @Keep
    public static class GetSafeVerificationStatusResult implements Parcelable {
        public GetSafeVerificationStatusResult() {
        }

        public boolean isPassAuth;
        public String processToken;
        public List<Auth> authList;
        /**
         * Gson creates this class through its no-argument constructor, so checkType keeps
         * CHECK_TYPE_NOT_LOGOUT when the JSON omits it.
         */
        public int checkType = CHECK_TYPE_NOT_LOGOUT;

        /**
         * The Parcel constructor must read in exactly this order: flag byte, token, auth list,
         * check type. Adding a field means changing both places in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A boolean travels as one byte, 1 for true and 0 for false; on reading, any non-zero
            // byte counts as true.
            dest.writeByte(this.isPassAuth ? (byte) 1 : (byte) 0);
            dest.writeString(this.processToken);
            dest.writeTypedList(this.authList);
            dest.writeInt(this.checkType);
        }

        protected GetSafeVerificationStatusResult(Parcel in) {
            this.isPassAuth = in.readByte() != 0;
            this.processToken = in.readString();
            // Each element is rebuilt through Auth.CREATOR, so Auth must stay Parcelable for the
            // list to round-trip.
            this.authList = in.createTypedArrayList(Auth.CREATOR);
            this.checkType = in.readInt();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild instances from a
         * Parcel.
         */
        public static final Parcelable.Creator<GetSafeVerificationStatusResult> CREATOR = new Parcelable.Creator<GetSafeVerificationStatusResult>() {
            @Override
            public GetSafeVerificationStatusResult createFromParcel(Parcel source) {
                return new GetSafeVerificationStatusResult(source);
            }

            @Override
            public GetSafeVerificationStatusResult[] newArray(int size) {
                return new GetSafeVerificationStatusResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Keep
    public static class Auth implements Parcelable {
        public Auth() {
        }

        /**
         * The key used by ComparatorAuth when the response list is sorted; lower numbers come
         * first.
         */
        public int serialNo;
        public List<Detail> detailList;
        public boolean isSkip;
        public int detailSize;
        public String authListUrl;
        public boolean isChooseOne;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.serialNo);
            dest.writeTypedList(this.detailList);
            dest.writeByte(this.isSkip ? (byte) 1 : (byte) 0);
            dest.writeInt(this.detailSize);
            dest.writeString(this.authListUrl);
            dest.writeByte(this.isChooseOne ? (byte) 1 : (byte) 0);
        }

        protected Auth(Parcel in) {
            this.serialNo = in.readInt();
            // Detail entries are rebuilt through Detail.CREATOR, mirroring writeTypedList in
            // writeToParcel.
            this.detailList = in.createTypedArrayList(Detail.CREATOR);
            this.isSkip = in.readByte() != 0;
            this.detailSize = in.readInt();
            this.authListUrl = in.readString();
            this.isChooseOne = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Auth> CREATOR = new Parcelable.Creator<Auth>() {
            @Override
            public Auth createFromParcel(Parcel source) {
                return new Auth(source);
            }

            @Override
            public Auth[] newArray(int size) {
                return new Auth[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Keep
    public static class Detail implements Parcelable {
        public Detail() {
        }

        public String operateType;
        public String pageUrl;
        public String optionType;
        public String showInfo;
        public String contactId;
        public String contactType;

        public boolean isOptional() {
            // Calling equals on the literal means a null optionType returns false instead of
            // throwing. Only the exact lowercase string "optional" returns true.
            return "optional".equals(optionType);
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

        protected Detail(Parcel in) {
            this.operateType = in.readString();
            this.pageUrl = in.readString();
            this.optionType = in.readString();
            this.showInfo = in.readString();
            this.contactId = in.readString();
            this.contactType = in.readString();
        }

        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    public static class GetSafeVerificationStatusParam extends INetParam {
        public GetSafeVerificationStatusParam(String token, String operate, String appId, String appPackage) {
            this.userToken = token;
            this.userSession = "";
            this.operateCode = operate;
            this.appId = appId;
            this.appPackage = appPackage;
            // Taken when this object is built, not when the request goes out, so a reused object
            // keeps its original time.
            this.timestamp = System.currentTimeMillis();
        }

        public String userToken;
        public String userSession;
        public String operateCode;
        public String appId;
        public String appPackage;
        public long timestamp;

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // getUrl passes this id to UCURLProvider to form the request URL.
            return 3000005;
        }
    }
}
