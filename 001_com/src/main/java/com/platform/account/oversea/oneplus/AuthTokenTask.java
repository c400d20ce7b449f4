/*
 * Resolves an AccountManagerFuture off the calling thread and hands the resulting Bundle back on
 * the main thread through a listener. doInBackground blocks on the future and turns any
 * authenticator, I/O or cancellation failure into a logged warning and a null result.
 * onPostExecute then sends a non-null Bundle to onTaskSuccessfully and a null one to onTaskFailed,
 * so the listener has to be set before the task finishes.
 */
package com.platform.account.oversea.oneplus;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;

import account.nearlog.LogUtil2;

public class AuthTokenTask extends AsyncTask {

    public AuthTokenTask.OnAccountDataFinishedListener listener;

    public interface OnAccountDataFinishedListener {
        void onTaskSuccessfully(Bundle result);

        void onTaskFailed();
    }


    @Override
    public Object doInBackground(Object[] futures) {
        // Only the first argument is read, so callers pass a one-element array that holds the
        // future.
        AccountManagerFuture<Bundle> f = (AccountManagerFuture<Bundle>) futures[0];
        Bundle bundle = null;
        try {
            bundle = f.getResult();
        } catch (AuthenticatorException e) {
            LogUtil2.logWarningTagged("OPAccountTask", e.toString());
        } catch (IOException ex) {
            LogUtil2.logWarningTagged("OPAccountTask", ex.toString());
        } catch (OperationCanceledException oc) {
            LogUtil2.logWarningTagged("OPAccountTask", oc.toString());
        }
        return bundle;
    }

    @Override
    public void onPostExecute(Object o) {
        Bundle bundle = (Bundle) o;
        super.onPostExecute(bundle);
        if (listener == null){
            LogUtil2.logWarningTagged("OPAccountTask","listener is null");
        }
        if (bundle != null) {
            listener.onTaskSuccessfully(bundle);
        } else {
            listener.onTaskFailed();
        }
    }

    public void setOnAccountDataFinishedListener(AuthTokenTask.OnAccountDataFinishedListener listener) {
        this.listener = listener;
    }

}
