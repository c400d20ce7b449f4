/*
 * Signs in as the account OlderStandin adds, then calls RemoteUserSettingDataSource over the app's
 * Retrofit and checks its answers against the account's state on the server. The score test
 * changes that state between calls by writing to standin.account directly. The avatar test reads
 * the profile before and after an update.
 */
package com.platform.usercenter.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The older settings' calls of UserGuideApi (as SettingGuildRepository makes them) against the stand-in: the security
 * centre's score on the settings page, the avatar the picture choice sends.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OlderSecurityAndAvatarCallsTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        OlderStandin.initApp();
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server, so a screenPassBound set in one test does not carry into
        // the next.
        standin.stop();
    }

    @Test
    public void theScoreCountsWhatTheAccountHasBound() throws Exception {
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        RemoteUserSettingDataSource source = new RemoteUserSettingDataSource(OlderStandin.retrofit().create(UserGuideApi.class));
        // phone and mail bound, no screen lock
        CoreResponse<SettingGetSafeCenterScoreBean.Response> score = OlderStandin.await(source.querySecurityCenterScore(token, false, false));
        // With phone and mail bound and no screen lock, the score is 80 and the status WARN.
        assertEquals("80", score.data.getScore());
        assertEquals("WARN", score.data.getStatus());
        // Writing to the server's account object directly, with no request, is enough for the next
        // score query to see the screen lock.
        standin.account.screenPassBound = true;
        assertEquals("SAFE", OlderStandin.await(source.querySecurityCenterScore(token, false, false)).data.getStatus());
        // the device cleared its screen lock
        assertEquals("80", OlderStandin.await(source.querySecurityCenterScore(token, false, true)).data.getScore());
    }

    @Test
    public void theAvatarSentIsTheOneTheProfileShows() throws Exception {
        String token = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data.primaryToken;
        RemoteUserSettingDataSource source = new RemoteUserSettingDataSource(OlderStandin.retrofit().create(UserGuideApi.class));
        String before = OlderStandin.await(source.queryUserProfileInfo(token, "", "", "")).data.getAvatarUrl();
        // Only success is checked here; the new address is read back from the profile below.
        assertTrue(OlderStandin.await(source.updateAvatar(token, "aGVsbG8=", null)).isSuccess());
        String after = OlderStandin.await(source.queryUserProfileInfo(token, "", "", "")).data.getAvatarUrl();
        // The address itself is the failure message. The profile's avatar must now sit under the
        // server's avatar/ path.
        assertTrue(after, after.startsWith(standin.server.baseUrl() + "avatar/"));
        assertTrue(!after.equals(before));
    }
}
