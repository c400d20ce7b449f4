/*
 * Carries the extras a sign-in screen is launched with: the caller's source info, an optional
 * quick-register Messenger, optional token-invalid contact details and an optional login
 * parameter. fromIntent reads them from an Intent, building the source first and returning null if
 * that fails, then adding the other parts; toExtras writes them back to a Bundle under the same
 * keys. The source comes either from BizAppInfo JSON plus a source-list JSON, or from a whole
 * SourceExtra JSON under extra_source_info. toExtras writes only the first form and never
 * extra_source_info.
 */
package com.platform.account.signin.entity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.bean.AcLoginParam;

import app.install.Patterns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.json2.TypeToken;

import account.nearlog.LogUtil2;

import app.config7.EncodedStrings;
import app.util4.JsonUtils;

@Keep
public class AcLoginExtra {
    private static final String TAG = "AcLoginExtra";

    private static final String EXTRA_REGISTER_MESSENGER_KEY = EncodedStrings.decodeString("");

    /**
     * 业务方来源信息
     */
    private final SourceExtra sourceExtra;

    /**
     * token
     * 失效时补充的额外信息
     */
    private TokenInvalidExtra tokenInvalidExtra;

    /**
     * 快捷注册额外信息
     */
    private QuickRegisterExtra quickRegisterExtra;

    public AcLoginExtra(SourceExtra sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    /**
     * Returns null when neither source form parses; otherwise the result has a source, while the
     * other three parts stay null when their extras are missing.
     */
    public static AcLoginExtra fromIntent(Intent intent) throws IllegalAccessException {
        final SourceExtra sourceExtra = parseSourceExtra(intent);
        if (sourceExtra == null) {
            LogUtil2.logWarningTagged(TAG, "parse from intent error! sourceExtra is null");
            return null;
        }

        final AcLoginExtra loginExtra = new AcLoginExtra(sourceExtra);
        parseQuickRegisterExtra(loginExtra, intent);
        parseTokenInvalidExtra(loginExtra, intent);
        // Runs after the source is built because it writes into sourceExtra.mLoginParam; when this
        // extra is non-empty, any login param the source already holds is overwritten.
        parseLoginParamExtra(loginExtra, intent);
        return loginExtra;
    }

    /**
     * 从intent中解析上送的login param
     */
    private static void parseLoginParamExtra(AcLoginExtra loginExtra, Intent intent) {
        String paramString = intent.getStringExtra("extra_login_param_key");
        // An empty or missing string keeps whatever login param the source already has.
        if (!TextUtils.isEmpty(paramString)) {
            LogUtil2.logInfoTagged(TAG,"login with param");
            loginExtra.sourceExtra.mLoginParam = JsonUtils.stringToClass(paramString, AcLoginParam.class);
        }
    }

    private static void parseQuickRegisterExtra(AcLoginExtra loginExtra, Intent intent) {
        final Messenger messenger = intent.getParcelableExtra(EXTRA_REGISTER_MESSENGER_KEY);
        // The Messenger is wrapped only when present, so quickRegisterExtra stays null otherwise.
        if (messenger != null) {
            LogUtil2.logInfoTagged(TAG, "parseQuickRegisterExtra success");
            loginExtra.quickRegisterExtra = new QuickRegisterExtra(messenger);
        }
    }

    private static SourceExtra parseSourceByAppInfo(Intent intent) {
        // A missing or empty string, or JSON that yields no BizAppInfo, returns null so that
        // parseSourceExtra falls back to the other form.
        String appInfoStr = intent.getStringExtra(Patterns.InnerKeys.value);
        if (TextUtils.isEmpty(appInfoStr)) {
            LogUtil2.logWarningTagged(TAG, "parse bizAppInfo error! json is empty");
            return null;
        }

        final BizAppInfo bizAppInfo = JsonUtils.stringToClass(appInfoStr, BizAppInfo.class);
        if (bizAppInfo == null) {
            LogUtil2.logWarningTagged(TAG, "parse bizAppInfo error! json parse error");
            return null;
        }

        final SourceExtra sourceExtra = new SourceExtra(bizAppInfo);
        // The source list is optional; when this extra is absent or empty the list stays null.
        final String sourceListJson = intent.getStringExtra("extra_login_source_list_key");
        if (!TextUtils.isEmpty(sourceListJson)) {
            sourceExtra.setSourceList(JsonUtils.stringToType(sourceListJson, new TypeToken<ArrayList<String>>() {
            }.type));
        }

        return sourceExtra;
    }

    private static SourceExtra parseSourceExtra(Intent intent) {
        SourceExtra sourceExtra;
        // The BizAppInfo form wins: the extra_source_info JSON is read only when the first form
        // yields nothing. For example, an intent carrying both extras uses the BizAppInfo one and
        // ignores the other.
        sourceExtra = parseSourceByAppInfo(intent);
        if (sourceExtra == null) {
            String extraSourceInfo = intent.getStringExtra("extra_source_info");
            sourceExtra = JsonUtils.stringToClass(extraSourceInfo, SourceExtra.class);
            if (sourceExtra == null) {
                LogUtil2.logWarningTagged(TAG, "parseSourceExtra error!");
                return null;
            }
        }

        // 是否来自于推送
        if (intent.getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false)) {
            LogUtil2.logInfoTagged(TAG, "parseSourceExtra from push");
            sourceExtra.fromPush();
        }

        if (intent.getBooleanExtra("EXTRA_FROM_BASE_SDK_KEY", false)) {
            LogUtil2.logInfoTagged(TAG, "parseSourceExtra from base sdk");
            sourceExtra.fromBaseSdk();
        }
        return sourceExtra;
    }

