package signing;

import com.platform.usercenter.tools.algorithm.MD5Util;

import java.util.Map;

/** The request's sign: the MD5 hex of the parameter string. */
public class SignUtils {

    public static String encode(String params) {
        return MD5Util.md5Hex(params);
    }

    public static String sign(String text) {
        return encode(text);
    }

    /** Signs the fields in key order, joined as "key=value" pairs by '&'. */
    public static String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return encode(sb.toString());
    }
}
