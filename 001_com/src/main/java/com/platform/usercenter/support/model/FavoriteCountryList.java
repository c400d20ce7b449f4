/*
 * Keeps a most-recent-first list of favourite country strings, capped at six entries, and converts
 * it from JSON with Gson. add2First moves or inserts an entry at the front and then trims the
 * list. get, size and isNullOrEmpty accept a null list, which Gson leaves when the JSON sets the
 * field to null. fromJson falls back to an empty instance on malformed JSON.
 */
package com.platform.usercenter.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;

import java.util.List;

public class FavoriteCountryList {
    /**
     * Cap on stored entries; both add2First and getFavoriteList trim to it.
     */
    private final int MAX_COUNT = 6;
    private       List<String> mFavorites;

    public FavoriteCountryList() {
        mFavorites = Lists.newArrayList();
    }

    public String get(int index) {
        if (Utilities.isNullOrEmpty(mFavorites) || index < 0 || index >= mFavorites.size()) {
            return null;
        }
        return mFavorites.get(index);
    }

    public int size() {
        return Utilities.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
    }

    public boolean isNullOrEmpty() {
        return Utilities.isNullOrEmpty(mFavorites);
    }

    /**
     * Removing first keeps entries unique. For example, adding C to [A,B,C] gives [C,A,B]. Adding
     * G to a full [A,B,C,D,E,F] gives seven items, which are trimmed to [G,A,B,C,D,E].
     */
    public void add2First(String number) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(number);
        } else {
            mFavorites.remove(number);
            mFavorites.add(0, number);
        }
        if (mFavorites.size() >= MAX_COUNT) {
            // subList returns a view backed by the previous list, not a separate copy.
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
    }


    public static FavoriteCountryList fromJson(String json) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return new FavoriteCountryList();
        }
    }

    public List<String> getFavoriteList() {
        // Trims again here because a deserialized list can hold more than six entries.
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
        return mFavorites;
    }
}
