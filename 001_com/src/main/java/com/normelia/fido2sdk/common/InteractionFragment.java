/*
 * Fragment counterpart of the relay activity: it launches a request Intent or PendingIntent for a
 * result and hands the outcome to a waiting thread through a shared Semaphore instead of a
 * Messenger. Each path that ends the interaction writes resultIntent or exception before releasing
 * the semaphore, so a thread that acquires it can read the outcome from those fields. The Status
 * field keeps later results from being recorded twice. It also lets a save for a configuration
 * change skip the destroyed-before-result error.
 */
package com.normelia.fido2sdk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.core.content.d_2;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

import java.util.concurrent.Semaphore;

@SuppressLint("ValidFragment")
public class InteractionFragment<T> extends Fragment {

    /**
     * Only an Intent or a PendingIntent can be launched; any other value, including the null from
     * the no-argument constructor, fails in onCreate with an SDK_ERROR.
     */
    public final T                requestIntent;
    public          Status        status;
    public volatile Intent        resultIntent    = null;//onActivityResult
    public volatile Fido2Exception exception      = null;//onStartedException
    /**
     * Passed in by the creator, and after recreation taken back from the saved bundle under
     * "mSemaphore"; each release here signals one ended interaction.
     */
    public          Semaphore     semaphore;

    public InteractionFragment() {
        this(null, null);
    }

    public InteractionFragment(T intent, Semaphore semaphore) {
        this.requestIntent = intent;
        this.semaphore     = semaphore;
        this.status        = Status.NEW;
    }

    /**
     * Sets RESULTED before releasing, so a late onActivityResult returns early and onDestroy does
     * not overwrite this exception.
     */
    public final void failWithException(String e) {
        d_2.p("InteractionFragment", "onStartedException:" + e);
        exception = new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(e));
        status   = Status.RESULTED;
        semaphore.release();
    }

    /**
     * Ends the interaction without setting a result or releasing the semaphore; afterwards
     * onActivityResult and onDestroy both leave the fields and the semaphore untouched.
     */
    public void markResulted() {
        d_2.f("InteractionFragment", "setStatusResulted");
        this.status = Status.RESULTED;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        d_2.f("InteractionFragment", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Guards against a second delivery after failWithException or markResulted has already
        // closed the interaction.
        if (status == Status.RESULTED) {
            d_2.p("InteractionFragment", "already returned");
            return;
        }
        status = Status.RESULTED;
        // Example: 555 with RESULT_OK stores the data Intent; 555 with RESULT_CANCELED stores a
        // USER_CANCEL exception; a different request code stores an SDK_ERROR whose message
        // includes both numbers.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            resultIntent = data;
        } else if (requestCode == 555 && resultCode == Activity.RESULT_CANCELED) {
            exception = new Fido2Exception(Fido2SdkStatus.USER_CANCEL.getCode(), ("onActivityResult canceled"));
        } else {
            exception = new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), String.format("onActivityResult error,requestCode=%1$d,resultCode=%2$d", requestCode, resultCode));
        }
        // Released only after the field write, so the woken thread reads the outcome; the fields
        // are also volatile.
        semaphore.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d_2.f("InteractionFragment", "onCreate mStatus:" + status + ",savedInstanceState:" + savedInstanceState);
        // Skips launching again once the interaction has ended.
        if (status == Status.RESULTED) {
            return;
        }
        status = Status.CREATED;
        // Launches only on a fresh creation; a restored fragment does not launch again and only
        // recovers its semaphore.
        if (savedInstanceState == null) {
            if (requestIntent instanceof Intent) {
                try {
                    startActivityForResult((Intent) requestIntent, 555);
                } catch (Exception e) {
                    e.printStackTrace();
                    failWithException("startActivityForResult error:" + e);
                }
            } else if (requestIntent instanceof PendingIntent) {
                IntentSender intentSender = ((PendingIntent) requestIntent).getIntentSender();
                try {
                    startIntentSenderForResult(intentSender, 555, null, 0, 0, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    failWithException("startIntentSenderForResult error:" + e);
                }
            } else {
                failWithException("InteractionFragment mRequestIntent Unknowns");
            }
        } else {
            semaphore = (Semaphore) savedInstanceState.get("mSemaphore");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d_2.f("InteractionFragment", "onDestroy() Status=" + status);
        // A destruction before any result, other than one saved for a configuration change, still
        // releases the waiter with an ERROR_REQUEST_PARAMETER exception so it is not left blocked.
        if (status != Status.SAVE && status != Status.RESULTED) {
            exception = new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(), Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getMessage("The activity is destroyed before Fido2 returns"));
            semaphore.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        boolean isChanging = false;
        if (getActivity() != null) {
            isChanging = getActivity().isChangingConfigurations();
        }
        d_2.f("InteractionFragment", "onSaveInstanceState() isChanging: " + isChanging);
        // Only a configuration change marks SAVE; a save for any other reason leaves the status,
        // so a later onDestroy still reports failure.
        if (isChanging) {
            status = Status.SAVE;
        }
        // Semaphore is Serializable, which lets it go into the bundle that onCreate reads back.
        outState.putSerializable("mSemaphore", semaphore);
    }


    public enum Status {
        NEW,
        CREATED,
        SAVE,//saved for a configuration change, restored in onCreate
        RESULTED//result delivered, later results are ignored
        ,
    }

}
