/*
 * Typed holder for an IActivityManager instance, built on ThreadSafeBase.
 */
package platform.systemservice;

import android.app.IActivityManager;

import app.sync.ThreadSafeBase;

public class ActivityManagerHolder extends ThreadSafeBase<IActivityManager> {}
