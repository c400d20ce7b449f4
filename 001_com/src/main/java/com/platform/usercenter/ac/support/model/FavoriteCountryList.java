/*
 * Keeps a most-recent-first list of area strings, capped at six entries, that Gson can rebuild
 * from JSON. fromJson falls back to a new, empty list when the JSON is malformed, so callers on
 * that path get an object rather than an exception. add2First moves an entry to the front and
 * trims the list, and getFavoriteList trims again before handing the list out. get, isNullOrEmpty
 * and size return null, true or 0 when the list is null or empty instead of throwing.
 */
package com.platform.usercenter.ac.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.CollectionUtils;

import java.util.List;

import log.Logger2;

@Keep
public class FavoriteCountryList {
    private final int MAX_COUNT = 6;
    private List<String> mFavorites = CollectionUtils.newArrayList();

    public static FavoriteCountryList fromJson(String json) {
        FavoriteCountryList list;
        try {
            list = new Gson().fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger2.logTag("err", "catch exception = " + e.getMessage());
            list = new FavoriteCountryList();
        }
        return list;
    }

    /**
     * Removing before inserting stops duplicates: with [A,B,C], adding C gives [C,A,B]. With six
     * entries [A..F], adding G gives seven, and subList(0, 6) cuts it back to [G,A,B,C,D,E].
     */
    public void add2First(String area) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(area);
        } else {
            mFavorites.remove(area);
            mFavorites.add(0, area);
        }
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
    }

    public String get(int index) {
        if (CollectionUtils.isNullOrEmpty(mFavorites) || index < 0 || index >= mFavorites.size()) {
            return null;
        }
        return mFavorites.get(index);
    }

    /**
     * Trimming here also covers lists deserialized from JSON with more than MAX_COUNT entries,
     * which add2First never touched.
     */
    public List<String> getFavoriteList() {
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
        return mFavorites;
    }

    public boolean isNullOrEmpty() {
        return CollectionUtils.isNullOrEmpty(mFavorites);
    }

    public int size() {
        return CollectionUtils.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
    }
}
