package ipc;

import android.os.IBinder;

import app.debuglog.DebugLog;

public final class BinderDeathWatcher
  implements IBinder.DeathRecipient
{

  @Override
  public final void binderDied() {
    BinderCache bindercache = this.binderCache;
    String key = this.key;
    String token = this.token;
    bindercache.binders.remove(key);
    bindercache.components.remove(token);
    DebugLog.error("Prinodor->Dispatcher", "unregister cached binder: " + key);
  }

  public BinderDeathWatcher(BinderCache bindercache, String key, String component)
  {
    this.binderCache = bindercache;
    this.key = key;
    this.token = component;
  }

  public final String key;
  public final String token;
  public final BinderCache binderCache;
}
