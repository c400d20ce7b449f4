package services;

import android.app.Activity;

/**
 * The host's feedback pages, handed to the account SDK (PushServices.pushHandler).
 */
public interface PushHandlerRegistry {
    void openFeedbackRedirect(Activity activity, String code, String appId, String detailId);

    void openFeedbackWithCode(Activity activity, String code, String appId);
}
