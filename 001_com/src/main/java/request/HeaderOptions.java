package request;

import android.content.Context;
import android.text.TextUtils;

import app.env.PackageUtils;
import net.torranor.AppEnvironment;
import network.client.NetworkManager;

/**
 * The header values of the app's own requests: the package a request is made for is the tag that
 * NetworkManager keeps for the current thread, else the app itself.
 */
public class HeaderOptions implements AppEnvironment {
    public final int type;

    public HeaderOptions(int type) {
        this.type = type;
    }

    @Override
    public String getUserAgent(Context context) {
        String tag = NetworkManager.SingletonHolder.instance.getCurrentThreadTag();
        return TextUtils.isEmpty(tag) ? context.getPackageName() : tag;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public int getAuthStatus(Context context, String userName) {
        return PackageUtils.getVersionCode(context, getUserAgent(context));
    }

    @Override
    public String getSecret() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getClientId() {
        return "";
    }
}
