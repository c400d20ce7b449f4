package com.platform.account.support.newnet.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class AcNetResponseTest {

    @Test
    public void serverErrorBodyGivesTheErrorCodeAndMessage() {
        String json = "{\"success\":false,\"error\":{\"code\":3008,\"message\":\"account frozen\"}}";
        AcNetResponse<String, Object> response = new Gson().fromJson(json,
                new TypeToken<AcNetResponse<String, Object>>() {
                }.getType());
        assertFalse(response.isSuccess());
        assertEquals(3008, response.getCode());
        assertEquals("account frozen", response.getErrorMessage());
        assertFalse(response.isNetWorkError());
    }

    @Test
    public void onlyTheNetworkCodesCountAsNetworkErrors() {
        assertTrue(AcNetResponse.createError(-317006, "offline", "").isNetWorkError());
        assertTrue(AcNetResponse.isNetWorkError(-317001));
        assertFalse(AcNetResponse.isNetWorkError(-317007));
        assertFalse(AcNetResponse.createError(-319001, "response data null", "").isNetWorkError());
    }
}
