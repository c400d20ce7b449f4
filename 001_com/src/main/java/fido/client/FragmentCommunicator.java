package fido.client;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.common.InteractionFragment;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class FragmentCommunicator extends CommunicationTransport
{
	public WeakReference<Activity> activityRef;

	public FragmentCommunicator(WeakReference<Context> contextRef)
	{ super(contextRef); }

	@Override
	public final ClientResult execute(int requestId, String message, Operation operation) throws Fido2Exception
	{
		androidx.core.content.d_2.s("CommunicationFragment", "sendRequest requestId=" + requestId + ",operation=" + operation);
        androidx.core.content.d_2.s("CommunicationFragment", "message=" + message);
        if(!(contextRef.get() instanceof Activity))
        {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            throw new Fido2Exception(status.getCode(), "context must instanceof activity");
        }
		activityRef = new WeakReference<>((Activity) contextRef.get());
		ServerDataParser.checkActivityState(activityRef);
        ClientResult result;
		// Starts with zero permits, so only the fragment's release lets the wait end early.
		Semaphore lockObj = new Semaphore(0);
		// Works on a clone so this request's extras are not left on the shared intent.
		Intent intent = (Intent) this.intent.clone();
		intent.putExtra("requestid", requestId);
		intent.putExtra("message", message);
		intent.putExtra("operation", operation.name());
		InteractionFragment fragment = new InteractionFragment(intent, lockObj);
		// The request id doubles as the fragment tag, used in finally to find the fragment again.
		String tag=String.valueOf(requestId);
        androidx.core.content.d_2.s("CommunicationFragment", "addFragment tag=" + tag);
		try
        {
            FragmentTransaction ft = activityRef.get().getFragmentManager().beginTransaction();
            ft.add(fragment, String.valueOf(requestId));
            ft.commit();
        }
		catch(IllegalStateException e)
		{
			Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
			throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
		}
		try
		{
            androidx.core.content.d_2.f("CommunicationFragment","requestNow tryAcquire");
			// isAcquire is true when the wait timed out, not when a permit was taken.
			boolean isAcquire = !lockObj.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
			androidx.core.content.d_2.f("CommunicationFragment", "requestNow tryAcquire end,isAcquire=" + !isAcquire);
			if(isAcquire)
			{
				Fido2SdkStatus status = Fido2SdkStatus.TIMEOUT;
				throw new Fido2Exception(status.getCode(), status.getMessage());
			}
			// An error the fragment recorded is rethrown only after it has released the semaphore.
			if(fragment.exception != null){ throw fragment.exception; }
			result = new ClientResult(fragment.resultIntent);
			androidx.core.content.d_2.s("CommunicationFragment", result.toString());

		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
			Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
			throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
		}
		finally 
		{
			androidx.core.content.d_2.s("CommunicationFragment", "removeFragment tag=" + tag);
			// Removal runs on success, timeout and error alike, and only when the fragment under
			// the tag is still this one.
			try
            {
                ServerDataParser.checkActivityState(activityRef);
                FragmentManager fm = activityRef.get().getFragmentManager();
                if(fragment.equals(fm.findFragmentByTag(tag))) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(fragment);
                    ft.commit();
                }
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// If the activity is gone or removal fails, the fragment is marked as resulted
				// instead.
				fragment.markResulted();
			}
		}
		return result;
	}

}
