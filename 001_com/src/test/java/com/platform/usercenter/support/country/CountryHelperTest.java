package com.platform.usercenter.support.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryHelperTest {
    /**
     * The country list is grouped by letter, and the default fields describe the fallback country;
     * FR appears nowhere in it.
     */
    private static final String ANSWER = "{\"defaultCountryCode\":\"SG\",\"defaultCountryName\":\"Singapore\","
            + "\"defaultCountryCallingCode\":\"+65\",\"countryList\":{\"I\":[{\"countryCode\":\"IN\","
            + "\"countryName\":\"India\",\"countryCallingCode\":\"+91\"}]}}";

    @Test
    public void regionIsLookedUpInTheServerList() {
        CountriesInfoProtocol.CountriesInfoResult result = new Gson().fromJson(ANSWER, CountriesInfoProtocol.CountriesInfoResult.class);

        SupportCountriesProtocol.Country india = CountryHelper.findCountry("IN", result);
        assertEquals("India", india.name);
        assertEquals("+91", india.mobilePrefix);

        // An unknown region gets the server's default country, which is now kept as the default.
        SupportCountriesProtocol.Country fallback = CountryHelper.findCountry("FR", result);
        assertEquals("+65", fallback.mobilePrefix);
        // The very object returned is the one stored as the default, so this is identity, not
        // equal contents.
        assertSame(CountryHelper.defaultCountry, fallback);
    }

    @Test
    public void emptyRegionIsAnsweredAtOnceWithTheDefault() {
        List<SupportCountriesProtocol.Country> answers = new ArrayList<>();
        CountryHelper.loadCountry(1, "", answers::add);

        // Checked right after the call, so the default was delivered before loadCountry returned
        // and exactly once.
        assertEquals(1, answers.size());
        assertSame(CountryHelper.defaultCountry, answers.get(0));
    }
}
