/*
 * Bridges an install result callback to a legacy IPackageInstallObserver. Status 0 is reported as
 * code 1; any other status is logged with the APK path, both status values and the message, then
 * reported as -20000.
 */
package upgrade.install;

import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.os.RemoteException;
import android.support.v4.media.StringBuilderOutlines;
import android.util.Log;

import com.heytap.upgrade.install.EventResultDispatcher;

import java.io.File;

public final class PackageInstallCallback implements EventResultDispatcher.ResultCallback {
	public final File apkFile;

	public final IPackageInstallObserver.Stub installObserver;

	public PackageInstallCallback( IPackageInstallObserver.Stub observer , File apk ) {
		super();
		this.installObserver = observer;
		this.apkFile = apk;
	}

	@Override
	public final void onResult( int status , int legacyStatus , String message , Intent auxInfo ) {
		IPackageInstallObserver.Stub observer = this.installObserver;
		File apk = this.apkFile;
		// The package name passed to the observer is empty in both branches.
		if ( status == 0 ) {
			// A RemoteException from the observer is caught and ignored, so the method simply
			// returns.
			try {
				observer.packageInstalled( "" , 1 );
				return;
			} catch ( RemoteException e ) {
			}
		} else {
			Log.w( "upgrade_install" ,
				StringBuilderOutlines.newBuilder( "install failed for apk " ).append( apk.getAbsolutePath() ).append( " status : " ).append( status )
					.append( " legacyStatus : " ).append( legacyStatus ).append( " message : " ).append( message ).toString() );
			try {
				observer.packageInstalled( "" , -20000 );
				return;
			} catch ( RemoteException e ) {
			}
		}

	}
}
