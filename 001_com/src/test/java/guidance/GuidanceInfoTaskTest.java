/*
 * Signs in through NewerStandin with a password, then runs GuidanceInfoTask and checks that the
 * page link it posts to GuidanceViewModel is the one set for the "login" guide. A fresh
 * NewerStandin is made before each test and stopped after it, and the task reads through its
 * source.
 */
package guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The guide after a sign-in asks the stand-in for its page (completion/v1/page-config/get) and gets the stored link. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GuidanceInfoTaskTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theGuideAfterASignInGetsItsPage() {
        String link = standin.server.baseUrl() + "h5/complete-profile";
        standin.server.setGuidePage("login", link);
        // check opens a sign-in process, validate checks the password within it, and finish
        // completes it with the ticket that validate returned; the sign-in must succeed before the
        // guidance is asked for.
        String process = standin.check();
        AcNetResponse<LoginRegisterValidData, Object> valid = standin.validate(process, "password", new LoginValidatePwdContent("secret1"));
        assertTrue(standin.finish(process, valid.getData().ticket).isSuccess());

        GuidanceViewModel guidance = new GuidanceViewModel();
        new GuidanceInfoTask(guidance, true, standin.source).run();
        // The task's result reaches the LiveData through the main thread, so the main looper is
        // drained before getValue.
        shadowOf(Looper.getMainLooper()).idle();
        AcNetResponse<AcInformationResponse, Object> page = guidance.informationLiveData.getValue();
        // The error is used as the failure message, so a failed response shows why.
        assertTrue(String.valueOf(page.getError()), page.isSuccess());
        assertEquals(link, page.getData().getPageLink());
    }
}