    private static void parseTokenInvalidExtra(AcLoginExtra loginExtra, Intent intent) {
        // Stored as is; a missing extra leaves the field null.
        loginExtra.tokenInvalidExtra = intent.getParcelableExtra("extra_token_invalid_info");
    }

    public QuickRegisterExtra getQuickRegisterExtra() {
        return quickRegisterExtra;
    }

    public SourceExtra getSourceExtra() {
        return sourceExtra;
    }

    public TokenInvalidExtra getTokenInvalidExtra() {
        return tokenInvalidExtra;
    }

    public Bundle toExtras() {
        final Bundle bundle = new Bundle();
        // Written under the key parseSourceByAppInfo reads, so a rebuilt intent takes the first
        // parse path when this JSON parses.
        bundle.putString(Patterns.InnerKeys.value, JsonUtils.toJson(sourceExtra.getBizAppInfo()));
        if (sourceExtra.mLoginParam != null) {
            bundle.putString("extra_login_param_key", JsonUtils.toJson(sourceExtra.mLoginParam));
        }

        // Both flags are written even when false; fromIntent reads a missing flag as false too, so
        // the outcome is the same either way.
        bundle.putBoolean("com.veldatia.action.activity.FROM_PUSH", sourceExtra.isFromPush());
        bundle.putBoolean("EXTRA_FROM_BASE_SDK_KEY", sourceExtra.isFromBaseSdk());

        if (quickRegisterExtra != null) {
            bundle.putParcelable(EXTRA_REGISTER_MESSENGER_KEY, quickRegisterExtra.getMessenger());
        }
        if (tokenInvalidExtra != null) {
            bundle.putParcelable("extra_token_invalid_info", tokenInvalidExtra);
        }
        // An empty list is left out, so after a re-parse the list is null rather than empty.
        if (getSourceExtra() != null && getSourceExtra().getSourceList() != null && !(getSourceExtra().getSourceList().isEmpty())) {
            bundle.putString("extra_login_source_list_key", JsonUtils.toJson(getSourceExtra().getSourceList()));
        }
        return bundle;
    }

    /**
     * Builds the extras directly, without an intent; quickRegisterExtra stays null on this path.
     */
    public AcLoginExtra(SourceExtra sourceExtra, TokenInvalidExtra tokenInvalidExtra) {
        this.sourceExtra = sourceExtra;
        this.tokenInvalidExtra = tokenInvalidExtra;
    }

