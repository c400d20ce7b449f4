package header;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.platform.account.net.utils.DeviceInfoUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.torranor.AppEnvironment;

/**
 * The headers that every request of the network module carries: the device, its locale and the
 * client that the environment names. Empty values are left out.
 */
public class CommonHeaderProvider {

    public static Map<String, String> getCommonHeaders(Context context, AppEnvironment environment) {
        HashMap<String, String> headers = new HashMap<>();
        put(headers, "X-Device-Model", Build.MODEL);
        put(headers, "X-Sys-AndroidVersion", String.valueOf(Build.VERSION.SDK_INT));
        put(headers, "X-Context-Locale", Locale.getDefault().toLanguageTag());
        put(headers, "X-Context-TimeZone", Calendar.getInstance().getTimeZone().getID());
        put(headers, "X-Context-Country", DeviceInfoUtil.getCountry());
        put(headers, "X-Client-Package", environment.getUserAgent(context));
        put(headers, "X-Client-Channel", environment.getChannel());
        put(headers, "X-Client-Region", environment.getRegion());
        put(headers, "X-Device-Id", environment.getDeviceId());
        return headers;
    }

    static void put(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }
}
