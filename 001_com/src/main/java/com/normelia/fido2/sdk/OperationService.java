/*
 * Client side of a binder interface for operation requests. sendRequest writes the descriptor, an
 * Intent and the reply listener's binder into a parcel, then sends it one-way. The result is
 * delivered later by a call into the listener, not returned here.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OperationService extends IInterface
{
	void sendRequest(Intent intent, OperationResponseListener responseListener)
					throws RemoteException;

	abstract class OperationServiceStub extends Binder implements OperationService
	{
		public static final int defaultCode;

		static
		{
			defaultCode = 0;
		}

		public static final class OperationServiceStubProxy implements OperationService
		{
			public final IBinder remote;

			public OperationServiceStubProxy(IBinder iBinder)
			{
				this.remote = iBinder;
			}

			@Override
			public final IBinder asBinder()
			{
				return this.remote;
			}

			@Override
			public final void sendRequest(Intent intent, OperationResponseListener responseListener) throws RemoteException
			{
				Parcel obtain = Parcel.obtain();
				try
				{
					obtain.writeInterfaceToken("org.fidoalliance.aidl.IFIDOOperation");
					// The receiver reads this int as "Intent present", so intent must be non-null
					// before writeToParcel.
					obtain.writeInt(1);
					intent.writeToParcel(obtain, 0);
					obtain.writeStrongBinder(responseListener);
					// Code 1 is the first call code and flag 1 is one-way, which is why the reply
					// parcel is null and transact does not block.
					if(!this.remote.transact(1, obtain, null, 1)) {
						int code = OperationServiceStub.defaultCode;
					}

				}
				finally
				{
					obtain.recycle();
				}
			}
		}
	}
}
