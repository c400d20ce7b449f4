package mivaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.sign.third.bean.ThirdBindStartParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import app.login.handler.FragmentHolder;
import loginregister2.LoginRegisterErrors;
import validcode.SendValidCodeViewModel;

/**
 * The third-party sign-in chain's bind check against the stand-in, after Google's sign-in has handed back its tokens
 * (MivaRiaCallback's request): a Google account bound to an account goes on with that account's sign-in code; one
 * bound to none ends the chain with "third id has no account".
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdBindCheckPresenterTest {
    private NewerStandin standin;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        standin.server.account(NewerStandin.PHONE).thirdParty.put("google", "google-user-1");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    /** Runs the chain step in a started fragment, as the sign-in screen's chain does, and gives how it ended. */
    private LoginRegisterChainError check(SendValidCodeViewModel viewModel, String accessToken) throws InterruptedException {
        ThirdBindStartParam start = new ThirdBindStartParam(true, new LoginRegisterSourceInfo(), "google");
        start.setThirdBindCheckRequest(new ThirdBindCheckRequest("google-code", accessToken, "", "standin-google-app", "google"));
        viewModel.startParam = start;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "chain").commitNow();
        LoginRegisterChainError[] end = new LoginRegisterChainError[1];
        new ThirdBindCheckPresenter().process(new FragmentHolder(fragment), viewModel, error -> end[0] = error);
        for (int i = 0; i < 200 && end[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return end[0];
    }

    @Test
    public void aBoundGoogleAccountGoesOnToItsAccountsSignIn() throws Exception {
        SendValidCodeViewModel viewModel = new SendValidCodeViewModel(RuntimeEnvironment.getApplication());
        assertTrue(check(viewModel, "google-user-1").isSuccess());
        assertTrue(viewModel.thirdBindCheckResult.getValue().getThirdBindCheckData().isBound());
        // the next steps sign in with the account's code
        assertEquals(viewModel.thirdBindCheckResult.getValue().getThirdBindCheckData().getCode(),
                ((LoginRegisterStartParam) viewModel.startParam).getAccountId());
    }

    @Test
    public void anUnboundGoogleAccountHasNoAccount() throws Exception {
        assertEquals(LoginRegisterErrors.thirdIdNoAccount,
                check(new SendValidCodeViewModel(RuntimeEnvironment.getApplication()), "google-user-2"));
    }
}
