/*
 * Holds two process-wide static instances, a push manager and a trace manager, created once when
 * the class loads.
 */
package account;

import app.push3.AcPushManager;
import trace.HostTraceManager;

public class PushServiceLocator {
    public static AcPushManager pushConfig = new AcPushManager();
    public static HostTraceManager loginConfig = new HostTraceManager();
}
