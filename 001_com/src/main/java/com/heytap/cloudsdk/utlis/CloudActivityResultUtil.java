/*
 * Launches an activity for a result through a UI-less fragment attached to the caller, so the
 * result reaches a callback instead of the activity's own onActivityResult. startActivityForResult
 * finds the fragment by tag or creates and attaches it, then hands it the intent and callback. The
 * fragment keeps a single pending callback, invokes it once when a result arrives, and then clears
 * it. A second launch before the first result replaces the waiting callback.
 */
package com.heytap.cloudsdk.utlis;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class CloudActivityResultUtil {
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                        OnActivityResultCallback callback) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Reusing the fragment found under this tag keeps repeated calls from stacking extra
        // fragments on the activity.
        Fragment fragment = fragmentManager.findFragmentByTag(ReportResultFragment.TAG);
        ReportResultFragment reportResultFragment;
        if (fragment instanceof ReportResultFragment) {
            reportResultFragment = (ReportResultFragment) fragment;
        } else {
            reportResultFragment = new ReportResultFragment();
            fragmentManager.beginTransaction().add(reportResultFragment, ReportResultFragment.TAG)
                    .commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before it starts the activity;
            // Fragment.startActivityForResult needs an attached fragment.
            fragmentManager.executePendingTransactions();
        }
        reportResultFragment.startActivityForResult(intent, requestCode, callback);
    }

    public static class ReportResultFragment extends Fragment {
        public static final String TAG = "HandlerResultFragment";
        /**
         * Holds the one callback waiting for a result; it is set on each launch and cleared after
         * it fires or when the fragment is destroyed.
         */
        private OnActivityResultCallback mOnActivityResultCallback;
        private Map<Integer, OnActivityResultCallback> mCallbackMap;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            CloudLogUtil.d(TAG, "onCreate");
            //系统旋转时，保留fragment的实例对象
            setRetainInstance(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            CloudLogUtil.d(TAG, "onDestroy");
            // Dropping the callback here means a result arriving after destruction is not
            // delivered.
            mOnActivityResultCallback = null;
        }

        public void startActivityForResult(Intent intent, int requestCode,
                                           OnActivityResultCallback callback) {
            if (mCallbackMap == null) {
                mCallbackMap = new HashMap<>();
            }
            // Overwrites any callback still waiting, and requestCode is not used to match results,
            // so only the latest caller is notified.
            mOnActivityResultCallback = callback;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results that arrive with no pending callback are ignored beyond the super call.
            if (mOnActivityResultCallback != null) {
                CloudLogUtil.d(TAG, "onActivityResult resultCode = " + resultCode);
                mOnActivityResultCallback.onActivityResult(requestCode, resultCode, data);
                // Cleared after one delivery, so a later result cannot fire the same callback
                // again.
                mOnActivityResultCallback = null;
            }
        }
    }

    public interface OnActivityResultCallback {
        /**
         * Report activity result callback
         *
         * @param requestCode request code
         * @param resultCode  result code
         * @param data        data intent
         */
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }
}
