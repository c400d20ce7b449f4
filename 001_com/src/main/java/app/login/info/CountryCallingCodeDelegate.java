/*
 * Receives a fetched country calling code through the input view's callback and hands it to the
 * shared view model's callingCode LiveData, where its observers pick it up.
 */
package app.login.info;

import com.platform.account.base.widget.AccountCardSingleInputView;

import account.nearlog.AccountUtils;

public class CountryCallingCodeDelegate implements AccountCardSingleInputView.CountryCodeCallback {


    public final LoginRegisterViewModel viewModel;

    public CountryCallingCodeDelegate(LoginRegisterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCountryCodeFetched(String countryCallingCode) {
        AccountUtils.logInfo("LoginRegisterConfigViewModel", "AcGetCountryCallingCodeDelegate().fetchCountryCallingCode()~~~");
        // postValue delivers the value on the main thread, so this callback may run on any thread.
        viewModel.callingCode.postValue(countryCallingCode);
    }
}
