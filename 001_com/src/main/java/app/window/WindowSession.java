/*
 * Binds ThreadSafeBase to IWindowSession and adds no members of its own.
 */
package app.window;

import android.view.IWindowSession;

import app.sync.ThreadSafeBase;

public class WindowSession extends ThreadSafeBase<IWindowSession> {
}
