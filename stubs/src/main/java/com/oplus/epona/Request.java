// Stand-in for the vendor IPC SDK's Request (library not served): names the component and the action that a cross-process call addresses, with the call's arguments.
package com.oplus.epona;

import android.os.Bundle;
import android.os.IBinder;

public class Request {

    private final String componentName;
    private final String actionName;
    private final Bundle bundle;

    public Request(String componentName, String actionName) {
        this(componentName, actionName, new Bundle(), null, null);
    }

    /** binder and callerPackage are carried by the SDK's own calls; the stand-in keeps neither. */
    public Request(String componentName, String actionName, Bundle bundle, IBinder binder, String callerPackage) {
        this.componentName = componentName;
        this.actionName = actionName;
        this.bundle = bundle;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
