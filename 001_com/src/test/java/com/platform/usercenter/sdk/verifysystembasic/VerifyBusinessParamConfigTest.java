/*
 * Checks that a VerifyBusinessParamConfig survives a Parcel round trip and that its Builder,
 * started from an existing config, keeps that config's fields while adding new ones. The builder's
 * values are written to a Parcel and read back through CREATOR, and the copy that is read back
 * then seeds a second builder.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.platform.usercenter.sdk.verifysystembasic.data.OperateType;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyBusinessParamConfigTest {

    @Test
    public void parcelKeepsTheSessionParamsAndBuilderCopiesThem() {
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                .businessId("b1").appId("a1").processToken("p1").addUserToken("u1").requestCode("r1")
                .bizk("k").bizs("s").ssoId("sso").create();
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The read must start where the write began, so the position is rewound first; without
        // this, CREATOR would read from the end of the written data.
        parcel.setDataPosition(0);
        VerifyBusinessParamConfig read = VerifyBusinessParamConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("b1", read.businessId);
        assertEquals("p1", read.processToken);
        assertEquals("k", read.mk);
        assertEquals("s", read.MS);
        assertEquals("sso", read.ssoId);
        // operateType was never set on the builder, so this checks the value it carries without
        // one, after the round trip.
        assertEquals(OperateType.VERIFY_TYPE, read.operateType);

        VerifyBusinessParamConfig copy = new VerifyBusinessParamConfig.Builder(read).deviceId("d1").create();
        assertEquals("sso", copy.ssoId);
        assertEquals("d1", copy.deviceId);
        // The userToken given through addUserToken survived the Parcel and the second builder,
        // although the first block never asserted it.
        assertEquals("u1", copy.userToken);
    }
}
