/*
 * Resolves one AccountManagerFuture on a background thread and reports the outcome to a listener
 * on the main thread. The caller creates the task, sets the listener and starts it with the future
 * as the only parameter. A null bundle, caused by any of three account errors, becomes a failure
 * callback.
 */
package com.heytap.usercenter.oversea.oneplus;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.AsyncTask;
import android.os.Bundle;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;

public class OPAccountTask extends AsyncTask<AccountManagerFuture<Bundle>, Void, Bundle> {

    private static final String TAG = "OPAccountTask";

    public interface OnTaskFinishedListener {

        void onTaskFailed();

        void onTaskSuccessfully(Bundle value);

    }

    private OnTaskFinishedListener mOnTaskFinishedListener;

    OPAccountTask() {
    }

    void setOnAccountDataFinishedListener(OnTaskFinishedListener listener) {
        mOnTaskFinishedListener = listener;
    }

    @Override
    protected Bundle doInBackground(AccountManagerFuture<Bundle>... params) {
        try {
            // Only the first future is read, and getResult blocks until the authenticator replies.
            // Authenticator, I/O and cancellation errors are logged and turned into null.
            return params[0].getResult();
        } catch (AuthenticatorException e) {
            UCLogUtil.e(TAG, e.toString());
        } catch (IOException e) {
            UCLogUtil.e(TAG, e.toString());
        } catch (OperationCanceledException e) {
            UCLogUtil.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // If no listener was set, the result is logged and dropped, and neither callback runs.
        if (mOnTaskFinishedListener == null) {
            UCLogUtil.e(TAG, "listener is null");
            return;
        }

        if (bundle != null) {
            mOnTaskFinishedListener.onTaskSuccessfully(bundle);
        } else {
            mOnTaskFinishedListener.onTaskFailed();
        }
    }
}
