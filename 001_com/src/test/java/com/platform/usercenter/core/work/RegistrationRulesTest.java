package com.platform.usercenter.core.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.config.entity.RegisterConfigEntity;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.utils.EUConfigurations;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/** After the consent the account module fetches the registration rules (register-configurations) that registration reads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegistrationRulesTest {
    private static OlderStandin standin;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the application starts: its network component reads uc.server.url once
        standin = new OlderStandin();
        // as AccountLoginActivityTest: the older network component and what holds it are built for this stand-in
        HtClient.tearDown();
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
        // the router keeps the account provider an earlier test's component injected (its work for that server)
        ReflectionHelpers.<java.util.Map<Class<?>, ?>>getStaticField(
                Class.forName("com.alibaba.android.arouter.core.Warehouse"), "providers").remove(com.platform.usercenter.provider.AccountProvider.class);
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    @Test
    public void theRulesFetchedAfterTheConsentGiveRegistrationItsLegalAge() throws Exception {
        OlderStandin.initApp();
        standin.server.setLegalAge("KR", 19);
        standin.server.addInstructionCountry("DE");
        // as BootAccountLoginActivity does once the user agreed
        HtClient.get().getComponentService().getProvider(IAccountProvider.class).initAfterCTA();
        for (int i = 0; i < 100 && TextUtils.isEmpty(UCSPHelper.getRegisterConfig(ApplicationProvider.getApplicationContext())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RegisterConfigEntity.RegisterConfigResult rules = EUConfigurations.getRegisterConfig();
        assertEquals(19, rules.getLegalAge("KR"));
        assertTrue(rules.needInstructionsTips("DE"));
    }
}
