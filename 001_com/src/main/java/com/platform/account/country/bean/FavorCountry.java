package com.platform.account.country.bean;

import java.util.List;

/**
 * The calling codes of the countries a user picked before, as stored under the preference key
 * "key_favor_select_country_callingcode".
 */
public class FavorCountry {
    public List<String> list;
}
