/*
 * Retrofit interface with one POST that fetches country calling codes, its request body marked for
 * V1 encryption.
 */
package countryapi;

import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import retrofit2.http.POST;
import retrofit2.http.Body;

import retrofit2.Call;

public interface CountryApi {

    @AcNeedEncrypt(version = "V1")
    @POST("uc/v1/country/country-calling-codes")
    Call<AcNetResponse<CountriesInfoResponse, Object>> fetchCountryCodes(@Body CountriesInfoRequest request);

}
