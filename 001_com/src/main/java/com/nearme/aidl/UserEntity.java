/*
 * Carries one account result across processes in two ways: as a Parcelable, whose write and read
 * order must match, and as JSON through Gson. Only username and authToken have setters, so result
 * and resultMsg are fixed once the entity is built.
 */
package com.nearme.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The result of an account request that is handed to another app: a result code, its message, the
 * account name and the token.
 */
public class UserEntity implements Parcelable {

    private int result;
    private String resultMsg;
    private String username;
    private String authToken;

    public UserEntity() {
    }

    public UserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.authToken = authToken;
    }

    /**
     * Static shortcut for the four-argument constructor.
     */
    public static UserEntity createUserEntity(int result, String resultMsg, String username, String authToken) {
        return new UserEntity(result, resultMsg, username, authToken);
    }

    /**
     * Reads in the order writeToParcel writes: the int result, then resultMsg, username and
     * authToken. Changing one order without the other shifts every later field.
     */
    protected UserEntity(Parcel in) {
        result = in.readInt();
        resultMsg = in.readString();
        username = in.readString();
        authToken = in.readString();
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    /**
     * Any parse exception yields null instead of throwing, so callers must check for null.
     */
    public static UserEntity fromGson(String json) {
        try {
            return new Gson().fromJson(json, UserEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gson writes all four fields, the token included.
     */
    public static String toJson(UserEntity entity) {
        return new Gson().toJson(entity);
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(resultMsg);
        dest.writeString(username);
        dest.writeString(authToken);
    }

    @Override
    public String toString() {
        // Leaves authToken out of the text, so logging the entity does not print the token.
        return "UserEntity{result=" + result + ", resultMsg='" + resultMsg + "', username='" + username + "'}";
    }
}
