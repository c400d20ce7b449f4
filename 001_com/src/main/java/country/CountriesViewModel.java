/*
 * Shares the country list response with observers through one public live-data field.
 */
package country;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.country.bean.CountriesInfoResponse;

public class CountriesViewModel extends ViewModel {
    public MutableLiveData<CountriesInfoResponse> countries;
}
