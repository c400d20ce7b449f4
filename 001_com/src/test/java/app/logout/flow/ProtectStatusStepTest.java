/*
 * In setUp a second account owns a new family, the signed-in account joins it as a member, and a
 * password sign-in finishes through check, validate and finish. The resulting source is then
 * handed to a fresh AcLogoutViewModel. One test calls ProtectStatusStep.t0 directly twice,
 * changing the member's role in the family between the two calls, so both branches of the guardian
 * check run against the same sign-in. The other test calls LogoutRepository.requestRemindInfo with
 * the same source.
 */
package app.logout.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import account.logout.ui.AcLogoutViewModel;
import account.logout2.LogoutRepository;
import standin.AccountServer;

/**
 * The newer sign-out's family steps against the stand-in's family groups, signed in as 13800138000: the guardian check
 * (uc/v1/family-guardian/query-device-guardian-status) stops the sign-out of a family's child, and the reminders
 * before it (uc/v1/logout/remind/config) name the family sharing.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProtectStatusStepTest {
    private NewerStandin standin;
    private AccountServer.Family family;
    private AcLogoutViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        AccountServer.Account mum = standin.server.addAccount("mum", "13900139000", "mum@example.com", "secret2");
        family = standin.server.addFamily(mum);
        // The signed-in account, looked up by its phone, becomes a member of the family created
        // above.
        standin.server.addFamilyMember(family, standin.server.account(NewerStandin.PHONE), true);
        String process = standin.check();
        // The ticket returned by the password validation is what finish uses to complete the
        // process that check opened.
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        viewModel = new AcLogoutViewModel();
        // The view model gets the same source that the sign-in used.
        viewModel.sourceInfo = standin.source;
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void aGrownUpMemberGoesOnAndAChildIsStoppedByTheGuardian() {
        AcLogoutStepResult grownUp = new ProtectStatusStep().t0(viewModel, null);
        // A member whose role is left at its default is expected to let the sign-out go on.
        assertTrue(grownUp.isNeedNext());
        assertEquals(-322012, grownUp.getCode());

        // The roles map is keyed by account, so this turns the signed-in member into a child for
        // the next query.
        family.roles.put(standin.server.account(NewerStandin.PHONE), "CHILD");
        // A new step instance is used, so the protectFrozen asserted below comes from this run
        // alone.
        ProtectStatusStep step = new ProtectStatusStep();
        AcLogoutStepResult child = step.t0(viewModel, null);
        assertFalse(child.isNeedNext());
        assertEquals(-322001, child.getCode());
        assertTrue(step.protectFrozen);
    }

    @Test
    public void theRemindersNameTheFamilySharing() {
        AcNetResponse<AcRemindInfoListResponse, Object> reminders = new LogoutRepository().requestRemindInfo(standin.source);
        // The error is passed as the assertion message so that a failed request shows why.
        assertTrue(String.valueOf(reminders.getError()), reminders.isSuccess());
        // The family created in setUp should yield exactly one reminder.
        assertEquals(1, reminders.getData().remindInfoList.size());
        assertEquals("Family sharing", reminders.getData().remindInfoList.get(0).title);
    }
}
