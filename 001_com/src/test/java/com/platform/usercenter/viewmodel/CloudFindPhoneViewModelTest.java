/*
 * Exercises CloudFindPhoneViewModel's LiveData state flags and its queryContacts answer, whose
 * status depends on whether queryResult already holds a value.
 */
package com.platform.usercenter.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ContactQueryByCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudFindPhoneViewModelTest {

    @Test
    public void searchThenAgreeGoesOn() {
        CloudFindPhoneViewModel viewModel = new CloudFindPhoneViewModel();
        viewModel.startSearch();
        assertTrue(viewModel.searchingState.getValue());
        // Cancelling sets searchingState to false, while loadingState is expected to read true
        // afterwards.
        viewModel.cancelSearch();
        assertEquals(Boolean.FALSE, viewModel.searchingState.getValue());
        assertTrue(viewModel.loadingState.getValue());
        viewModel.markNoResult();
        assertTrue(viewModel.noResultState.getValue());
    }

    @Test
    public void queryContactsFailsWithoutResultAndAnswersWithOne() {
        CloudFindPhoneViewModel viewModel = new CloudFindPhoneViewModel();
        // While queryResult is still empty, queryContacts answers with a Resource whose status is
        // error.
        assertEquals(Resource.STATUS_ERROR, viewModel.queryContacts("1").getValue().status);
        ContactQueryByCloud result = new ContactQueryByCloud(true, 3, 5);
        // Once queryResult holds a value, the same query succeeds and returns that exact object as
        // its data.
        viewModel.queryResult.setValue(result);
        Resource<ContactQueryByCloud> answer = viewModel.queryContacts("1").getValue();
        assertEquals(Resource.STATUS_SUCCESS, answer.status);
        assertEquals(result, answer.data);
    }
}
