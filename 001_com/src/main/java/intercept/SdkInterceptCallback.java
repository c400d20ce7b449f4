package intercept;

import androidx.appcompat.app.AppCompatActivity;

import app.findphone.FindPhoneCallbacks;

/**
 * A sign-in SDK's hook that takes over a page: run on the main thread with the page, the
 * parameters it was given and the callbacks that report back.
 */
public abstract class SdkInterceptCallback {
    public String interceptParams;

    public abstract void intercept(AppCompatActivity activity, String interceptParams, FindPhoneCallbacks callbacks);
}
