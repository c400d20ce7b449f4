/*
 * Tracks a binding to the account service and lets a caller block on it with two semaphores.
 * onServiceConnected stores the bound interface and releases connectSignal, while a reply or a
 * disconnect releases resultSignal. Both semaphores start null, so the caller must assign them
 * before binding or sending. service and connected are volatile because binder callbacks write
 * them and another thread reads them.
 */
package com.normelia.fido2.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import androidx.core.content.d_2;

import java.util.concurrent.Semaphore;

/*
 * Connection to the FIDO account service.
 */
public final class AccountServiceConnection implements ServiceConnection
{
	private static final String TAG = "AccountServiceProxy";
	public final Context context;
	public final Intent serviceIntent;
	public volatile AccountService service;
	public volatile boolean connected;

	// semaphore to make it blocking.
	public Semaphore connectSignal = null;
	public Semaphore resultSignal = null;

	public Intent result;

	public AccountServiceConnection(Context context, Intent serviceIntent)
	{
		// The application context keeps the connection from holding an Activity, and unbindService
		// below goes through this same object.
		this.context = context.getApplicationContext();
		this.serviceIntent = serviceIntent;
	}

	@Override
	public final void onBindingDied(ComponentName name)
	{
		d_2.p(TAG, "onBindingDied()");
		this.connected = false;
	}

	@Override
	public final void onNullBinding(ComponentName name)
	{
		d_2.p(TAG, "onNullBinding()");
		this.connected = false;
		// A null binding yields no interface, so the binding is dropped at once; connectSignal is
		// not released here.
		this.context.unbindService(this);
		this.service = null;
	}


	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		d_2.s(TAG,
						"onServiceConnected() " + name.toString());
		this.connected = true;
		int defaultCode = AccountService.AccountServiceStub.defaultCode;
		AccountService boundService;
		if (binder == null) {
			boundService = null;
		} else {
			IInterface localInterface = binder.queryLocalInterface("org.fidoalliance.aidl.IFIDOAccount");
			// Within the same process the local object is used directly; otherwise calls go
			// through the marshalling proxy. The instanceof test also rejects a null result.
			boundService = ((localInterface != null) && (localInterface instanceof AccountService)) ?
					(AccountService) localInterface : new AccountService.AccountServiceStub.AccountServiceStubProxy(binder);
		}
		this.service = boundService;
		this.connectSignal.release(); // notify
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		d_2.p(TAG, "onServiceDisconnected()");
		this.connected = false;
		// release a thread still waiting for a result
		if( (resultSignal != null) && resultSignal.hasQueuedThreads() ) {
			// This releases only when a thread is queued, so no spare permit is left for a later
			// request. The woken thread then reads whatever result last held.
			resultSignal.release();
		}
	}
}
