package signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

/**
 * The Google sign-in client of the third-party sign-in: its context and options, the sign-in mode
 * the device allows, and sign-out.
 */
public class GgSignInClient {
    public final Context context;
    public final GoogleSignInOptions signInOptions;

    public GgSignInClient(Context context, GoogleSignInOptions signInOptions) {
        this.context = context;
        this.signInOptions = signInOptions;
    }

    /**
     * 4 when Google Play services are available (regular sign-in), 2 when the user can repair them
     * (no implementation), 3 otherwise (fallback sign-in).
     */
    public int getSignInMode() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS) {
            return 4;
        }
        return availability.getErrorResolutionIntent(context, result, null) != null ? 2 : 3;
    }

    public Task<Void> signOut() {
        return GoogleSignIn.getClient(context, signInOptions).signOut();
    }
}
