/*
 * Stores a family-share help link in the account config map and checks that ProtocolManager hands
 * the same link back.
 */
package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * /apk/protocolHelper registers ProtocolConfigProvider; ProtocolManager casts it to IProtocol.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolConfigProviderProtocolTest {

    @Test
    public void theFamilySharePagesGetTheirHelpLinkThroughProtocolManager() {
        Application app = RuntimeEnvironment.getApplication();
        // The link goes into the string map saved under key_account_config, as the entry
        // moreAboutFamilyShareUrl, which is where getMoreAboutFamilyShare is expected to read it.
        ConfigBizSpHelper.setStringMap(app, "key_account_config",
                Collections.singletonMap("moreAboutFamilyShareUrl", "https://help.example.com/family-share"));

        assertEquals("https://help.example.com/family-share", ProtocolManager.getInstance().getMoreAboutFamilyShare());
    }
}
