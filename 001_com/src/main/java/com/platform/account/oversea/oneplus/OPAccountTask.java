/*
 * Waits on an AccountManagerFuture off the main thread and hands the resulting Bundle to a
 * listener on the main thread. doInBackground blocks in getResult, and onPostExecute chooses
 * success or failure by whether a Bundle came back. The listener must be set before the task
 * completes.
 */
package com.platform.account.oversea.oneplus;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.AsyncTask;
import android.os.Bundle;

import com.platform.account.base.log.AccountLogUtil;

import java.io.IOException;

public class OPAccountTask extends AsyncTask<AccountManagerFuture<Bundle>, Void, Bundle> {
    private static final String TAG = "OPAccountTask";
    private OnTaskFinishedListener mOnTaskFinishedListener;

    OPAccountTask() {
        super();
    }

    public interface OnTaskFinishedListener {
        void onTaskSuccessfully(Bundle result);
        void onTaskFailed();
    }

    void setOnAccountDataFinishedListener(OnTaskFinishedListener listener) {
        mOnTaskFinishedListener = listener;
    }

    @Override
    protected Bundle doInBackground(AccountManagerFuture<Bundle>... params) {
        Bundle bundle = null;
        try {
            // Only the first future is read; the three checked failures are logged and leave the
            // bundle null, which onPostExecute reports through onTaskFailed.
            bundle = params[0].getResult();
        } catch (AuthenticatorException e) {
            AccountLogUtil.e(TAG, e.toString());
        } catch (IOException e1) {
            AccountLogUtil.e(TAG, e1.toString());
        } catch (OperationCanceledException e2) {
            AccountLogUtil.e(TAG, e2.toString());
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // Without a listener the result is dropped after logging.
        if (mOnTaskFinishedListener == null) {
            AccountLogUtil.e(TAG, "listener is null");
            return;
        }
        if (result != null) {
            mOnTaskFinishedListener.onTaskSuccessfully(result);
        } else {
            mOnTaskFinishedListener.onTaskFailed();
        }
    }
}
