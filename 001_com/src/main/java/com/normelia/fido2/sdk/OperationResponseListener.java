/*
 * Binder callback that stores the service's reply Intent on the OperationServiceConnection and
 * wakes the thread blocked on it.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.RemoteException;

import androidx.core.content.d_2;

public final class OperationResponseListener extends ResponseListener.ResponseListenerStub
{
	public final OperationServiceConnection connection;

	public OperationResponseListener(OperationServiceConnection connection)
	{
		this.connection = connection;
	}

	@Override
	public final void onResult2(Intent intent) throws RemoteException
	{
		final OperationServiceConnection connection = this.connection;
		d_2.s("ServiceProxy", "process onResult()");
		// This is assigned before the release; Semaphore's happens-before guarantee makes this
		// plain field visible to the acquiring thread.
		connection.result = intent;
		connection.resultSignal.release(); // notify
	}
}
