/*
 * Converts between a list of GameData records and a JSON array string stored under "content" in
 * the wrapped parameter map. setGameData turns each record into a JSONObject with the fixed keys
 * below and stores the array's text. getGameData parses that text back and rebuilds each element
 * through deserialize. GameData is a plain mutable record with value equality over all eight
 * fields and a shallow clone.
 */
package com.fenrenia.oaps.wrapper;

import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;
import android.support.v4.media.session.BundleLogOutlines;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDataWrapper extends BaseRespWrapper
{

    private static final String KEY_FROM = "from";

    private static final String KEY_APP_ID = "app_id";

    private static final String KEY_NAME = "name";

    private static final String KEY_PKG = "pkg";

    private static final String KEY_ICON = "icon";

    private static final String KEY_RELEASE_TIME = "release_time";

    private static final String KEY_LIFE_CYCLE = "lifecycle";

    private static final String KEY_HANDLED = "handled";

    /**
     * equals and hashCode cover the same eight fields, so records that are equal also hash
     * equally.
     */
    public static class GameData implements Cloneable
    {
        public static final String FROM_GC = "gc";

        public static final String LIFECYCLE_BOOKED = "booked";
        public static final String LIFECYCLE_PUBLISHED = "published";

        public static final String LIFECYCLE_INSTALLED = "installed";

        public String from;
        public long appId;
        public String name;
        public String pkg;
        public String icon;
        public long releaseTime;
        public String lifecycle;
        public boolean handled;

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            // Comparing getClass rather than using instanceof means an instance of a subclass
            // never equals a plain GameData.
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }
            GameData gameData = (GameData) o;
            return appId == gameData.appId
                && releaseTime == gameData.releaseTime
                && handled == gameData.handled
                && Objects.equals(from, gameData.from)
                && Objects.equals(name, gameData.name)
                && Objects.equals(pkg, gameData.pkg)
                && Objects.equals(icon, gameData.icon)
                && Objects.equals(lifecycle, gameData.lifecycle);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(from, appId, name, pkg, icon, releaseTime, lifecycle, handled);
        }

        @Override
        public String toString()
        {
            final StringBuilder sb = StringBuilderOutlines.newBuilder("GameData{from='");
            MapStringOutlines.appendTextCharText(sb, from, '\'', ", appId=");
            sb.append(appId);
            sb.append(", name='");
            MapStringOutlines.appendTextCharText(sb, name, '\'', ", pkg='");
            MapStringOutlines.appendTextCharText(sb, pkg, '\'', ", icon='");
            MapStringOutlines.appendTextCharText(sb, icon, '\'', ", releaseTime=");
            sb.append(releaseTime);
            sb.append(", lifecycle='");
            MapStringOutlines.appendTextCharText(sb, lifecycle, '\'', ", handled=");
            return BundleLogOutlines.appendBooleanAndChar(sb, handled, '}');
        }

        @Override
        public GameData clone()
        {
            try
            {
                // The copy is shallow. Every field is a primitive or a String, so reassigning a
                // field on the copy never affects the original. The null return is reached only if
                // the catch path runs.
                return (GameData) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
            return null;
        }
    }

    public GameDataWrapper(Map<String, Object> model)
    {
        super(model);
    }

    public static GameDataWrapper wrapper(Map<String, Object> model)
    {
        return new GameDataWrapper(model);
    }

    /**
     * org.json opt getters fill in defaults for missing keys: "" for strings, 0 for longs and
     * false for booleans. A missing name therefore becomes "", not null. A null input returns
     * null.
     */
    public GameData deserialize(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return null;
        }
        GameData gameData = new GameData();
        gameData.from = jsonObject.optString(KEY_FROM);
        gameData.appId = jsonObject.optLong(KEY_APP_ID);
        gameData.name = jsonObject.optString(KEY_NAME);
        gameData.pkg = jsonObject.optString(KEY_PKG);
        gameData.icon = jsonObject.optString(KEY_ICON);
        gameData.releaseTime = jsonObject.optLong(KEY_RELEASE_TIME);
        gameData.lifecycle = jsonObject.optString(KEY_LIFE_CYCLE);
        gameData.handled = jsonObject.optBoolean(KEY_HANDLED);
        return gameData;
    }

    public JSONObject serialize(GameData data)
    {
        if (data == null)
        {
            return null;
        }

        // putOpt skips null values, so a record whose name is null has no "name" key and reads
        // back through deserialize with name "". The primitive fields are always written.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.putOpt(KEY_FROM, data.from);
            jsonObject.putOpt(KEY_APP_ID, data.appId);
            jsonObject.putOpt(KEY_NAME, data.name);
            jsonObject.putOpt(KEY_PKG, data.pkg);
            jsonObject.putOpt(KEY_ICON, data.icon);
            jsonObject.putOpt(KEY_RELEASE_TIME, data.releaseTime);
            jsonObject.putOpt(KEY_LIFE_CYCLE, data.lifecycle);
            jsonObject.putOpt(KEY_HANDLED, data.handled);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public List<GameData> getGameData()
    {
        // A missing or empty "content" returns null rather than an empty list.
        String content = getStringSafe("content", "");
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        // 解析中途出错时返回已解析的部分
        List<GameData> details = null;
        try
        {
            // If content is not a valid JSON array, this throws before details is created and the
            // method returns null. If a later element is not an object, getJSONObject throws and
            // only the earlier records are returned; "[{…},{…},5]" yields two.
            JSONArray jsonArray = new JSONArray(content);
            details = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); ++i)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                details.add(deserialize(jsonObject));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return details;
    }

    public GameDataWrapper setGameData(List<GameData> data)
    {
        // A null or empty list leaves any existing "content" untouched, so a following getGameData
        // still returns the earlier data rather than an empty list.
        if (data == null || data.isEmpty())
        {
            return this;
        }
        JSONArray array = new JSONArray();
        for (GameData game : data)
        {
            array.put(serialize(game));
        }
        set("content", array.toString());

        // Returns this so calls can be chained.
        return this;
    }

}
