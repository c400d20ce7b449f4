/*
 * Checks how CountryListObserver turns a CountriesInfoResponse's letter groups into one flat list
 * handed to its callback. A favourite saved in "account_sp" leads the list under its own header,
 * and empty groups produce no rows. Each letter group becomes a header followed by its countries
 * in order. A saved favourite that is missing from the response adds no favourite section, so the
 * first letter section starts at index 0.
 */
package app.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.CountryHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryListObserverTest {

    /**
     * Builds one country entry as a string map, and LinkedHashMap keeps the three keys in
     * insertion order.
     */
    private static Map<String, String> country(String code, String callingCode, String name) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("countryCode", code);
        map.put("countryCallingCode", callingCode);
        map.put("countryName", name);
        return map;
    }

    @Test
    public void savedFavouriteLeadsTheListAndEmptyGroupsAreSkipped() {
        Context context = RuntimeEnvironment.getApplication();
        // The favourite is stored as JSON holding a list of country codes, and commit writes
        // synchronously, so the observer sees it.
        context.getSharedPreferences("account_sp", 0).edit()
                .putString("key_favor_select_country_callingcode", "{\"list\":[\"DE\"]}").commit();
        Map<String, Object> groups = new LinkedHashMap<>();
        // An empty group "A" checks that a letter with no countries produces no header.
        groups.put("A", new ArrayList<>());
        groups.put("D", List.of(country("DK", "+45", "Denmark"), country("DE", "+49", "Germany")));
        CountriesInfoResponse response = new CountriesInfoResponse();
        response.countryList = groups;
        // results::add collects each list the observer hands back, so the list's size counts the
        // callbacks.
        List<ArrayList<CountryHeader>> results = new ArrayList<>();

        new CountryListObserver(context, false, false, results::add).onChanged(response);

        assertEquals(1, results.size());
        ArrayList<CountryHeader> list = results.get(0);
        // The five rows are the favourite header, Germany, the "D" header, Denmark and Germany
        // again, so Germany appears once as a favourite and once in its group.
        assertEquals(5, list.size());
        assertTrue(list.get(0).isHeader);
        assertEquals("Germany", list.get(1).name);
        assertTrue(list.get(2).isHeader);
        assertEquals("D", list.get(2).header);
        assertEquals("Denmark", list.get(3).name);
        assertEquals("Germany", list.get(4).name);
    }

    @Test
    public void aSavedFavouriteNotListedShiftsNoSection() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("account_sp", 0).edit()
                .putString("key_favor_select_country_callingcode", "{\"list\":[\"FR\"]}").commit();
        Map<String, Object> groups = new LinkedHashMap<>();
        groups.put("D", List.of(country("DK", "+45", "Denmark"), country("DE", "+49", "Germany")));
        CountriesInfoResponse response = new CountriesInfoResponse();
        response.countryList = groups;
        List<ArrayList<CountryHeader>> results = new ArrayList<>();
        CountryListObserver observer = new CountryListObserver(context, false, false, results::add);

        observer.onChanged(response);

        // no favourite group: the "D" header is the first row
        assertEquals(3, results.get(0).size());
        assertTrue(results.get(0).get(0).isHeader);
        // sectionIndexes maps a letter to the row of its header; with no favourite rows, the "D"
        // header sits at 0 rather than after a favourite block.
        assertEquals(Integer.valueOf(0), observer.sectionIndexes.get("D"));
    }
}
