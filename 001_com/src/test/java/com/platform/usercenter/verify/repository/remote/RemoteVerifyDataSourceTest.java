/*
 * Checks how RemoteVerifyDataSource turns the verify API's name-verification reply into a
 * CoreResponse. A helper builds the data source over an anonymous VerifyApi whose nameVerifyInfo
 * hands back a fixed ApiResponse. A second helper observes the LiveData the data source returns,
 * so any derived value is computed before it is read. The cases cover an error body that carries a
 * next-process token, an error body without one, and a non-2xx HTTP reply.
 */
package com.platform.usercenter.verify.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.verify.api.VerifyApi;
import com.platform.usercenter.verify.data.NameVerifyInfoBean;
import com.platform.usercenter.verify.data.PreVerifyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteVerifyDataSourceTest {

    /**
     * Builds a RemoteVerifyDataSource whose API answers every nameVerifyInfo call with the given
     * response, so each test decides exactly what the data source has to map.
     */
    private static RemoteVerifyDataSource source(
            ApiResponse<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse,
                    NameVerifyInfoBean.VerifyNameStatusErrorData>> answer) {
        return new RemoteVerifyDataSource(new VerifyApi() {
            @Override
            public LiveData<ApiResponse<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse,
                    NameVerifyInfoBean.VerifyNameStatusErrorData>>> nameVerifyInfo(NameVerifyInfoBean.Request request) {
                return new MutableLiveData<>(answer);
            }

            @Override
            public LiveData<ApiResponse<CoreResponse<PreVerifyBean.PreVerifyResponse>>> preVerify(PreVerifyBean.Request request) {
                // preVerify is not exercised here, so it returns a LiveData that holds no value.
                return new MutableLiveData<>();
            }
        });
    }

    private static CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse> last(
            LiveData<CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse>> data) {
        // An empty observer is attached first because a derived LiveData (from Transformations or
        // a MediatorLiveData) only pulls its source while it has an active observer; without it,
        // getValue could stay null.
        data.observeForever(r -> { });
        return data.getValue();
    }

    @Test
    public void serverErrorKeepsCodeAndNextProcessToken() {
        CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData> body =
                new CoreResponseAndError<>();
        body.error = new CoreResponseAndError.ErrorResp<>();
        body.error.code = 1234;
        body.error.message = "refused";
        body.error.errorData = new NameVerifyInfoBean.VerifyNameStatusErrorData("next");

        CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse> r =
                last(source(new ApiResponse<>(null, Response.success(body))).nameVerifyInfo("t", "c", "x"));

        // Both the error code 1234 and the errorData token "next" must survive the mapping; the
        // token is reached through the data's getErrorData().
        assertFalse(r.isSuccess());
        assertEquals(1234, r.error.code);
        assertEquals("next", r.data.getErrorData().getNextProcessToken());
    }

    @Test
    public void emptyTokenIsNotAttachedAndHttpFailureGivesItsCode() {
        CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData> body =
                new CoreResponseAndError<>();
        body.error = new CoreResponseAndError.ErrorResp<>();
        body.error.code = 1;
        // This error has code 1 but no errorData, so the mapped data's error data is expected to
        // be null.
        CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse> r =
                last(source(new ApiResponse<>(null, Response.success(body))).nameVerifyInfo("t", "c", "x"));
        assertNull(r.data.getErrorData());

        Response<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData>> http =
                Response.error(503, ResponseBody.create("", MediaType.get("text/plain")));
        CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse> failed =
                last(source(new ApiResponse<>(null, http)).nameVerifyInfo("t", "c", "x"));
        assertFalse(failed.isSuccess());
        assertEquals(503, failed.error.code);
    }
}
