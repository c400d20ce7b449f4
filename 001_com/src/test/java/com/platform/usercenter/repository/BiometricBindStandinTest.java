/*
 * Runs the biometric bind calls of RemoteBiometricBindDataSource against the OlderStandin server.
 * Before each test, setUp starts an OlderStandin and its app, and tearDown stops it afterwards.
 * The test signs in and checks that the token starts unbound, then binds it and reads the bind
 * status with its encrypted string. It queries that string in a batch, unbinds, and queries again.
 */
package com.platform.usercenter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.BiometricCheckBind;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The older version's biometric binding (api/v8.16/biometrics/*) through its remote data source, against the
 * account server stand-in: a bound device's binding names the account until it is unbound.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricBindStandinTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        OlderStandin.initApp();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void aBoundDeviceFindsItsAccountUntilUnbound() throws Exception {
        UserInfo user = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        RemoteBiometricBindDataSource remote = new RemoteBiometricBindDataSource(OlderStandin.retrofit());
        // A fresh sign-in has no binding yet, so the status must read false before anything is
        // bound.
        assertFalse(OlderStandin.await(remote.checkBindStatus(user.primaryToken)).data.getBindStatus());

        // The license, key and IV arguments are fixed strings; only the token ties the binding to
        // the signed-in account.
        assertTrue(OlderStandin.await(remote.biometricBind("license", "device-key", "iv", user.primaryToken)).data.getBindResult());
        BiometricCheckBind.Response status = OlderStandin.await(remote.checkBindStatus(user.primaryToken)).data;
        assertTrue(status.getBindStatus());
        // The encrypted string from the status call is what the batch query takes, and the same
        // array is queried again after unbinding.
        String[] bindings = {status.getEncryptStr()};
        BiometricBatchQueryBind.Response found = OlderStandin.await(remote.batchQueryBindStatus(bindings)).data.getBindInfo().get(0);
        assertTrue(found.getBindStatus());
        // The batch entry names the account by user name and by ssoid as its user id, matching
        // what sign-in returned.
        assertEquals("someone", found.getUserName());
        assertEquals(user.ssoid, found.getUserId());

        assertTrue(OlderStandin.await(remote.biometricUnBind(user.primaryToken)).data.getUnBindResult());
        // After unbinding, the same query still returns an entry, since get(0) is read, but its
        // status is false.
        assertFalse(OlderStandin.await(remote.batchQueryBindStatus(bindings)).data.getBindInfo().get(0).getBindStatus());
    }
}
