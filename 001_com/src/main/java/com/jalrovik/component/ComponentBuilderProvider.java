package com.jalrovik.component;

/**
 * Process-wide holder of the login-security component. The screens build a component through the
 * factory, inject this holder with it, and then inject themselves through inject(Object).
 */
public class ComponentBuilderProvider {

    private static ComponentBuilderProvider INSTANCE;

    private final LoginSecurityComponent.Factory factory = DaggerLoginSecurityComponent::new;

    private LoginSecurityComponent component;

    private ComponentBuilderProvider() {
    }

    public static synchronized ComponentBuilderProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ComponentBuilderProvider();
        }
        return INSTANCE;
    }

    /**
     * getAppComponent, getComponentBuilder and builder all give this holder, whose factory methods
     * hand out the login-security component factory.
     */
    public ComponentBuilderProvider getAppComponent() {
        return this;
    }

    public ComponentBuilderProvider getComponentBuilder() {
        return this;
    }

    public ComponentBuilderProvider builder() {
        return this;
    }

    public LoginSecurityComponent.Factory loginSecurityFactory() {
        return factory;
    }

    public LoginSecurityComponent.Factory getSubComponentBuilder() {
        return factory;
    }

    public LoginSecurityComponent.Factory build() {
        return factory;
    }

    synchronized void setComponent(LoginSecurityComponent component) {
        this.component = component;
    }

    /**
     * Injects target with the component last set on this holder; the first call without one builds
     * it.
     */
    public synchronized void inject(Object target) {
        if (component == null) {
            component = factory.create();
        }
        component.injectMembers(target);
    }
}
