/*
 * Binder callback that passes the service's reply Intent to the thread waiting on the
 * AccountServiceConnection.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.RemoteException;

import androidx.core.content.d_2;

public final class AccountResponseListener extends ResponseListener.ResponseListenerStub
{
	public final AccountServiceConnection connection;

	public AccountResponseListener(AccountServiceConnection connection)
	{
		this.connection = connection;
	}

	@Override
	public final void onResult2(Intent intent) throws RemoteException
	{
		final AccountServiceConnection connection = this.connection;
		d_2.s("AccountServiceProxy", "process onResult()");
		// This is set before the release, so the semaphore's happens-before edge lets the
		// acquiring thread read this non-volatile field.
		connection.result = intent;
		connection.resultSignal.release(); // notify
	}
}
