package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CloudMergeContactBean;
import com.platform.usercenter.data.ContactQueryByCloud;

import javax.inject.Inject;

/**
 * State shared by the cloud guide activity and its fragments: the contact search, the merge choice,
 * whether to go on (loadingState) and whether the flow ends without a result (noResultState).
 */
public class CloudFindPhoneViewModel extends ViewModel {
    public final MutableLiveData<Boolean> noResultState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> searchingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> cancelState = new MutableLiveData<>();
    public final MutableLiveData<ContactQueryByCloud> queryResult = new MutableLiveData<>();
    public final MutableLiveData<CloudMergeContactBean> mergeContact = new MutableLiveData<>();
    private String mergeType;

    @Inject
    public CloudFindPhoneViewModel() {
    }

    public void setRefreshState(boolean fromRegister) {
        refreshState.setValue(fromRegister);
    }

    public void setLoadingState(boolean goOn) {
        loadingState.setValue(goOn);
    }

    public void markNoResult() {
        noResultState.setValue(true);
    }

    public void setMergeContact(CloudMergeContactBean contactBean) {
        mergeContact.setValue(contactBean);
    }

    /** Starts a search: the page shows loading and the user may agree (cancelState true). */
    public void startSearch() {
        searchingState.setValue(true);
        cancelState.setValue(true);
    }

    /** Ends the search and goes on. */
    public void cancelSearch() {
        searchingState.setValue(false);
        loadingState.setValue(true);
    }

    /** Keeps the merge type chosen on the merge guide and ends the search. */
    public void searchContact(String type) {
        mergeType = type;
        searchingState.setValue(false);
    }

    /** Answers with the last query result, or an error when no search gave one. */
    public LiveData<Resource<ContactQueryByCloud>> queryContacts(String state) {
        MutableLiveData<Resource<ContactQueryByCloud>> result = new MutableLiveData<>();
        ContactQueryByCloud query = queryResult.getValue();
        result.setValue(query == null ? Resource.error(-1, state, null) : Resource.success(query));
        return result;
    }
}
