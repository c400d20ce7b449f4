/*
 * Lists the device abilities that a product lends to its web pages. Only requestPermissions
 * returns a LiveData, so its result arrives asynchronously.
 */
package service;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.ServiceResult;

import org.json.JSONObject;

/** Device abilities that web pages may use: clipboard, installed apps, permissions, toasts, network. */
public interface BasicService {
    void setClipboard(Activity activity, String content);

    JSONObject isPackageInstalled(String packageName);

    /**
     * The result is a boxed Boolean, so an implementation may return null as well as true or
     * false.
     */
    Boolean hasPermissions(Activity activity, String[] permissions);

    LiveData<ServiceResult<JSONObject>> requestPermissions(ExecuteContext context, String[] permissions, JSONObject params);

    void showToast(String content);

    JSONObject getNetworkInfo();
}
