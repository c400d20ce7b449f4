/*
 * Client side of a binder interface for account requests. sendRequest marshals an Intent and a
 * reply listener, then fires a one-way transaction, so the answer comes back later through the
 * listener's onResult2 rather than as a return value.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountService extends IInterface
{
	void sendRequest(Intent intent, AccountResponseListener responseListener)
					throws RemoteException;

	abstract class AccountServiceStub extends Binder implements AccountService
	{
		public static final int defaultCode;

		static
		{
			defaultCode = 0;
		}

		public static final class AccountServiceStubProxy implements AccountService
		{
			public final IBinder remote;

			public AccountServiceStubProxy(IBinder iBinder)
			{
				this.remote = iBinder;
			}

			@Override
			public final IBinder asBinder()
			{
				return this.remote;
			}

			@Override
			public final void sendRequest(Intent intent, AccountResponseListener responseListener) throws RemoteException
			{
				Parcel obtain = Parcel.obtain();
				try
				{
					obtain.writeInterfaceToken("org.fidoalliance.aidl.IFIDOAccount");
					// This is the non-null marker the receiver reads before the Intent, so intent
					// must not be null here.
					obtain.writeInt(1);
					intent.writeToParcel(obtain, 0);
					obtain.writeStrongBinder(responseListener);
					// Code 1 is IBinder.FIRST_CALL_TRANSACTION and flag 1 is FLAG_ONEWAY, so no
					// reply parcel is passed and the call returns without waiting.
					if(!this.remote.transact(1, obtain, null, 1)) {
						int code = AccountServiceStub.defaultCode;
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
