/*
 * Turns a JSON captcha page reply into its html string and an optional DialogSize, and passes both
 * between components as a Parcelable. DialogSize is nested, is written inside the parent's parcel,
 * and its raw numbers are scaled later by the dialog.
 */
package com.platform.account.captcha;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.util4.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滑块校验弹框获取的详细内容
 */

@Keep
public class CaptchaPageResponse implements Parcelable {
    private static final String TAG = "CaptchaPageResponse";

    /**
     * html界面
     */
    public String html;

    /**
     * 将滑块弹框尺寸返回给接口的调用方
     */
    public DialogSize dialogSize;

    /**
     * Empty or null input returns null. Otherwise the object is created before parsing starts, so
     * malformed JSON yields a non-null response with null fields instead of null. A bad dialogSize
     * value keeps the html that was already read, and its JSONException is logged here.
     */
    public static CaptchaPageResponse parserJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CaptchaPageResponse response = null;
        try {
            response = new CaptchaPageResponse();

            JSONObject jsonObject = new JSONObject(json);
            response.html = JsonUtils.optString(jsonObject, "html");
            // dialogSize is read as a string and parsed a second time. If it is absent or empty,
            // the field stays null, and the dialog then falls back to its default size.
            String sizeJson = JsonUtils.optString(jsonObject, "dialogSize");
            if (!TextUtils.isEmpty(sizeJson)) {
                response.dialogSize = DialogSize.parserJson(sizeJson);
            }
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, e.getMessage());
        }
        return response;
    }

    /**
     * False for both null and empty html.
     */
    public boolean pageHtmlAvail() {
        return !TextUtils.isEmpty(html);
    }

    @Override
    public String toString() {
        return "CaptchaPageResponse{" +
                "html='" + html + '\'' +
                ", dialogSize=" + dialogSize +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, html first and then dialogSize, must match the read order in the Parcel
        // constructor.
        dest.writeString(this.html);
        dest.writeParcelable(this.dialogSize, flags);
    }

    public CaptchaPageResponse() {
    }

    public CaptchaPageResponse(Parcel in) {
        this.html = in.readString();
        // DialogSize's own class loader is needed so that the nested Parcelable can be
        // instantiated.
        this.dialogSize = in.readParcelable(DialogSize.class.getClassLoader());
    }

    public static final Creator<CaptchaPageResponse> CREATOR = new Creator<CaptchaPageResponse>() {
        @Override
        public CaptchaPageResponse createFromParcel(Parcel source) {
            return new CaptchaPageResponse(source);
        }

        @Override
        public CaptchaPageResponse[] newArray(int size) {
            return new CaptchaPageResponse[size];
        }
    };

    /**
     * 滑块弹框弹窗的尺寸
     */
    @Keep
    public static class DialogSize implements Parcelable {

        /**
         * 滑块弹框的高度
         */
        public int dialogHeight;
        /**
         * 滑块弹框的宽度
         */
        public int dialogWidth;

        /**
         * Errors are not caught here; a JSONException passes to the caller. The numbers are stored
         * raw and multiplied by screen density only in CaptchaDialog.onCreate.
         */
        public static DialogSize parserJson(String json) throws JSONException {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            DialogSize size = new DialogSize();

            JSONObject jsonObject = new JSONObject(json);
            size.dialogHeight = JsonUtils.optInt(jsonObject, "dialogHeight");
            size.dialogWidth = JsonUtils.optInt(jsonObject, "dialogWidth");
            return size;
        }

        @Override
        public String toString() {
            return "DialogSize{" +
                    "dialogHeight=" + dialogHeight +
                    ", dialogWidth=" + dialogWidth +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Height is written before width, the same order the Parcel constructor reads them in.
            dest.writeInt(this.dialogHeight);
            dest.writeInt(this.dialogWidth);
        }

        public DialogSize() {
        }

        public DialogSize(Parcel in) {
            this.dialogHeight = in.readInt();
            this.dialogWidth = in.readInt();
        }

        public static final Creator<DialogSize> CREATOR = new Creator<DialogSize>() {
            @Override
            public DialogSize createFromParcel(Parcel source) {
                return new DialogSize(source);
            }

            @Override
            public DialogSize[] newArray(int size) {
                return new DialogSize[size];
            }
        };
    }
}
