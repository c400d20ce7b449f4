/*
 * Tests VerifySysViewModelFactory against a map of ViewModel providers. An exactly registered
 * class gets its provider's instance. A requested superclass with no key of its own is served by a
 * registered subclass. An empty map makes create throw IllegalArgumentException with a message
 * that names an unknown model class.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Test;

public class VerifySysViewModelFactoryTest {

    @Test
    public void createsTheRegisteredModelAndFallsBackToASubclass() {
        SessionViewModel session = new SessionViewModel();
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new HashMap<>();
        // The provider returns the same instance on every call, so assertSame can tell which map
        // entry answered.
        creators.put(SessionViewModel.class, () -> session);
        VerifySysViewModelFactory factory = new VerifySysViewModelFactory(creators);
        assertSame(session, factory.create(SessionViewModel.class));
        // No exact key for ViewModel: the registered subclass answers.
        assertSame(session, factory.create(ViewModel.class));
    }

    @Test
    public void unknownModelClassIsRefused() {
        VerifySysViewModelFactory factory = new VerifySysViewModelFactory(new HashMap<>());
        try {
            factory.create(SessionViewModel.class);
            fail();
        } catch (IllegalArgumentException e) {
            // Only part of the message is matched, so the class name that follows it is free to
            // vary.
            assertTrue(e.getMessage().contains("Unknown model class"));
        }
    }
}
