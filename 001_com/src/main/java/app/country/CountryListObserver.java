/*
 * Turns a countries response into one flat list of section-header rows and country rows, and hands
 * it to the callback. onChanged reads the saved favourites from shared preferences. It then calls
 * addCountrySection once per group key of the response's country map. Each call appends a header
 * and that group's countries, records the header's position in sectionIndexes, and collects
 * favourite matches. onChanged then puts the matches at the top under their own header and shifts
 * every recorded index past them.
 */
package app.country;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.ixlalor.account.R;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.bean.FavorCountry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.util4.JsonUtils;
import countryapi.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListObserver implements Observer<Object> {
    private static final String TAG = "Select Country:InfoObserver";

    public ResultCallback<ArrayList<CountryHeader>> callback;
    public Context context;
    public boolean searchMode;
    public boolean sdkMode;
    /**
     * Maps each group key to the position of its header row in the delivered list. Rebuilt on
     * every non-null response and left untouched when the response is null.
     */
    public Map<CharSequence, Integer> sectionIndexes;

    public CountryListObserver(Context context, boolean searchMode, boolean sdkMode, ResultCallback<ArrayList<CountryHeader>> callback) {
        this.context = context;
        this.searchMode = searchMode;
        this.sdkMode = sdkMode;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object object) {
        // The observed value must be a CountriesInfoResponse or null; any other type throws
        // ClassCastException here.
        CountriesInfoResponse countries = (CountriesInfoResponse) object;
        LogUtil2.logWarningTagged(TAG, "InfoObserver onChanged start");
        // The favourites header uses the search wording only when searchMode is on and sdkMode is
        // off.
        String title = context.getString(searchMode && !sdkMode ? R.string.ac_string_sdk_search_country_group_favor : R.string.ac_string_select_country_code_group_favor);
        ArrayList<CountryHeader> countryList = new ArrayList();
        // Favourites are stored as JSON under this key, with "" when absent. If parsing yields
        // null, favorCountryList stays null and no country is marked as a favourite.
        String favorCountryString = SharedPrefsHelper.get(context, "key_favor_select_country_callingcode", "");
        FavorCountry favorCountry = JsonUtils.stringToClass(
                favorCountryString, FavorCountry.class);
        List<String> favorCountryList = null;
        if (favorCountry != null) {
            favorCountryList = favorCountry.list;
        }
        // A missing response or map still fires the callback, with an empty list, so the caller is
        // never left waiting.
        if (countries == null || countries.countryList == null) {
            callback.onSuccess3(countryList);
            LogUtil2.logAsync(TAG, "InfoObserver onChanged end");
            return;
        }
        ArrayList<CountryHeader> hotCountries = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject((Map) countries.countryList);
            Iterator<String> iterator = jsonObject.keys();
            // Reset before the loop so indexes from an earlier response don't survive.
            sectionIndexes = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                addCountrySection(title, countryList, favorCountryList, hotCountries, jsonObject, iterator);
            }
            // Example: two favourites matched and group "A" was recorded at 0. After one header
            // and two rows are inserted in front, "A" moves to 0 + 2 + 1 = 3. The favourites
            // header itself is never indexed.
            if (!hotCountries.isEmpty()) {
                countryList.addAll(0, hotCountries);
                countryList.add(0, new CountryHeader(null, true, title));
                for (Map.Entry<CharSequence, Integer> entry : sectionIndexes.entrySet()) {
                    entry.setValue(entry.getValue() + hotCountries.size() + 1);
                }
            }
            callback.onSuccess3(countryList);
            LogUtil2.logInfoTagged(TAG, "InfoObserver onChanged end");
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, e.getMessage());
        }
    }

    /**
     * Consumes exactly one key from the iterator per call, so the caller must check hasNext first.
     * A group with an empty array adds no header and no index. A country object missing any of the
     * three fields makes getString throw JSONException.
     */
    public final void addCountrySection(String title, ArrayList<CountryHeader> countryList, List<String> favorCountryList, ArrayList<CountryHeader> hotCountries, JSONObject jsonObject, Iterator<String> iterator) throws JSONException {
        String groupValue = iterator.next();
        JSONArray countryArray = jsonObject.getJSONArray(groupValue);
        if (countryArray.length() == 0) {
            return;
        }
        countryList.add(new CountryHeader(null, true, groupValue));
        // The index is local here; onChanged shifts it by one header plus one row per matched
        // favourite once the favourite group is known.
        sectionIndexes.put(groupValue, countryList.size() - 1);
        for (int k = 0; k < countryArray.length(); k++) {
            JSONObject jsonObject1 = countryArray.getJSONObject(k);
            String countryCode = jsonObject1.getString("countryCode");
            String countryCallingCode = jsonObject1.getString("countryCallingCode");
            String countryName = jsonObject1.getString("countryName");
            Country country = new Country(countryName, countryCode, countryCallingCode);
            countryList.add(new CountryHeader(country, false, groupValue));
            // A matched country stays in its own section as well, so it appears twice: once under
            // the favourites title and once under its group.
            if (favorCountryList != null && favorCountryList.contains(country.language)) {
                hotCountries.add(new CountryHeader(country, false, title));
            }
        }
    }
}
