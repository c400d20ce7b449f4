/*
 * Exercises BaseNetworkBound, which turns a protocol handle's LiveData call into a LiveData of
 * Resource, and ProtocolHelper's sharing of running requests. Each test feeds answers through a
 * MutableLiveData it holds, records every emitted Resource with collect, and checks the last one.
 * A token handle waits for its secondary token and only then builds the call with it. On the
 * success-with-save path, the result is saved on the disk executor before success reaches the main
 * looper.
 */
package com.platform.usercenter.basic.core.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNetworkBoundTest {

    /**
     * observeForever keeps the LiveData active without a lifecycle owner, so the bound starts its
     * call. Every emitted value, including the first loading one, is appended in order.
     */
    private static <T> List<Resource<T>> collect(LiveData<Resource<T>> data) {
        List<Resource<T>> values = new ArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    @Test
    public void successIsSavedThenDelivered() throws Exception {
        MutableLiveData<CoreResponse<String>> call = new MutableLiveData<>();
        List<String> saved = new ArrayList<>();
        LiveData<Resource<String>> result = new BaseNetworkBound<String, String>(new BaseProtocolNoTokenHandle<String>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall() {
                return call;
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }

            @Override
            protected void saveCallResult(@NonNull String data) {
                saved.add(data);
            }
        }).asLiveData();
        List<Resource<String>> values = collect(result);
        // The first emission is loading, sent before the call has answered.
        assertTrue(Resource.isLoading(values.get(0).status));

        call.setValue(CoreResponse.success("user"));
        // The get waits until the disk executor has reached an empty task submitted after the
        // answer. Idling the main looper then delivers the success that is posted once saving is
        // done.
        AppExecutors.getInstance().diskIO().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The list holds exactly one "user", so saveCallResult ran once with the call's data.
        assertEquals(List.of("user"), saved);
        Resource<String> last = values.get(values.size() - 1);
        assertTrue(Resource.isSuccessed(last.status));
        assertEquals("user", last.data);
    }

    @Test
    public void errorCarriesServerCodeAndMessage() {
        MutableLiveData<CoreResponse<String>> call = new MutableLiveData<>();
        LiveData<Resource<String>> result = new BaseNetworkBound<String, String>(new BaseProtocolNoTokenHandle<String>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall() {
                return call;
            }
        }).asLiveData();
        List<Resource<String>> values = collect(result);
        // The error is checked without idling, so the bound is expected to emit it during
        // setValue, with no disk step in between.
        call.setValue(CoreResponse.error(1112, "token expired"));
        Resource<String> last = values.get(values.size() - 1);
        assertTrue(Resource.isError(last.status));
        // The code 1112 and the message "token expired" come straight from the server answer, and
        // data stays null.
        assertEquals(1112, last.code);
        assertEquals("token expired", last.message);
        assertNull(last.data);
    }

    @Test
    public void tokenHandleCallsWithTheFetchedToken() {
        MutableLiveData<String> token = new MutableLiveData<>();
        List<String> tokensUsed = new ArrayList<>();
        LiveData<Resource<Boolean>> result = new BaseNetworkBound<Boolean, Boolean>(new BaseProtocolTokenHandle<Boolean>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return token;
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String t) {
                tokensUsed.add(t);
                MutableLiveData<CoreResponse<Boolean>> call = new MutableLiveData<>();
                call.setValue(CoreResponse.success(true));
                return call;
            }
        }).asLiveData();
        List<Resource<Boolean>> values = collect(result);
        // createCall has not run yet, because the token LiveData has no value so far.
        assertTrue(tokensUsed.isEmpty());
        // Setting the token makes the bound call createCall with it. That call holds a success
        // already, so the last Resource is success without any idling.
        token.setValue("secondary-token");
        assertEquals(List.of("secondary-token"), tokensUsed);
        assertTrue(Resource.isSuccessed(values.get(values.size() - 1).status));
    }

    @Test
    public void protocolHelperSharesARunningRequest() {
        ProtocolHelper helper = new ProtocolHelper();
        MutableLiveData<Resource<String>> source = new MutableLiveData<>();
        // The LiveData returned for key "login" follows source. Observing it makes it active, so
        // source's values reach it.
        LiveData<Resource<String>> first = helper.runIfNotRunning("login", source);
        first.observeForever(r -> { });
        source.setValue(Resource.loading(null));
        // While the latest value is loading, another request under the same key gets the same
        // LiveData back, and its new source is not used.
        assertSame(first, helper.runIfNotRunning("login", new MutableLiveData<>()));
        source.setValue(Resource.success("done"));
        // After a success, the key no longer counts as running, so a new LiveData is built.
        LiveData<Resource<String>> next = helper.runIfNotRunning("login", new MutableLiveData<>());
        assertTrue(next != first);
    }
}
