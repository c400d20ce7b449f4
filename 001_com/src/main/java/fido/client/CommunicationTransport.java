package fido.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class CommunicationTransport extends BaseCommunication
{

	public CommunicationTransport(WeakReference<Context> contextRef)
	{ super(contextRef); }

	@Override
	public final Intent createIntent()
	{
		Intent resultIntent = new Intent();
		resultIntent.setAction("org.fidoalliance.intent.FIDO_OPERATION");
		resultIntent.setType("application/fido.fido2_client+json");
        PackageManager packageManager = contextRef.get().getPackageManager();
        // Activities that can handle a FIDO operation
        List<ResolveInfo> infos = packageManager.queryIntentActivities(resultIntent, 0);
        androidx.core.content.d_2.s("CommunicationIntent", "initCommunicationIntent size=" + (null == infos ? 0 : infos.size()) +"");
        // A null or empty result list yields null rather than an untargeted intent.
        if(infos == null || infos.size() == 0) return null;
        ArrayList<ActivityInfo> activityInfos = new ArrayList<>();

        for(ResolveInfo info: infos)
        {
            activityInfos.add(info.activityInfo);
        }

        ComponentName cn = extractComponent(activityInfos);

        if(cn == null)
        {
            androidx.core.content.d_2.s("CommunicationIntent", "ComponentName Null");
            return null;
        }
        androidx.core.content.d_2.s("CommunicationIntent", cn.toString());
        resultIntent.setComponent(cn);
        return resultIntent;
    }

}
