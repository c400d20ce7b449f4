/*
 * Keeps a most-recently-used list of country or region strings, newest first, read from JSON with
 * Gson, with an empty list as the fallback for malformed JSON. add2First moves or inserts an item
 * at the front and trims the list to six entries. The read methods return null or zero, not an
 * exception, for an empty or null list or an index out of range.
 */
package com.platform.usercenter.account.cache;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/地区常用列表
 *
 */
@Keep
public class FavoriteCountryList {

    private final int MAX_COUNT = 6;

    private List<String> mFavorites = Lists.newArrayList();

    public FavoriteCountryList(){
        super();
    }

    public static FavoriteCountryList fromJson(String json) {
        try {
            // Only JsonSyntaxException falls back to an empty list, so null or empty input returns
            // null from Gson instead.
            return new Gson().fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e){
            e.printStackTrace();
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return new FavoriteCountryList();
        }
    }

    /**
     * 添加到常用第一个位置
     */
    public void add2First(String item) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(item);
        } else {
            // Removing an existing copy first keeps each item once; adding B to [A, B, C] gives
            // [B, A, C].
            mFavorites.remove(item);
            // A new item can push the list to seven entries; the trim below keeps the first six
            // and drops the oldest.
            mFavorites.add(0, item);
        }
        //数量不能超过MAX_COUNT个
        if (mFavorites.size() >= MAX_COUNT) {
            // This keeps the first six entries as a new list.
            mFavorites = new ArrayList<>(mFavorites.subList(0, MAX_COUNT));
        }
    }

    public String get(int index) {
        // A null list, an empty list and an out-of-range index all give null.
        if (Lists.isNullOrEmpty(mFavorites) || index < 0 || index >= mFavorites.size()) {
            return null;
        } else {
            return mFavorites.get(index);
        }
    }



    public List<String> getFavoriteList(){
        //数量不能超过MAX_COUNT个
        if (mFavorites.size() >= MAX_COUNT) {
            // Unlike add2First, this keeps a subList view, not a copy, and the internal list
            // itself is returned to the caller.
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
        return mFavorites;
    }

    public boolean isNullOrEmpty(){
        return Lists.isNullOrEmpty(mFavorites);
    }

    public int size(){
        // A null list counts as zero.
        return Lists.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
    }
}
