/*
 * Receiving side of the reply channel. The stub registers itself under the listener descriptor,
 * and onTransact unmarshals each call with code 1 into onResult2, which subclasses implement.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResponseListener extends IInterface
{
	void onResult2(Intent intent) throws RemoteException;

	abstract class ResponseListenerStub extends Binder implements ResponseListener
	{
		public ResponseListenerStub()
		{
			this.attachInterface(this, "org.fidoalliance.aidl.IFIDOResponseListener");
		}

		@Override
		public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			if(code != 1) {
				// 1598968902 is IBinder.INTERFACE_TRANSACTION; the stub answers it with its
				// descriptor, and any other code goes to Binder's default handling.
				if(code != 1598968902) {
					return super.onTransact(code, data, reply, flags);
				}
				else {
					reply.writeString("org.fidoalliance.aidl.IFIDOResponseListener");
					return true;
				}
			}
			else {
				data.enforceInterface("org.fidoalliance.aidl.IFIDOResponseListener");
				// A zero marker means the sender passed no Intent, so onResult2 receives null.
				this.onResult2(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
		}

		@Override
		public final IBinder asBinder()
		{
			return this;
		}
	}
}
