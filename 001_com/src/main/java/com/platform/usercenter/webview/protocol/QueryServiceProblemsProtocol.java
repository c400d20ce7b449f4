/*
 * Fetches a list of service problems under op ID 60 and caches successful replies. parseData maps
 * the reply into a ServiceProblemsResult kept in the inherited response field. writeToDatabase
 * routes a result to cacheServiceProblems, which time-stamps it and hands it to
 * CookieHelper.cache. Each Problem carries an id, name and seq, can be written to and rebuilt from
 * a Parcel, and compares equal to another Problem by id alone.
 */
package com.platform.usercenter.webview.protocol;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WriteToDatabase;
import com.platform.usercenter.account.support.network.proto.BaseRequestResult;
import com.platform.usercenter.support.network.proto.BaseServerParam;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.webview.CookieHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class QueryServiceProblemsProtocol extends BaseAsyncProtocol<QueryServiceProblemsProtocol.ServiceProblemsResult> implements WriteToDatabase {
    public QueryServiceProblemsProtocol() {
    }

    @Override
    protected void parseData(String json) {
        response = ServiceProblemsResult.fromJson(json);
    }

    @Override
    public void writeToDatabase(Context context, Object object) {
        cacheServiceProblems(context, (ServiceProblemsResult) object);
    }

    public void cacheServiceProblems(Context context, ServiceProblemsResult object) {
        // Caching needs all three conditions: a non-null object, result code 1001 and a non-null
        // problem list. An empty list still passes, since only null is rejected.
        if (object != null && object.getResult() == 1001 && object.getData() != null) {
            // The save time is written onto the passed object right before caching, so the cached
            // copy carries the moment it was stored.
            object.setSaveTime(System.currentTimeMillis());
            CookieHelper.cache(context, object);
        }
    }

    public static class ServiceProblemsResult extends BaseRequestResult {

        //保存时间
        private long saveTime;

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        private ArrayList<Problem> data;

        /**
         * An empty string from parserServerJson gives an error result with code 5001. Anything
         * else is parsed by the string overload, which may return null.
         */
        public static ServiceProblemsResult fromJson(JSONObject jsonobject) {
            String objectStr = parserServerJson(jsonobject);
            UCLogUtil.e("ServiceProblemsResult", "ServiceProblemsResult = " + objectStr);
            if (TextUtils.isEmpty(objectStr)) {
                return (ServiceProblemsResult) createErrorObject(5001, ServiceProblemsResult.class);
            }
            return fromJson(objectStr);
        }

        public static ServiceProblemsResult fromJson(String content) {
            try {
                // A syntax error is logged and returns null rather than an error object.
                return new Gson().fromJson(content, ServiceProblemsResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }

        public ArrayList<Problem> getData() {
            return data;
        }
    }

    public static final class Problem implements Parcelable {

        private int id;
        private String name;
        private int seq;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSeq() {
            return seq;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order of id, name and seq must match the read order in readProblem.
            // Changing one without the other shifts every field read back.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(seq);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Problem> CREATOR = new Creator<Problem>() {
            @Override
            public Problem createFromParcel(Parcel source) {
                return readProblem(source);
            }

            @Override
            public Problem[] newArray(int size) {
                return newProblemArray(size);
            }

            public Problem readProblem(Parcel source) {
                int id = source.readInt();
                String name = source.readString();
                int seq = source.readInt();
                // Fields are set directly because Problem has no constructor taking them. A
                // Problem read back from a Parcel written by writeToParcel matches the original
                // field by field.
                Problem problem = new Problem();
                problem.id = id;
                problem.name = name;
                problem.seq = seq;
                return problem;
            }

            public Problem[] newProblemArray(int size) {
                return new Problem[size];
            }
        };

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Problem)) {
                return false;
            }
            Problem object = (Problem) obj;
            // Two Problems with the same id are equal even if name or seq differ, so id 3 named A
            // equals id 3 named B.
            return this.id == object.id;
        }
    }

    public static class ServiceProblemsParam extends BaseServerParam {
        public String token;

        @Override
        protected int getOpID() {
            return 60;
        }
    }
}