    @Keep
    public static class QuickRegisterExtra {
        private final Messenger messenger;

        public QuickRegisterExtra(Messenger messenger) {
            this.messenger = messenger;
        }

        public Messenger getMessenger() {
            return messenger;
        }
    }

    @Keep
    public static class SourceExtra extends AcSourceInfo {
        private boolean isFromPush = false;
        private boolean isFromBaseSdk = false;
        private List<String> mSourceList;
        private AcLoginParam mLoginParam;

        public SourceExtra(BizAppInfo bizAppInfo) {
            super(bizAppInfo);
        }

        public SourceExtra(BizAppInfo bizAppInfo, String platformCode) {
            super(bizAppInfo, platformCode);
        }

        public SourceExtra(String mBizPackageName, String mBizName, String mBizTraceId, String platformCode, String sourceDesc) {
            super(mBizPackageName, mBizName, mBizTraceId, platformCode, sourceDesc);
        }

        public SourceExtra(String mBizPackageName, String mBizName, String mBizTraceId, String platformCode, String sourceDesc, AcLoginParam mLoginParam) {
            super(mBizPackageName, mBizName, mBizTraceId, platformCode, sourceDesc);
            this.mLoginParam = mLoginParam;
        }

        /**
         * Creates a synchronized list on first use, then appends the caller's trace ID once. With
         * list [a] and trace ID b, the first call gives [a, b] and a second call leaves it
         * unchanged; an empty trace ID adds nothing. A list passed to setSourceList is kept as
         * given, without that wrapper.
         */
        public void addSelfSource() {
            if (mSourceList == null) {
                mSourceList = Collections.synchronizedList(new ArrayList<>());
            }

            String traceId = getBizTraceId();
            if (!TextUtils.isEmpty(traceId) && !mSourceList.contains(traceId)) {
                mSourceList.add(traceId);
            }
        }

        public void fromBaseSdk() {
            this.isFromBaseSdk = true;
        }

        public void fromPush() {
            isFromPush = true;
        }

        public AcLoginParam getLoginParam() {
            return mLoginParam;
        }

        public List<String> getSourceList() {
            return mSourceList;
        }

        public boolean isFromBaseSdk() {
            return isFromBaseSdk;
        }

        public boolean isFromPush() {
            return isFromPush;
        }

        public void setSourceList(List<String> list) {
            mSourceList = list;
        }
    }

    /**
     * 处理TokenInvalid登录时额外需要的信息
     */
    @Keep
    public static class TokenInvalidExtra implements Parcelable {
        /**
         * 手机号
         */
        private String boundMobile;
        /**
         * 邮箱
         */
        private String boundEmail;
        /**
         * 电话前缀
         */
        private String phonePrefix;

        public TokenInvalidExtra(String boundMobile, String boundEmail, String phonePrefix) {
            this.boundMobile = boundMobile;
            this.boundEmail = boundEmail;
            this.phonePrefix = phonePrefix;
        }

        public String getBoundEmail() {
            return boundEmail;
        }

        public String getBoundMobile() {
            return boundMobile;
        }

        public String getPhonePrefix() {
            return phonePrefix;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills an existing instance in place from a parcel written by writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            boundMobile = in.readString();
            boundEmail = in.readString();
            phonePrefix = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The three strings are written in this order, and both readFromParcel and the Parcel
            // constructor read them back in the same order; changing one side alone would swap the
            // fields.
            dest.writeString(this.boundMobile);
            dest.writeString(this.boundEmail);
            dest.writeString(this.phonePrefix);
        }

        public static final Creator<TokenInvalidExtra> CREATOR = new Creator<TokenInvalidExtra>() {
            @Override
            public TokenInvalidExtra createFromParcel(Parcel in) {
                return new TokenInvalidExtra(in);
            }

            @Override
            public TokenInvalidExtra[] newArray(int size) {
                return new TokenInvalidExtra[size];
            }
        };

        public TokenInvalidExtra(Parcel in) {
            boundMobile = in.readString();
            boundEmail = in.readString();
            phonePrefix = in.readString();
        }
    }
}
