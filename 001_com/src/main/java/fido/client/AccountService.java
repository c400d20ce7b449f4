/*
 * Runs one account request per call against a bound service found through PackageManager, and
 * turns its reply into a ClientResult. createIntent finds a service that handles the account
 * action and MIME type and pins its component. execute copies that intent, adds the request
 * extras, binds through a new AccountServiceConnection and sends the request through an
 * AccountResponseListener. It blocks on two semaphores, first for the connection and then for the
 * reply. The finally block unbinds on every path, so no binding outlives a call.
 */
package fido.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

import com.normelia.fido2.sdk.AccountResponseListener;
import com.normelia.fido2.sdk.AccountServiceConnection;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.communication.Operation;

import androidx.core.content.d_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class AccountService extends BaseCommunication {

  public AccountService(WeakReference<Context> contextReference) {
    super(contextReference);
  }

  @Override
  public final Intent createIntent() {
    Intent intent = new Intent();
    intent.setAction("org.fidoalliance.aidl.FIDO_OPERATION");
    intent.setType("application/fido.fido2_account+json");
    PackageManager packageManager = contextRef.get().getPackageManager();
    List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);
    d_2.s("Fido2AccountService",
            "initCommunicationIntent size="
                    + ((resolveInfos != null) ? resolveInfos.size() : 0));
    // A null or empty query result means no installed service handles this action and type, so
    // null is returned and there is nothing to bind.
    if (resolveInfos == null || resolveInfos.size() == 0) {
      return null;
    }
    ArrayList<ServiceInfo> resolveServices = new ArrayList<>();
    for (ResolveInfo resolveInfo : resolveInfos) {
      resolveServices.add(resolveInfo.serviceInfo);
    }
    ComponentName componentName = BaseCommunication.extractComponent(resolveServices);
    if (componentName == null) {
      d_2.s("Fido2AccountService", "ComponentName Null");
      return null;
    }
    // The intent must be explicit because Android rejects bindService with an implicit service
    // intent.
    intent.setComponent(componentName);
    d_2.s("Fido2AccountService", componentName.toString());
    return intent;
  }

  @Override
  public final ClientResult execute(
          int requestId,
          String message,
          Operation operation)
          throws Fido2Exception {

    d_2.s("Fido2AccountService", "sendRequest requestId="
            + requestId + ",operation=" + operation);
    d_2.s("Fido2AccountService", "message=" + message);
    // Throws a Fido2Exception before any extras are built or a bind is tried if the context was
    // collected or its Activity is destroyed or finishing.
    ServerDataParser.checkContextState(contextRef);
    // Cloned so the per-request extras never accumulate on the shared intent across calls.
    Intent intent = (Intent) this.intent.clone();
    intent.putExtra("requestid", requestId);
    intent.putExtra("message", message);
    intent.putExtra("operation", operation.name());
    // The connection binds with the stored intent, which already carries the chosen component. The
    // request extras travel only on the clone passed to sendRequest.
    AccountServiceConnection connection =
            new AccountServiceConnection(contextRef.get(), this.intent);
    // With a value of zero or less, the later tryAcquire returns at once, so the call fails with
    // TIMEOUT unless a permit was already released.
    long timeout = timeoutSeconds;

    d_2.s("AccountServiceProxy", "process()");
    // This stays SDK_ERROR on every failure path except the reply wait running out, which switches
    // it to TIMEOUT.
    Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;

    // Check whether the service binding is still usable
    d_2.s("AccountServiceProxy", "checkServiceConnected()");
    // The binding counts as usable only when all four checks pass: a service reference exists, the
    // connected flag is set, the binder answers a ping and it is still alive.
    boolean serviceConnected;
    if (connection.service == null) {
      d_2.p("AccountServiceProxy", "mUAFOperation is Null");
      serviceConnected = false;
    } else if (!connection.connected) {
      d_2.p("AccountServiceProxy", "isConnecting false");
      serviceConnected = false;
    } else if (!connection.service.asBinder().pingBinder()) {
      d_2.p("AccountServiceProxy", "pingBinder false");
      serviceConnected = false;
    } else if (connection.service.asBinder().isBinderAlive()) {
      serviceConnected = true;
    } else {
      d_2.p("AccountServiceProxy", "isBinderAlive false");
      serviceConnected = false;
    }

    if (!serviceConnected) {
      d_2.s("AccountServiceProxy", "bindService()");
      connection.connected = false;
      // A fresh semaphore with no permits makes the wait below block for up to five seconds. The
      // tryAcquire result is only logged; success is judged afterwards by the connected flag.
      connection.connectSignal = new Semaphore(0);
      boolean bound = false;
      try {
        bound = connection.context.bindService(
                connection.serviceIntent, connection, Context.BIND_AUTO_CREATE);
        d_2.s("AccountServiceProxy", "bindService result=" + bound);
      } catch (Exception e) {
        e.printStackTrace();
        d_2.p("AccountServiceProxy", "bindService Exception:" + e);
        bound = false;
      }
      if (bound) {
        // Wait for the service connection callback
        try {
          d_2.s("AccountServiceProxy",
                  "bindService end, isLocked="
                          + connection.connectSignal.tryAcquire(1, 5L, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
          e.printStackTrace();
          d_2.p("AccountServiceProxy", "bindService InterruptedException:" + e);
          Thread.currentThread().interrupt();
        }
      }
      if (!connection.connected) {
        // A true bindService result must be paired with unbindService even when no connection
        // arrived, or the binding stays registered.
        if (bound) {
          try {
            connection.context.unbindService(connection);
          } catch (IllegalArgumentException e) {
            // onNullBinding has already unbound it.
            d_2.p("AccountServiceProxy", "unbindService:" + e);
          }
          connection.service = null;
        }
        throw new Fido2Exception(status.getCode(), status.getMessage("bindService failed"));
      }
    }

    d_2.s("AccountServiceProxy", "process start");
    connection.result = null;
    // The result is cleared and the semaphore starts empty, so the wait below ends only on a
    // released permit or the timeout.
    connection.resultSignal = new Semaphore(0);
    AccountResponseListener listener = new AccountResponseListener(connection);
    try {
      connection.service.sendRequest(intent, listener);
      boolean acquired = connection.resultSignal.tryAcquire(timeout, TimeUnit.SECONDS);
      d_2.s("AccountServiceProxy", "process mServiceOperationLock isLocked=" + acquired);
      if (!acquired) {
        status = Fido2SdkStatus.TIMEOUT;
        // The two catch clauses below do not catch this Fido2Exception, so it leaves with TIMEOUT
        // after the finally block has unbound.
        throw new Fido2Exception(status.getCode(), status.getMessage());
      }
    } catch (RemoteException e) {
      e.printStackTrace();
      d_2.p("AccountServiceProxy", e.toString());
      throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
    } catch (InterruptedException e) {
      e.printStackTrace();
      d_2.p("AccountServiceProxy", "process InterruptedException:" + e);
      throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
    } finally {
      d_2.s("AccountServiceProxy", "release()");
      connection.connected = false;
      if (connection.service != null) {
        d_2.s("AccountServiceProxy", "release unbindService");
        connection.context.unbindService(connection);
        connection.service = null;
      }
    }
    d_2.s("AccountServiceProxy", "process end");

    Intent resultIntent = connection.result;
    // If connection.result is still null, the ClientResult constructor throws NO_SUPPORT.
    ClientResult result = new ClientResult(resultIntent);
    d_2.s("Fido2AccountService", result.toString());
    return result;
  }
}
