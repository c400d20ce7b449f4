package com.platform.usercenter.tools.algorithm;

import static org.junit.Assert.assertEquals;

import com.platform.usercenter.basic.annotation.NoSign;

import org.junit.Test;

import java.util.List;

public class UCSignHelperTest {

    static class Param {
        private String userToken = "t1";
        private long timestamp = 1700L;
        private String deviceId = null;
        @NoSign
        private String appKey = "secret";
        private String sign;
    }

    @Test
    public void signsSortedFieldsWithoutNoSignOrNulls() {
        assertEquals("timestamp=1700&userToken=t1", UCSignHelper.signWithAnnotation(new Param()));
    }

    @Test
    public void allowNullListKeepsNamedNullFields() {
        assertEquals("deviceId=null&timestamp=1700&userToken=t1",
                UCSignHelper.signStrOrderByString(new Param(), List.of("deviceId")));
    }
}
