/*
 * Typed holder for an INotificationManager instance, built on ThreadSafeBase.
 */
package platform.systemservice;

import android.app.INotificationManager;

import app.sync.ThreadSafeBase;

public class NotificationManagerHolder extends ThreadSafeBase<INotificationManager> {}
