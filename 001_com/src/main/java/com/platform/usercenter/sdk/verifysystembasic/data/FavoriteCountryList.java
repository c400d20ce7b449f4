/*
 * Keeps a most-recent-first list of country strings, capped at six entries, and converts it to and
 * from a JSON object with one "mFavorites" array. Every insertion, including parsing, goes through
 * add2First. That method moves an existing entry to the front instead of duplicating it, then
 * trims the list to the cap. toJSON writes the entries in list order, and fromJson rebuilds them
 * in that order.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.text.TextUtils;

import com.platform.usercenter.tools.datastructure.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近选择的国家集合
 * 这里只放国家的id列表
 */
public class FavoriteCountryList {

    private List<String> mFavorites;
    /**
     * Upper bound on stored entries, applied after each add2First and again in getFavoriteList.
     */
    private final int MAX_COUNT = 6;

    public FavoriteCountryList() {
        mFavorites = new ArrayList<>();
    }

    public static FavoriteCountryList fromJson(String json) {
        FavoriteCountryList strList = new FavoriteCountryList();
        if (TextUtils.isEmpty(json)) {
            return strList;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray(("mFavorites"));
            if (array.length() > 0) {
                // The array is walked from the end because add2First prepends. For ["A","B","C"]
                // it adds C, then B, then A, giving [A,B,C] with the stored order kept. Duplicates
                // in the JSON collapse to one entry.
                for (int i = array.length() - 1; i >= 0; i--) {
                    String favorite = array.getString(i);
                    strList.add2First(favorite);
                }
            }
        } catch (JSONException e) {
            // Parse errors are swallowed, and whatever was added before the failure is returned.
            e.printStackTrace();
        }
        return strList;
    }

    public static String toJSON(FavoriteCountryList strList) {
        // A null or empty list serialises to "", which fromJson reads back as an empty list.
        if (strList == null || strList.size() <= 0) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (String favorite : strList.mFavorites) {
            array.put(favorite);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mFavorites", array);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * add a country to the list
     *
     * @param isoCode
     */
    public void add2First(String isoCode) {
        // On an empty list there is nothing to remove, so the entry is simply appended.
        if (mFavorites.isEmpty()) {
            mFavorites.add(isoCode);
        } else {
            // Removing first keeps each entry unique. With [A,B,C], adding B gives [A,C] and then
            // [B,A,C].
            mFavorites.remove(isoCode);
            //将新的国家添加到首部
            mFavorites.add(0, isoCode);
        }

        if (mFavorites.size() >= MAX_COUNT) {
            // Keeps only the first six, the most recent ones, as a subList view. At exactly six
            // entries the list is unchanged.
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
    }

    public String get(int position) {
        // Out-of-range or negative positions return null instead of throwing.
        return (CollectionUtils.isEmpty(mFavorites) || position < 0 || position >= mFavorites.size()) ? null : mFavorites.get(position);
    }

    public List<String> getFavoriteList() {
        if (mFavorites.size() >= MAX_COUNT) {
            // Same trim as in add2First. The returned list is the internal one, so changes to it
            // affect this object.
            mFavorites = mFavorites.subList(0, 6);
        }
        return mFavorites;
    }


    public int size() {
        return CollectionUtils.isEmpty(mFavorites) ? 0 : mFavorites.size();
    }
}
