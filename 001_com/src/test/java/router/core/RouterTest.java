/*
 * Covers Router's guard on its static initialized flag, how a path becomes a postcard, and what
 * navigating to a registered provider path returns. Each test sets the flag itself, and tearDown
 * clears it.
 */
package router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import account.AccountInitHelper;
import androidx.core.content.AccountHelper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.platform.account.init.AccountInitProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @After
    public void tearDown() {
        // initialized is static, so clearing it here keeps the next test from inheriting a router
        // that counts as started.
        Router.initialized = false;
    }

    @Test(expected = InitException.class)
    public void refusesUseBeforeInit() {
        Router.initialized = false; // the application's start has already run init2
        Router.getInstance();
    }

    @Test
    public void buildsPostcardWithGroupFromPath() {
        Router.initialized = true;
        // The group comes from the path's first segment: "/family/home" gives "family".
        Postcard postcard = Router.getInstance().build("/family/home");
        assertEquals("/family/home", postcard.getPath());
        assertEquals("family", postcard.getGroup());
    }

    @Test(expected = HandlerException.class)
    public void rejectsPathWithoutLeadingSlash() {
        Router.initialized = true;
        // Without the leading slash the path has no group to take, and the test expects
        // HandlerException.
        Router.getInstance().buildPostcard("family/home");
    }

    @Test
    public void startRegistersTheGroupsAndHandsTheHostPartsToTheAccountInitProvider() {
        Router.initialized = true;
        // navigation() on a provider path returns the provider object itself, here the
        // account-init provider. The next line checks the upgrader that the start registered.
        assertTrue(Router.getInstance().buildPostcard("/account_init/account_init").navigation() instanceof AccountInitProvider);
        assertTrue(AccountHelper.getUpgradeImpl() instanceof AccountInitHelper.SelfUpgrader); // the host's, handed on at the start
    }
}
