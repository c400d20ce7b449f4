/*
 * Groups the services the push SDK uses, copied from a PushServicesBuilder whose public fields are
 * set directly before the constructor is called.
 */
package app.account.bootstrap;

import app.prinodor.core.ActivityTracker;
import services.PushClient;
import services.PushHandlerRegistry;
import services.PushLogger;
import services.PushRegistry;

/**
 * 描述：Push SDK使用的服务
 */
public class PushServices {
    public PushClient dispatcher;
    public ActivityTracker activityTracker;
    public PushRegistry registry;
    public PushLogger logger;
    public PushHandlerRegistry pushHandler;

    public PushServices(PushServicesBuilder builder) {
        dispatcher = builder.dispatcher;
        activityTracker = builder.activityTracker;
        registry = builder.registry;
        logger = builder.logger;
        pushHandler = builder.pushHandler;
    }

    /**
     * Fields left unset stay null in the built PushServices, and changing the builder afterwards
     * does not change an instance already built.
     */
    public static class PushServicesBuilder {

        public PushClient dispatcher;
        public ActivityTracker activityTracker;
        public PushRegistry registry;
        public PushLogger logger;
        public PushHandlerRegistry pushHandler;
    }
}
