/*
 * Parses replies shaped like success, data and error, where both the data and error types come
 * from the caller's Type. Empty or malformed JSON yields null.
 */
package com.platform.usercenter.support.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 用来解析{"success":true,"data":{},"error":{}}这样的类型
 * @param <DATA>
 * @param <ERROR>
 */
public class TypeResponse<DATA, ERROR> {
    public boolean      success;
    public DATA         data;
    public ERROR        error;


    /**
     * The type argument should be a parameterized TypeResponse type so that Gson builds DATA and
     * ERROR instead of default maps.
     */
    public static TypeResponse fromJson(String json, Type type) {

        if(TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();

            try {
                return (TypeResponse)gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public TypeResponse(){

    }

}
