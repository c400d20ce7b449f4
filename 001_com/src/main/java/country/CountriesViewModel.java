package country;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.p0_2;

import com.platform.account.country.bean.CountriesInfoResponse;

/**
 * View model that CountryFetchTask posts its results against on the main thread.
 */
public class CountriesViewModel extends p0_2 {
    public c0_2<CountriesInfoResponse> countries;
}
