package service;

import android.app.Activity;

import org.json.JSONObject;

/** Opens the page that a web page's link information names. */
public interface UwsJumpService {
    void launch(Activity activity, JSONObject linkInfo);
}
