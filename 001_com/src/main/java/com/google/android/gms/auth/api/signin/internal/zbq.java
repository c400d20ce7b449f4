/*
 * Receives sign-in callback transactions under the ISignInCallbacks descriptor and turns each one
 * into a call on zbd, zbc or zbb, depending on its code. For each handled code, the dispatcher
 * takes the arguments from the incoming Parcel in a fixed order, passes data to e_2.b, calls the
 * handler, and then writes a no-exception reply.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.e_2;
import com.google.android.gms.internal.auth_api.zbb;

public abstract class zbq extends zbb implements zbr {
    public zbq() {
        // Registers under the ISignInCallbacks descriptor. zbs sends callback.asBinder() to the
        // service so that the remote side can call back into this object.
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    // Dispatches incoming callback transactions by their code.
    @Override
    public final boolean zba(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(what) {
            case 101: {
                // Code 101 carries two values, the account first and the status second. A Parcel
                // is read in sequence, so swapping these two reads would misread both.
                GoogleSignInAccount account = (GoogleSignInAccount)e_2.a(data, GoogleSignInAccount.CREATOR);
                Status status = (Status)e_2.a(data, Status.CREATOR);
                // Runs only after every argument for this code has been taken from data, and
                // before the handler is called.
                e_2.b(data);
                this.zbd(account, status);
                break;
            }
            case 102: {
                Status status = (Status)e_2.a(data, Status.CREATOR);
                e_2.b(data);
                this.zbc(status);
                break;
            }
            case 103: {
                Status status = (Status)e_2.a(data, Status.CREATOR);
                e_2.b(data);
                this.zbb(status);
                break;
            }
            // Unknown codes return false and write nothing to reply.
            default:
                return false;
        }

        // Reached only for codes 101 to 103, so a handled call always gets the no-exception marker
        // before true is returned.
        reply.writeNoException();
        return true;
    }
}
