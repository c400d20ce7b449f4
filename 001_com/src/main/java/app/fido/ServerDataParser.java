/*
 * Parses a server response string holding an options object and a serverData string. The options
 * go to a pluggable OptionsParser, and JSON errors are rethrown as Fido2Exception with the
 * request-convert status code.
 */
package app.fido;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.RequestOptions;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerDataParser {
    public RequestOptions options;
    public String serverData;
    public String requestId;


    public static ServerDataParser parse(String json, OptionsParser optionsParser) throws Fido2Exception {
        // A null string throws NullPointerException here, outside the try block, so it is not
        // converted into a Fido2Exception.
        Objects.requireNonNull(json, "Null reference");
        ServerDataParser ServerDataParser = new ServerDataParser();
        try {
            JSONObject jSONObject = new JSONObject(json);
            JSONObject jSONObject2 = jSONObject.getJSONObject("options");
            // With no parser the options field stays null. A Fido2Exception from the parser
            // propagates unchanged.
            if (optionsParser != null) {
                ServerDataParser.options = optionsParser.parse(jSONObject2);
            }
            ServerDataParser.serverData = jSONObject.optString("serverData");
            return ServerDataParser;
        } catch (JSONException e) {
            e.printStackTrace();
            Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.ERROR_REQUEST_CONVERT;
            throw new Fido2Exception(fido2SdkStatus.getCode(), e.toString());
        }
    }

    public interface OptionsParser {
        RequestOptions parse(JSONObject obj) throws Fido2Exception, JSONException;
    }
}
